package app.feed.filter;

import co.evterix.app.domain.Feed;

import app.util.KeyValueStore;

/**
 * The feed list state kept between screens: the topic tab last chosen (CommunityStatus), the feed
 * whose filtered list is held, and lookups of locally stored feeds.
 */
public class FeedFilter {

    public KeyValueStore storage;
    public LocalFeedStore feedStore;

    public FeedFilter() {
        storage = KeyValueStore.getUserStore("feed_filter");
        feedStore = new LocalFeedStore();
    }

    public int getTopicTab() {
        return new CommunityStatus().getTopicTab();
    }

    public int getFeedId() {
        return storage.getInt("feed_id", 0);
    }

    public Feed findFeed(long fid) {
        return feedStore.loadFeed(fid);
    }

    public void save(Feed feed) {
        feedStore.saveFeed(feed);
    }

    public void clear() {
        storage.clear();
    }
}
