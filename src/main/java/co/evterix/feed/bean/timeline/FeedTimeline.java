package co.evterix.feed.bean.timeline;

/**
 * One entry of the follow timeline: a feed id and whether that feed is pinned to the top; the feeds
 * themselves are fetched in bulk by id.
 */
public class FeedTimeline {
    public long fid;
    public int isTop;

    public long getFid() {
        return fid;
    }

    public int getIsTop() {
        return isTop;
    }
}
