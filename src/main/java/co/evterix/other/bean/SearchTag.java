package co.evterix.other.bean;

import co.evterix.app.domain.DBInfo;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A keyword the user searched for, with the time (ms) of the search (SearchTagStore).
 */
@Table(name = "SearchTag")
public class SearchTag extends DBInfo {
    public String tag;
    public long time;

    public SearchTag() {
    }

    public SearchTag(String tag, long time) {
        this.tag = tag;
        this.time = time;
    }
}
