package co.evterix.feed.bean.timeline;

/**
 * One picture of a user's photo wall (album): its address and the feed it was posted in, whose id
 * is also the paging cursor of the next page.
 */
public class FeedImg {
    public long fid;
    public String url;

    public long getFid() {
        return fid;
    }

    public String getUrl() {
        return url;
    }
}
