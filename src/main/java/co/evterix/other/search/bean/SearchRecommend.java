/*
 * Carries the data for the search landing page: recent tags, discovery search words, hot feeds and
 * a placeholder. SearchActivity passes the three lists to SearchRecommendFragment and uses a
 * non-empty placeholder as the search field hint.
 */
package co.evterix.other.search.bean;

import java.util.List;

public class SearchRecommend {
    public List<String> discover_search_words;
    public List<HotFeed> hotFeeds;
    public List<String> recentTags;
    public String placeHolder;

    public List<String> getDiscover_search_words() {
        return discover_search_words;
    }

    public List<HotFeed> getHotFeeds() {
        return hotFeeds;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public List<String> getRecentTags() {
        return recentTags;
    }

    public void setDiscover_search_words(List<String> discover_search_words) {
        this.discover_search_words = discover_search_words;
    }

    public void setHotFeeds(List<HotFeed> hotFeeds) {
        this.hotFeeds = hotFeeds;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setRecentTags(List<String> recentTags) {
        this.recentTags = recentTags;
    }
}
