package app.feed.filter;

import co.evterix.app.domain.Feed;

import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The newest-feeds list (微闻) cached for the current user; cleared when the user logs out.
 */
public class NewestFeedStore {

    public KeyValueStore storage;

    public NewestFeedStore() {
        this(KeyValueStore.getUserStore("newest_feed"));
    }

    public NewestFeedStore(KeyValueStore storage) {
        this.storage = storage;
    }

    public List<Feed> getFeeds() {
        List<Feed> feeds = storage.getList("newest_feeds", Feed.class);
        return feeds == null ? new ArrayList<Feed>() : new ArrayList<>(feeds);
    }

    /**
     * A feed already in the list (same fid) is replaced where it stands; a new one goes to the end
     * when append is true, else to the head.
     */
    public void addFeed(Feed feed, boolean append) {
        List<Feed> feeds = getFeeds();
        for (int i = 0; i < feeds.size(); i++) {
            if (feeds.get(i).fid == feed.fid) {
                feeds.set(i, feed);
                storage.putList("newest_feeds", feeds);
                return;
            }
        }
        if (append) {
            feeds.add(feed);
        } else {
            feeds.add(0, feed);
        }
        storage.putList("newest_feeds", feeds);
    }

    public void clear() {
        storage.remove("newest_feeds");
    }
}
