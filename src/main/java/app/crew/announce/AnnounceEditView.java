/*
 * Lists the announcement-edit actions the presenter performs, on top of the inherited Lifecycle2
 * calls.
 */
package app.crew.announce;

import app.base.Lifecycle2;

public interface AnnounceEditView extends Lifecycle2 {

    void publishAnnounce(int crewId, int nodeId, String title, String content);

    void loadAdminNode(int crewId);

    /**
     * 保存公告图片
     * */
    void attachImages(String content);

}
