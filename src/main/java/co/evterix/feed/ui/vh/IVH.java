/*
 * Base holder for feed list rows, holding the page host that supplies the hosting fragment and the
 * loaded state. The click hooks all go through trackFeedDetailClick. It sends one of two analytics
 * events, and only when the host's fragment is a FeedListView, whose title picks the event.
 * onReset and release are empty hooks for subclasses.
 */
package co.evterix.feed.ui.vh;

import android.content.Context;
import android.view.View;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ScreenUtils;
import app.feed.view.FeedListView;
import app.feed.page.PageHost;

public class IVH extends ListRecyclerViewAdapter.BaseViewHolder {
    public PageHost dataProvider;
    public IVH(View itemView, PageHost dataProvider) {
        super(itemView);
        this.dataProvider = dataProvider;
    }

    public void trackFeedDetailClick(long fid, String source) {
        if (dataProvider != null && dataProvider.getFragment() != null && dataProvider.getFragment() instanceof FeedListView) {
            String sourceTitle = ((FeedListView) dataProvider.getFragment()).getTitle();
            // One specific list title records a user-portrait click without fid or source; any
            // other title records a feed-detail click carrying fid, title and source.
            if (sourceTitle.equals("动态详情页-推荐动态")) {
                new AnalyticsManager.Builder<>(new AnalyticsProperty.USERPORTRAIT_CLICK(sourceTitle))
                        .buildTrackV2("userportrait_click");
            } else {
                new AnalyticsManager.Builder<>(new AnalyticsProperty.FEED_DETAIL_CLICK(fid, sourceTitle, source))
                        .buildTrackV2("feed_detail_click");
            }
        }
    }

    public PageHost getDataProvider() {
        return dataProvider;
    }

    /**
     * Returns the same host as getDataProvider.
     */
    public PageHost getPageHost() {
        return dataProvider;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * A tap on a part of the feed (source names it), tracked like a detail click.
     */
    public void onEventFeedClick(long fid, String source) {
        trackFeedDetailClick(fid, source);
    }

    public boolean isDataEnabled() {
        return dataProvider.isLoaded();
    }

    /**
     * This overload tracks with an empty source; the String overload below tracks with fid 0.
     */
    public void onEventFeedDetail(long fid) {
        trackFeedDetailClick(fid, "");
    }

    public void onEventFeedDetail(String source) {
        trackFeedDetailClick(0, source);
    }

    public Context getViewContext() {
        return itemView.getContext();
    }

    public int dpToPx(float dpValue) {
        return ScreenUtils.dp2px(dpValue);
    }

    public void onReset() {

    }

    /**
     * Frees what the holder holds when the list goes away; a holder that plays media overrides it.
     */
    public void release() {
    }
}
