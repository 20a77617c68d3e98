/*
 * Lists the announcement-list actions the presenter performs: loading cached crew data and
 * announcements, syncing, and marking or removing stored announcements.
 */
package app.crew.announce;

import app.base.Lifecycle2;

public interface AnnounceListView extends Lifecycle2 {

    void clearLocalAnnounces();

    void removeLocalAnnounce(long announceBoardId);

    void deleteAnnounce(long announceBoardId);

    /**
     * 同步公告
     * */
    void syncAnnounces(int crewId,int nodeId);

    void loadCrewInfo(int crewId, int nodeId);

    void loadCrewState();

    void loadAnnounces(int crewId, int nodeId);

}
