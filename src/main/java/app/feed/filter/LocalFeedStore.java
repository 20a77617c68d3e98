package app.feed.filter;

import co.evterix.app.domain.Feed;

import app.core.json.GsonCodec;
import app.util.KeyValueStore;

import java.util.List;

/**
 * The current user's own feeds kept on the device by fid, so a feed just posted or forwarded can be
 * shown before the server lists it. cacheFeed also puts it at the head of the newest list.
 */
public class LocalFeedStore {

    public KeyValueStore storage;

    public LocalFeedStore() {
        this(KeyValueStore.getUserStore("local_feed"));
        storage.setCodec(new GsonCodec());
    }

    public LocalFeedStore(KeyValueStore storage) {
        this.storage = storage;
    }

    public void saveFeed(Feed feed) {
        saveFeed(feed, true);
    }

    /**
     * With replace false a feed already stored under the same fid is kept.
     */
    public void saveFeed(Feed feed, boolean replace) {
        String key = key(feed.fid);
        if (!replace && storage.contains(key)) {
            return;
        }
        storage.putObject(key, feed);
    }

    /**
     * Puts the feed in the newest list (see NewestFeedStore.addFeed).
     */
    public void cacheFeed(Feed feed, boolean append) {
        new NewestFeedStore().addFeed(feed, append);
    }

    public void saveFeeds(List<Feed> feeds) {
        for (Feed feed : feeds) {
            saveFeed(feed);
        }
    }

    /**
     * The feed the server sent for the detail page is the one to show; the caller stores it.
     */
    public Feed b(Feed feed) {
        return feed;
    }

    public Feed loadFeed(long fid) {
        return storage.getObject(key(fid), Feed.class);
    }

    public void clear() {
        storage.clear();
    }

    public static String key(long fid) {
        return "feed_" + fid;
    }
}
