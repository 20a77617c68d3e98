package app.module.feed.api;

/**
 * Feed list requests of the post editor's topic screen; FeedTopicViewModel creates it, no call is made through it yet.
 */
public interface FeedListApi {
}
