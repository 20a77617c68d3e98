package co.evterix.topic.bean;

/**
 * A topic row of the post editor's topic lists; FeedTopicViewModel keeps these lists, no screen reads their fields yet.
 */
public class HotTopic {
}
