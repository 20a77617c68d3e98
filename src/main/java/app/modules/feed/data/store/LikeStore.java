package app.modules.feed.data.store;

import co.evterix.app.bean.Like;

import app.util.CurrentUser;
import app.util.KeyValueStore;

/**
 * The current user's likes of feeds kept on the device by fid, so a like shows at once and is put
 * back or taken away when the server answers.
 */
public class LikeStore {

    public KeyValueStore storage;

    public LikeStore() {
        storage = KeyValueStore.getUserStore("feed_like");
    }

    /**
     * Stores the like before the request is sent.
     */
    public void saveLike(Like like) {
        storage.putObject(key(like.fid), like);
    }

    /**
     * The server confirmed the like of this feed.
     */
    public void onLikeConfirmed(long fid) {
        if (!isLiked(fid)) {
            saveLike(Like.valueOf(fid, CurrentUser.getCurrentUser()));
        }
    }

    /**
     * The server confirmed the like was taken back.
     */
    public void onUnlikeConfirmed(long fid) {
        removeLike(fid);
    }

    public boolean isLiked(long fid) {
        return storage.contains(key(fid));
    }

    /**
     * Removes the like of this feed.
     */
    public void removeLike(long fid) {
        storage.remove(key(fid));
    }

    public static String key(long fid) {
        return "like_" + fid;
    }
}
