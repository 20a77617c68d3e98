package app.feed.filter;

/**
 * The community (微帖) caches held in memory: the activity list and the waterfall feed pages.
 */
public class FeedRepository2 {

    public void clearCache() {
        CommunityCache.Companion.getActListMap().clear();
        CommunityCache.Companion.getPinterestList().clear();
    }
}
