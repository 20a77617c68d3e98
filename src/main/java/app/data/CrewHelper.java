package app.data;

import android.content.Context;

import app.util.KeyValueStore;
import crew.cache.CrewStateStore;

/**
 * The user's crew as the rest of the app asks about it: the crew id, and the crew notices (new
 * announcements, events and join applications) that pushes mark as waiting.
 */
public class CrewHelper {

    public static KeyValueStore store() {
        return KeyValueStore.getUserStore("crew_notice");
    }

    /** The id of the user's crew, 0 or less when the user has none. */
    public static int getSavedCrewId() {
        return new CrewStateStore().getCrewId();
    }

    public static void markVisitorRead(Context context, boolean read) {
        store().putBoolean("visitor_read", read);
    }

    public static void syncCrewAnnounces() {
        store().putBoolean("new_announce", true);
    }

    public static void syncCrewEvents() {
        store().putBoolean("new_event", true);
    }

    public static void syncJoinApplies() {
        store().putBoolean("new_join_apply", true);
    }
}
