/*
 * Remembers the time of the newest invitation. updateInvitationTime reads it from a per-user cache
 * database, keeps it in the "invitation" key-value store, then empties the Invitation table.
 */
package app.user.cache2;

import co.evterix.user.bean.Invitation;

import app.core.UserManager;
import app.data.CacheDatabase;
import app.util.AppContextHolder;
import app.util.KeyValueStore;

public class InvitationCache {
    public CacheDatabase db;
    public KeyValueStore cache;

    public InvitationCache() {
        // The database name embeds the current user's uid, so each user gets a separate database;
        // UserManager must already hold user info when this is built.
        db = CacheDatabase.open(AppContextHolder.getContext(), "co.evterix.app.CacheHelper_" + UserManager.getUserInfo().getUid() + "_ReqUserDB");
        cache = KeyValueStore.open("invitation");
    }

    public void updateInvitationTime(boolean show) {
        try {
            // Picks the single invitation with the highest lasttime; id>0 skips rows with
            // non-positive ids.
            Invitation invitation = db.instances(Invitation.class, "id>0 ORDER BY lasttime DESC LIMIT 1");
            // show=true stores that time, or leaves the key unchanged if no row was found;
            // show=false removes the key.
            if (show) {
                if (invitation != null) {
                    cache.putLong("invitation_lasttime", invitation.getLasttime());
                }
            } else {
                cache.remove("invitation_lasttime");
            }
            // The table is cleared on both branches; any exception is printed and otherwise
            // ignored.
            db.clearTable(Invitation.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
