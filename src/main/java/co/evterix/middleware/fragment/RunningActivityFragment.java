/*
 * Event list fragment that uses an EventListAdapter, keeps only loaded events of category 1 whose
 * publish time has passed, and reports the list's item count as a banner-list exposure when the
 * page stops being visible.
 */
package co.evterix.middleware.fragment;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.middleware.bean.Event;

import app.ui.adapter.ItemListAdapter;
import middleware.ui.event.EventListAdapter;

import java.util.Iterator;
import java.util.List;

public class RunningActivityFragment extends RunningEventFragment {
    public boolean userVisible;

    @Override
    public ItemListAdapter<Event> getListAdapter() {
        return new EventListAdapter(getContext(), true, true);
    }

    public final void trackBannerExposure() {
        try {
            // Skips when detached or before the adapter exists; any failure while tracking is
            // printed and swallowed, so the lifecycle callback still completes.
            if (getContext() != null && adapter != null) {
                int pageNum = adapter.getCount();
                new AnalyticsManager.Builder<>(
                        new AnalyticsProperty.BANNERLIST_EXPOSURE("活动列表页", pageNum)).buildTrackV2("bannerlist_exposure");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only reports on pause while visible; a page that was hidden already reported when it
        // lost visibility.
        if (userVisible) {
            trackBannerExposure();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (!isVisibleToUser) {
            trackBannerExposure();
        }
    }

    @Override
    public void onEventsLoaded(List<Event> list) {
        // Filters the given list in place through its iterator, so the list must support removal.
        Iterator<Event> it = list.iterator();
        while (it.hasNext()) {
            Event event = it.next();
            if (event.getHd_category() != 1) {
                it.remove();
                continue;
            }
            // pub_time is compared in epoch seconds; an event published later than now is removed.
            long now = System.currentTimeMillis() / 1000;
            if (event.getPub_time() > now) {
                it.remove();
            }
        }
    }
}
