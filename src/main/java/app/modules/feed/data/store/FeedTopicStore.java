package app.modules.feed.data.store;

/**
 * Local store of the feed list's topics; FeedListViewModel builds one and keeps nothing of it.
 */
public class FeedTopicStore {
}
