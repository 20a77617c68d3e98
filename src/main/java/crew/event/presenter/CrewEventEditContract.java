/*
 * Declares what an event edit screen can ask of its presenter: load or start an event, save,
 * create, update or cancel it, track whether the cover is already uploaded, fetch the admin node
 * and check text for sensitive words.
 */
package crew.event.presenter;

import android.net.Uri;

import app.base.Lifecycle2;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;

public interface CrewEventEditContract extends Lifecycle2{

    void loadEvent(String eventId,boolean needcache);

    void reset();

    void setCoverUploaded(boolean coverUploaded);

    void saveEvent(CrewEventDetailEntity detailEntity, Uri imageUri, boolean isNewCreate);

    boolean isCoverUploaded();

    void loadAdminNode(int eventId);

    void checkSensitiveWords(String value);

    void createEvent(CrewEventDetailEntity detailEntity);

    void updateEvent(CrewEventDetailEntity detailEntity);

    void cancelEvent(int event_id, String reason);
}
