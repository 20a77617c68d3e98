/*
 * A deprecated "follow" feed screen built on FeedFragment, which pages feeds through
 * FeedListViewModel and splices one recommended feed into the list. Each feedsResult is copied
 * into the inherited feedData, so the base class still decides between replacing, appending or
 * reporting no more data. After each first-page load, onFeedsLoaded asks BrandViewModel for a
 * recommended feed id and brand. The id is loaded through loadFeedsByIds, tagged with function
 * type 1, and inserted by FeedFollowAdapter. The fragment also opens the publish picker and routes
 * picked media to the post page.
 */
package co.evterix.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SimpleLifecycleObserver;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.app.bean.User;
import co.evterix.app.bean.user.UserDetailV2;
import co.evterix.app.domain.Feed;
import co.evterix.app.eventbus.FeedChangeEvent;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.media.VideoItem;
import co.evterix.app.widget.dialog.LikeAppleBottomDialog;
import co.evterix.feed.R;
import co.evterix.feed.bean.feed.item.PriradexStarGroupItem;
import co.evterix.feed.ui.FeedPublishStatusView;
import co.evterix.feed.ui.vh.TopVH;
import co.evterix.feed.viewmodel.FeedListViewModel;
import co.evterix.feed.viewmodel.FeedUserViewModel;
import co.evterix.feed.viewmodel.brand.BrandViewModel;
import co.evterix.topic.fragment.FeedMainAdapter;

import app.provider.ProviderManager;
import app.util.image.ImageCompressor;
import app.util.image.ImagePicker2;
import app.util.image.PhotoTask;
import app.util.ActivityHolder;
import app.util.CurrentUser;
import app.util.ListUtils;
import app.util.QueryParams;
import app.share.CameraLauncher;
import app.media.MediaListSubscriber;
import app.feed.filter.LocalFeedStore;
import feed.data.local.RefreshGate;
import feed.comment.cache.PublishFeedEvent;

import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import rx.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注-feed列表
 */
@Deprecated
public class FeedFollowFragment extends FeedMainFragment {

    /**
     * Created in onViewCreated before super.onViewCreated, because the base class calls
     * observeData from there.
     */
    public FeedListViewModel feedListViewModel;
    public BrandViewModel brandViewModel;
    /**
     * Reset on every first-page load; it decides whether to fetch the recommendation again.
     */
    public RefreshGate refreshGate;

    @Nullable
    public FeedPublishStatusView publishStatusView;

    public FeedFollowFragment() {
        super("关注");
    }

    @Override
    public void observeData() {
        super.observeData();
        if (FeedFollowFragment.class != FeedFollowFragment.class) {
            return;
        }

        // Forwards every result into the base feedData, so the base observer runs onFeedsLoaded or
        // onNoMoreData and ends the spinner.
        feedListViewModel.feedsResult.observe(getViewLifecycleOwner(), feedsResult -> {
            feedData.setValue(feedsResult);
            if (feedsResult.getLoadMode() == 0) {
                observeRecommendUsers();
            }
        });

        // On error, only the pull-to-refresh spinner is stopped here; the error on feedData is
        // handled separately by the base class.
        feedListViewModel.feedsResult.getErrorLiveData().observe(getViewLifecycleOwner(), throwable -> {
            refreshRecycler.setRefreshing(false);
        });

        // Only the first feed returned by loadFeedsByIds is used. Tagging it with function type 1
        // lets FeedFollowAdapter.isValidFeed tell it apart from an ordinary copy of the same feed.
        feedListViewModel.feeds.observe(getViewLifecycleOwner(), feeds -> {
            if (feeds.size() > 0) {
                Feed feed = feeds.get(0);
                feed.setFeedFunctionType(1);
                showRecommendFeed(feed);
            }
        });


        // Wraps the single id in a list so the result arrives through the same feeds observer
        // above.
        brandViewModel.recommendedFid.observe(getViewLifecycleOwner(), fid -> {
            feedListViewModel.loadFeedsByIds(Arrays.asList(fid));
        });

        brandViewModel.recommendedBrand.observe(this, brand -> {
            UserDetailV2 brandUser = new UserDetailV2(brand.getUid());
            brandUser.user = new User(brand.getUid());
            brandUser.user.setFaceurl(brand.getFaceurl());
            brandUser.user.setNick(brand.getNick());
            brandUser.user.setVerType(2);
        });
    }

    /**
     * Stale means more than 40000 ms (40 s) since the last refresh or load-more. Example: a
     * refresh at t=0 makes this true from t=40001.
     */
    public boolean isStale() {
        return System.currentTimeMillis() - lastRefreshTime > 40000L;
    }

    @Override
    public String getTitle() {
        return "社区关注流";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentUser.getCurrentUser();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_follow;
    }

    @Override
    public void loadData(int mode) {
        // Mode 0 restarts from id 0, the top of the feed. Any other mode pages on from the last
        // fid in the adapter, which getLastFeedId reports as 0 when there is no adapter.
        if (mode == 0) {
            feedListViewModel.loadFeeds(0L);
        } else {
            feedListViewModel.loadFeeds(getLastFeedId());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // All three view models and the gate must exist before super.onViewCreated, because that
        // call runs observeData and starts a refresh that reaches onFeedsLoaded.
        feedListViewModel = ViewModelProviders.of(this).get(FeedListViewModel.class);
        FeedUserViewModel feedUserViewModel = ViewModelProviders.of(this).get(FeedUserViewModel.class);
        brandViewModel = ViewModelProviders.of(this).get(BrandViewModel.class);
        refreshGate = new RefreshGate();
        super.onViewCreated(view, savedInstanceState);

        publishStatusView = view.findViewById(R.id.feed_publish_status_view);
        new ImageCompressor("feed/cover");

        // When the view comes back after more than 40 s, the list is moved back to the first item
        // with no offset.
        if (isStale()) {
            if (listView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) listView.getLayoutManager())
                        .scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public FeedMainAdapter createAdapter() {
        // Returns the existing adapter so it is reused when the view is recreated. Returns null
        // when the fragment is not attached to an activity.
        if (feedAdapter != null) {
            return (FeedFollowAdapter) feedAdapter;
        }
        if (getActivity() == null) {
            return null;
        }


        return new FeedFollowAdapter(getActivity(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedChangeEventL2(FeedChangeEvent event) {
        if (feedAdapter == null) {
            return;
        }
        if (event.getState() == 1
                && FeedFollowFragment.class == FeedFollowFragment.class) {
            System.out.println("FeedChangeEvent.ADD: " + event.getFid());
            // 重新获取添加的feed
            Feed feed = (new LocalFeedStore()).loadFeed(event.getFid());
            if (feed != null) {
                feedAdapter.addFeeds(true, Arrays.asList(feed));
                listView.scrollToPosition(0);
            }
            System.out.println("mFeedAdapter.getItemList(): " + String.valueOf(ListUtils.pluckFieldValuesAs(feedAdapter.getItems(), "fid", int.class)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicFeedEvent(PublishFeedEvent event) {
        // Status 0 moves the list to the top. Every event, whatever its status, is then passed to
        // the publish status view when the layout has one.
        if (event.getStatus() == 0) {
            SwipeRefreshRecyclerView recycler = this.refreshRecycler;
            if (recycler != null) {
                recycler.getRootListView().scrollToPosition(0);
            }
        }
        FeedPublishStatusView statusView = publishStatusView;
        if (statusView != null) {
            statusView.onPublishStateChanged(event);
        }
    }

    @Override
    public void onFeedsLoaded(List<Feed> feedList, int loadMode) {
        // Runs only on a first-page load and before super, so the recommendation request starts
        // while the base class replaces the list.
        if (loadMode == 0 && FeedFollowFragment.class == FeedFollowFragment.class) {
            refreshGate.reset();
            if (refreshGate.shouldRefresh()) {
                brandViewModel.loadRecommendedFid();
                brandViewModel.loadRecommendedBrand();
            }
        }
        super.onFeedsLoaded(feedList, loadMode);
    }


    @Override
    public void onTopBarRightClick() {
        // Stops here if the login check fails; the prompt is left to the user provider.
        if (!ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getActivity())) {
            return;
        }
        showPublishDialog("");
    }

    /**
     * The picker allows up to 9 items, including video and the camera, with compression off. It
     * adds two extra actions: camera and trail record. Results are delivered on the main thread to
     * a subscriber that builds a feed_post_v2 route.
     */
    public void showPublishDialog(String text) {
        ImagePicker2 imagePicker = new ImagePicker2(getActivity());
        imagePicker.setShowCamera(true);
        imagePicker.setCompress(false);
        imagePicker.setShowVideo(true);
        imagePicker.setMaxCount(9);
        PhotoTask[] pickerActions = new PhotoTask[]{
                new CameraAction2(getString(R.string.feed_watermark)),
                new RecordTrailAction(getString(R.string.feed_share_card))};
        imagePicker.pickWithActions(getString(R.string.feed_please_select_relase_image), pickerActions)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaListSubscriber() {
                    // Shared by both callbacks of this one subscriber; each callback adds its keys
                    // and then opens the post page with the whole query string.
                    public QueryParams params = new QueryParams();

                    @Override
                    public void onVideoPicked(VideoItem videoItem) {
                        // The picked video is passed as a JSON string under "video".
                        params.put("video", new Gson().toJson(videoItem));
                        TorvaDor.getInstance().startActivity(FeedFollowFragment.this.getContext(), "priradex://feed_post_v2?" + params.toQueryString());

                    }

                    @Override
                    public void onPathsPicked(List<String> pickedList) {
                        // Image paths are passed as a JSON array, and the text gets the suffix
                        // from getTextSuffix.
                        params.put("image_paths", new Gson().toJson(pickedList));
                        params.put("text", text + FeedFollowFragment.this.getTextSuffix());
                        TorvaDor.getInstance().startActivity(FeedFollowFragment.this.getContext(), "priradex://feed_post_v2?" + params.toQueryString());
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        dismissProgressDialog();
    }


    public class CameraAction2 extends PhotoTask {

        public CameraAction2(String label) {
            super(label);
        }

        @Override
        public void execute() {
            // Records an analytics event before the camera opens.
            new AnalyticsManager.Builder<>().buildTrack("跑友动态-相机");
            new CameraLauncher().launch(FeedFollowFragment.this.getContext());
        }

    }


    public class RecordTrailAction extends PhotoTask {

        public RecordTrailAction(String label) {
            super(label);
        }

        @Override
        public void execute() {
            // Opens the trail history page with postEvent=1 and postType=1 as query flags.
            TorvaDor.getInstance().startActivity(FeedFollowFragment.this.getContext(), "priradex://record_history_trail?postEvent=1&postType=1");
        }
    }

    public void showRecommendFeed(Feed feed) {

        // Does nothing until the adapter exists. The cast holds because createAdapter here only
        // builds FeedFollowAdapter.
        if (feedAdapter != null) {
            FeedFollowAdapter adapter = (FeedFollowAdapter) feedAdapter;
            adapter.insertRecommend(feed);
        }
    }

    public class FeedFollowAdapter extends FeedMainAdapter {
        public Feed recommendFeed;


        public FeedFollowAdapter(Activity activity, FeedFollowFragment fragment) {
            super(activity, fragment, fragment);
            // Passes the fragment for two constructor roles, then runs onItemsBuilt on the
            // starting items.
            onItemsBuilt(getItems());
        }

        @Override
        public TopVH createTopVH(LayoutInflater inflater, ViewGroup parent) {
            TopVH vh = new TopVH(inflater, parent, this);
            // The listener keeps its own dialog reference and a pause observer. The observer
            // dismisses a dialog that is still showing, clears the reference, and removes itself
            // from the lifecycle so it runs once.
            vh.setActionListener(new TopVH.ActionListener() {
                public LikeAppleBottomDialog dialog;

                // 页面暂停时关闭对话框并移除自身
                public final SimpleLifecycleObserver pauseObserver = new SimpleLifecycleObserver() {
                    @Override
                    public void onPause(LifecycleOwner owner) {
                        Dialog shownDialog = dialog;
                        if (shownDialog != null && shownDialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        FeedFollowAdapter.this.getLifecycleOwner().getLifecycle().removeObserver(this);
                    }
                };
            });
            return vh;
        }

        /**
         * Keeps the feed in recommendFeed for isValidFeed, then inserts it into the current list
         * and resets the list through safeSetFeeds. A null list stops after recommendFeed is
         * stored.
         */
        public void insertRecommend(Feed feed) {
            recommendFeed = feed;
            System.out.println("推荐feed=" + feed.fid);
            List<Feed> feeds = getFeeds();
            if (feeds == null) {
                return;
            }
            int insertPosition = 0;
            // Empty list: max(0, -1) gives 0, so the recommendation becomes the only item.
            // Otherwise it goes at index 1, right after the first feed.
            if (feeds.size() < 1) {
                insertPosition = Math.max(0, feeds.size() - 1);
            } else {
                insertPosition = 1;
            }
            System.out.println("推荐feed, insertPosition=" + insertPosition);

            feeds.add(insertPosition, feed);
            safeSetFeeds(feeds);
        }

        @Override
        public int getItemType(int position) {
            // PriradexStarGroupItem rows get view type 11; all other rows keep the type the base
            // adapter gives them.
            if (getItem(position) instanceof PriradexStarGroupItem) {
                return 11;
            }
            return super.getItemType(position);
        }

        @Override
        public boolean isValidFeed(Feed feed) {
            // Rejects only a feed with the recommended fid whose function type is not 1. Example:
            // if recommendFeed has fid 42, an ordinary fid 42 is filtered out and the tagged copy
            // is kept.
            return recommendFeed == null || feed.getFid() != recommendFeed.getFid() || feed.getFeedFunctionType() == 1;
        }

    }

    /**
     * Appended to the text handed to the post page; here it adds nothing.
     */
    public String getTextSuffix() {
        return "";
    }

}
