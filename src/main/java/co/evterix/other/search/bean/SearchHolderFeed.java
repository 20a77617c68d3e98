/*
 * Holds a placeholder string and a list of HotFeed items as plain data with getters and setters.
 */
package co.evterix.other.search.bean;

import java.util.List;

public class SearchHolderFeed {
    public String placeHolder;
    public List<HotFeed> hotTopics;

    /**
     * The hot-feed getter and setter read and write the hotTopics field, despite their names.
     */
    public List<HotFeed> getHotFeeds() {
        return hotTopics;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setHotFeeds(List<HotFeed> hotTopics) {
        this.hotTopics = hotTopics;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }
}
