/*
 * Stores two independent feed tag lists, domain tags and media-topic tags, each under its own key
 * in the feed_default_tag store. Each setter overwrites its whole list, each getter reads it back
 * as FeedTagBean items, and each clear removes only its own key.
 */
package app.ui.picture.feed;

import co.evterix.app.bean.FeedTagBean;

import app.util.KeyValueStore;

import java.util.List;

public class FeedTagCache {

    public KeyValueStore store;

    public FeedTagCache() {
        this(KeyValueStore.of("feed_default_tag"));
    }

    /**
     * Accepts any KeyValueStore; the no-argument constructor passes the named default store.
     */
    public FeedTagCache(KeyValueStore store) {
        this.store = store;
    }

    public void setDomainTags(List<FeedTagBean> tags) {
        store.putList("FeedDomainTags", tags);
    }

    public void setMediaTopicTags(List<FeedTagBean> tags) {
        store.putList("FeedMediaTopicTags", tags);
    }

    public List<FeedTagBean> getDomainTags() {
        return store.getList("FeedDomainTags", FeedTagBean.class);
    }

    public List<FeedTagBean> getMediaTopicTags() {
        return store.getList("FeedMediaTopicTags", FeedTagBean.class);
    }

    public void clearDomainTags() {
        store.remove("FeedDomainTags");
    }

    public void clearMediaTopicTags() {
        store.remove("FeedMediaTopicTags");
    }


}
