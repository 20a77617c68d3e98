/*
 * Base for a category feed screen that adds recommended users and follow updates on top of the
 * parent feed fragment. Lists of recommended users arrive through recommendUsers and are pushed
 * into the adapter once observeRecommendUsers has been called. Follow-count events from EventBus
 * are turned into follow statuses for the same adapter. Both paths cast feedAdapter to
 * FeedMainAdapter, so the parent's adapter must be of that type.
 */
package co.evterix.app.fragment;

import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.app.domain.Feed;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.feed.bean.api.PriradexStar;
import co.evterix.topic.fragment.FeedMainAdapter;

import app.model.holder.follow.UserFollowCounts;
import modules.base.feed.event.CloseRecommendUserEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public abstract class FeedMainFragment extends FeedFragment {
    /**
     * When false, showNoMoreToast does nothing instead of deferring to the parent.
     */
    public boolean dataLoadEnabled = true;

    /**
     * Feed entry wrapping a single recommended star; as a non-static inner class, each instance
     * keeps a reference to its enclosing fragment.
     */
    public class RecommendUserFeed extends Feed {
        public PriradexStar priradexStar;

        public RecommendUserFeed(PriradexStar priradexStar) {
            this.priradexStar = priradexStar;
        }
    }

    public String category;
    public RxLiveData<List<PriradexStar>> recommendUsers;

    public FeedMainFragment(String category) {
        this.category = category;
        recommendUsers = new RxLiveData<>();
    }

    @Override
    public void showNoMoreToast() {
        if (dataLoadEnabled) {
            super.showNoMoreToast();
        }
    }

    public String getCategory() {
        return category;
    }

    public void observeRecommendUsers() {
        // Removing first means repeated calls leave one observer tied to this fragment, so each
        // list update reaches the adapter once.
        recommendUsers.removeObservers(this);
        recommendUsers.observe(this, recommendUserTrackMeta -> {
            // An update that arrives before the feed has any data is dropped for that emission,
            // not queued.
            if (feedData.getValue() == null) return;
            ((FeedMainAdapter) feedAdapter).updateStars(recommendUserTrackMeta);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChangeEventBase(UserFollowCounts userFollowCountsEvent) {
        int uid = userFollowCountsEvent.getUserId();
        ((FeedMainAdapter) feedAdapter).onFollowStatusChanged(new UserFollowStatus(uid, userFollowCountsEvent.getFollowCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseRecommendUserEvent(CloseRecommendUserEvent closeRecommendUserEvent) {
    }

    @Override
    public FeedMainAdapter createAdapter() {
        // Returns the adapter already assigned rather than building one; while feedAdapter is null
        // the result is null.
        if (feedAdapter != null) {
            return ((FeedMainAdapter) feedAdapter);
        }
        return null;
    }
}
