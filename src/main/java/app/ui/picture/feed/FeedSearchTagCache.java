/*
 * Keeps the feed search-tag history as one list under a single key in the feed_tag store.
 * addSearchTag reads the list, drops entries with the same name and type, and writes the list back
 * with the new tag last. The stored list therefore runs from oldest to newest, with each tag
 * appearing once.
 */
package app.ui.picture.feed;

import co.evterix.app.bean.FeedTagBean;

import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public class FeedSearchTagCache {

    public KeyValueStore store;

    public FeedSearchTagCache() {
        this(KeyValueStore.of("feed_tag"));
    }

    public FeedSearchTagCache(KeyValueStore store) {
        this.store = store;
    }

    public void addSearchTag(FeedTagBean tag) {
        List<FeedTagBean> tags = getSearchTags();
        List<FeedTagBean> list = new ArrayList<>();
        // 去掉同名同类型的旧标签，再把新标签放到最后
        for (FeedTagBean t : tags) {
            // Tags are matched on name followed by type, so re-adding a tag moves it to the end
            // instead of duplicating it.
            if (!(t.getName() + t.getType()).equals(tag.getName() + tag.getType())) {
                list.add(t);
            }
        }
        list.add(tag);
        store.putList("FeedSearchTag", list);
    }

    public List<FeedTagBean> getSearchTags() {
        return store.getList("FeedSearchTag", FeedTagBean.class);
    }

    public void clearSearchTags() {
        store.remove("FeedSearchTag");
    }

}
