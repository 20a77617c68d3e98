package co.evterix.topic.bean;

/**
 * Topics chosen in the post editor; FeedTopicViewModel keeps the selected items, no screen reads their fields yet.
 */
public class TopicBean {

    public static class TopicItem {
    }
}
