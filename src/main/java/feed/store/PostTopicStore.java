package feed.store;

import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics kept on the phone for posts not sent yet, stored like PostFeedManager's post queue.
 * Images in the picture cache may still belong to them.
 */
public class PostTopicStore {
    public KeyValueStore topicStore = KeyValueStore.open("post_topic");

    public List<String> getTopics() {
        List<String> topics = topicStore.getList("topics", String.class);
        return topics != null ? topics : new ArrayList<>();
    }
}
