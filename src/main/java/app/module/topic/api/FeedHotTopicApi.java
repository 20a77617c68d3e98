package app.module.topic.api;

/**
 * Hot topic requests of the post editor's topic screen; FeedTopicViewModel creates it, no call is made through it yet.
 */
public interface FeedHotTopicApi {
}
