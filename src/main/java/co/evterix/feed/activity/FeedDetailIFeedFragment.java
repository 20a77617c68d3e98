/*
 * Returns a fixed title for the feed detail page. Everything else comes from MockIFeedFragment.
 */
package co.evterix.feed.activity;

public class FeedDetailIFeedFragment extends MockIFeedFragment{

    @Override
    public String getTitle() {
        return "动态详情页";
    }
}
