package co.evterix.other.search.bean;

/**
 * A topic much discussed now, shown under the search box (SearchApi.holderAndFeeds).
 */
public class HotFeed {
    public int topicId;
    public String topicName;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
