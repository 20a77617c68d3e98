/*
 * Screen contract for editing crew announcements: saving, changing state, showing notices and an
 * existing announcement, and clearing input.
 */
package crew.view.announce;

import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import app.loading.SportsListener;

/**
 * 公告编辑
 */
public interface AnnounceEditView extends SportsListener {

    void saveAnnounce(String title, String content);

    void updateAnnounceState(int id, String state);

    void showNotice(String notice);

    void clearInput();

    void showAnnounce(CrewAnnounceV2 announceInfo);
}
