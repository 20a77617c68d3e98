package app.modules.feed.data.store;

/**
 * Local store of the user page's feed data; FeedUserViewModel builds one and keeps nothing of it.
 */
public class FeedUserStore {
}
