/*
 * Shows a recommended feed in one of two layouts: a two-column staggered waterfall or a vertical
 * list. The mode is decided once in onCreate from NotifyParams, and createAdapter and bindViews
 * both branch on it. Loads go from loadData or loadFirstPage to TopicViewModel; the feedsLiveData
 * observer waits for banner adverts and then calls appendPage. On a first page, appendPage inserts
 * adverts and recommended-user stars and replaces the list; on later pages it adds stars only and
 * appends. The page number, star offset and refresh count are shared fragment state across these
 * calls, and onViewCreated must set viewModel before any load can run.
 */
package co.evterix.topic.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.loading.SwipeRecyclerLoading;
import app.provider.AdvertProvider2;
import app.provider.ProviderManager;
import app.util.BuildConfigReader;
import app.util.ScreenUtils;
import app.util.TimeUtils;
import app.feed.filter.CommunityStatus;
import app.feed.filter.FeedFilter;
import base.media.player.video.manager.PlaybackManager;
import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.domain.AdvertFeed;
import co.evterix.app.domain.Feed;
import co.evterix.app.domain.PriradexStarFeed;
import co.evterix.app.fragment.FeedFragment;
import co.evterix.app.fragment.FeedMainFragment;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.feed.R;
import co.evterix.feed.bean.api.PriradexStar;
import co.evterix.feed.bean.feed.item.PriradexStarsFeed;
import co.evterix.feed.ui.adapter.FeedsAdapter;
import co.evterix.feed.ui.vh.IVH;
import co.evterix.feed.ui.vh.RecommendUserWaterVH;
import co.evterix.feed.ui.vh.topic.BannerTopicsVH;
import co.evterix.feed.ui.vh.topic.TopicAdvertImageVH;
import co.evterix.feed.ui.vh.topic.TopicPagerVH2;
import co.evterix.feed.ui.vh.topic.WaterFallAdvertCardVH;
import co.evterix.feed.ui.vh.topic.WaterFallCardTextVH;
import co.evterix.feed.ui.vh.topic.WaterFallCardVH;
import co.evterix.topic.bean.BannerTopic;
import co.evterix.topic.bean.SimpleTopic;
import co.evterix.topic.viewmodel.TopicViewModel;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the FeedMainFragment hooks for observing data, building the recycler and adapter, loading
 * pages and loading user info, and holds both adapter classes it can create.
 */
@Deprecated
public class TopicMainFragment extends FeedMainFragment {

    public TopicMainFragment() {
        // This string goes to the parent constructor and is separate from the title field, which
        // only getTitle reads.
        super("推荐");
    }

    public TopicViewModel viewModel;
    public AdvertProvider2 advertService;

    /**
     * Next page number to request. Refresh and load action 0 reset it to 1; in this class only
     * appendPage increments it, so an empty or failed load leaves it unchanged.
     */
    public int page = 1;
    /**
     * Counts feed results whose load mode is 0 and is sent with every feed request.
     */
    public int refreshCount = 0;
    public String title;
    /**
     * Starts empty so a pager holder created before any topics arrive still gets a non-null list;
     * setTopics replaces the reference.
     */
    public List<SimpleTopic> topics = new ArrayList<>();
    public FeedFilter layoutHelper;
    /**
     * Index in the next page where the next star goes. It is reset to 8 for each first page and
     * carried between later pages by insertPriradexStars.
     */
    public int starInsertPosition = 8;
    /**
     * Selects the adapter class, the layout manager, the advert slots and whether user info is
     * loaded.
     */
    public boolean pinterestMode;

    /**
     * Sort tab read from FeedFilter in onViewCreated and passed with every feed request.
     */
    public int sortType;

    public void setTopics(List<SimpleTopic> topics) {
        // A null list is ignored and the previous topics stay.
        if (topics == null) return;

        this.topics = topics;

        // Only the list adapter has a topic pager, so in waterfall mode topics are only stored.
        if (feedAdapter != null && feedAdapter instanceof RecommendFeedsAdapter) {
            RecommendFeedsAdapter adapter = (RecommendFeedsAdapter) feedAdapter;
            adapter.updateTopics(this.topics);
        }

    }


    @Override
    public void observeData() {
        super.observeData();

        // A non-empty page waits for the banner adverts before appendPage runs, so the adverts are
        // available when the first page is built. The subscription is observed on the main thread
        // because appendPage changes the adapter and views.
        viewModel.feedsLiveData.observe(this, feedsResult -> {
            List<Feed> feeds = feedsResult.getFeedList();
            if (feeds.size() > 0) {
                loadUserInfo(feeds);

                TimeUtils.startTiming("advert");
                advertService.observeBannerAdverts()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(adverts -> appendPage(feeds, adverts));

            } else {
                // An empty result skips appendPage, so page does not advance and the load-more
                // switches are not turned back on here.
                onNoMoreData();
            }

            // Counted for empty results too, so the next request carries the higher count either
            // way.
            if (feedsResult.getLoadMode() == 0) {
                refreshCount++;
            }

        });

        // A feed error only stops the indicators; page is unchanged, so a retry asks for the same
        // page again.
        viewModel.feedsLiveData.errorLiveData.observe(this, error -> stopRefreshing());
        viewModel.bannerTopics.observe(this, topics -> updateBanners(topics));
        viewModel.simpleTopics.observe(this, simpleTopics -> setTopics(simpleTopics));
        // A topic error clears the pager with an empty list rather than leaving old topics shown.
        viewModel.simpleTopics.errorLiveData.observe(this, error -> setTopics(new ArrayList<>()));
    }

    @Override
    public void initRecycler() {
        super.initRecycler();
        // After the parent builds the recycler, the adapter is handed whichever layout manager the
        // list holds at this point.
        feedAdapter.setLayoutManager(listView.getLayoutManager());
    }

    public final void loadFirstPage() {

        // Banners and topics reload with every first feed page, including each pull-to-refresh.
        viewModel.loadBanners();
        viewModel.loadSimpleTopics();
        // Always asks for page 1 with last feed id 0 and 20 items. The 20 matches the page size
        // assumed by insertPriradexStars.
        viewModel.loadFeeds(refreshCount, sortType, 1, 0L, 20);

        List<PublicAdvert> ads = new ArrayList<>();
    }


    public void stopRefreshing() {
        // Clears both the pull indicator and the load-more state.
        refreshRecycler.setRefreshing(false);
        refreshRecycler.setLoading(false);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        // A null or empty title falls back to a fixed label.
        return TextUtils.isEmpty(title) ? "社区推荐流" : title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // updateStars is FeedMainAdapter's, so the list adapter takes the stars as the waterfall one does.
        recommendUsers.observe(this, users -> {
            // The cast holds for both adapters createAdapter returns, since each extends
            // FeedMainAdapter.
            if (feedAdapter != null) {
                ((FeedMainAdapter) feedAdapter).updateStars(users);
            }
        });

        // The waterfall flag comes from NotifyParams; in debug builds a CommunityStatus value can
        // override it.
        NotifyParams.FinalParams finalParams = NotifyParams.getInstance().getFinalParams2();
        if (BuildConfigReader.isDebugMode()) {
            CommunityStatus communityStatus = new CommunityStatus();
            int status = communityStatus.getPinterest();
            // 0 keeps the received value, 1 forces the waterfall and 2 forces the list; any other
            // value also keeps it. The override is written into the object returned by
            // getFinalParams2.
            switch (status) {
                case 0:
                    break;

                case 1:
                    finalParams.showFeedPinterestTab = 1;
                    break;

                case 2:
                    finalParams.showFeedPinterestTab = 0;
                    break;
            }
        }
        // Any positive value selects the waterfall. The mode has to be final before the adapter
        // and layout manager are created, because createAdapter and bindViews branch on it.
        if (finalParams.showFeedPinterestTab > 0) {
            pinterestMode = true;
        } else {
            pinterestMode = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (feedAdapter != null) {
            // The adapter is detached and shared playback is switched off together with the view.
            feedAdapter.detach();
        }
        PlaybackManager.getInstance().setEnabled(false);

        // Pairs with the registration in onViewCreated. Android throws IllegalArgumentException
        // when a receiver that is not registered is unregistered, so the two calls must stay
        // matched.
        getActivity().unregisterReceiver(screenOffReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pull indicator is cleared so it is not left spinning. Video errors during pause are
        // printed and not rethrown.
        if (refreshRecycler != null) {
            refreshRecycler.setRefreshing(false);
        }
        try {
            if (feedAdapter != null && feedAdapter.getVideoHelper() != null) {
                feedAdapter.getVideoHelper().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Only the first page shows the refresh indicator
        final SwipeRecyclerLoading loading = new SwipeRecyclerLoading(refreshRecycler) {
            @Override
            public void setRefreshing(boolean refreshing) {
                // page is 1 only before the first page arrives or after a refresh resets it, so
                // load-more requests never show the pull indicator.
                if (page == 1) {
                    super.setRefreshing(refreshing);
                }
            }
        };

        // These run before super.onViewCreated so the provider, view model and sort tab exist
        // before any load; loadData does nothing while viewModel is null.
        advertService = ProviderManager.advertProvider();
        viewModel = (TopicViewModel) ViewModelProviders.of(this).get(TopicViewModel.class).bindLifecycle(this, loading);
        layoutHelper = new FeedFilter();
        sortType = layoutHelper.getTopicTab();
        super.onViewCreated(view, savedInstanceState);
        // Starts with an empty list. The footer and load-more stay off until appendPage turns them
        // on after the first page.
        feedAdapter.safeSetFeeds(new ArrayList<>());
        refreshRecycler.setFooterViewShow(false);
        refreshRecycler.setLoadEnabled(false);
        ListRecyclerView rootListView = refreshRecycler.getRootListView();
        rootListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 40 items and last visible position 39, 39 + 1 == 40, so coming to
                // rest at the bottom starts a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rootListView.getListLastVisiblePosition() + 1 == rootListView.getListItemCount()) {
                    refreshRecycler.setLoading(true);
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the activity, so onDestroyView must unregister it.
        getActivity().registerReceiver(screenOffReceiver, filter);
    }

    /**
     * Stops video playback when the screen turns off; errors from the video helper are printed and
     * dropped.
     */
    public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored, and actions other than screen-off fall
            // through the switch.
            if (action == null) return;
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    try {
                        if (feedAdapter != null && feedAdapter.getVideoHelper() != null) {
                            feedAdapter.getVideoHelper().stop(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes hidden, a view_feeds analytics event is sent with a feed
        // count. Nothing is sent without an activity, and a null adapter or feed list counts as 0.
        if (!isVisibleToUser) {

            try {
                if (getActivity() != null) {
                    int getFeedSize = 0;
                    if (createAdapter() != null) {
                        if (createAdapter().getFeeds() != null) {
                            getFeedSize = createAdapter().getFeeds().size();
                        }
                    }
                    new AnalyticsManager.Builder<>(new AnalyticsProperty.VIEW_FEEDS("推荐流动态", getFeedSize)).buildTrackV2("view_feeds");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void loadUserInfo(List<Feed> feedList) {
        // In waterfall mode no user info is requested for the page.
        if (!pinterestMode) {
            super.loadUserInfo(feedList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_discover;
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // page is reset before loading so appendPage takes the first-page path and replaces
            // the whole list.
            page = 1;
            loadFirstPage();
        }
    }

    /**
     * Static adapter for the two-column waterfall. It reaches the fragment only through its
     * constructor.
     */
    public static class WaterFallFeedsAdapter extends FeedMainAdapter {
        public WaterFallFeedsAdapter(Activity a, TopicMainFragment f) {
            super(a, f, f);
        }

        /**
         * Left empty, so no extra step follows item building in this mode.
         */
        @Override
        public void onItemsBuilt(List<FeedItem> allItems) {
        }

        @Override
        public List<FeedItem> buildItems(Feed feed, int pos) {
            // Adverts and star feeds keep the parent's items. Every other feed becomes exactly one
            // card: an image card when it has images, a text card otherwise.
            if (feed instanceof AdvertFeed || feed instanceof PriradexStarFeed || feed instanceof PriradexStarsFeed) {
                return super.buildItems(feed, pos);
            }
            List<FeedItem> items = new ArrayList<>();
            // Both items are built, but only one is added.
            FeedItem first = new TextItem(feed.fid);
            TopItem second = new TopItem(feed.fid);
            if (!feed.getImgs().isEmpty()) {
                items.add(second);
            } else {
                items.add(first);
            }
            return items;
        }

        /**
         * Linear scan over the feeds; the first matching fid wins, and null is returned when none
         * matches.
         */
        public Feed findFeedByFid(long fid) {
            for (int i = 0; i < getFeeds().size(); i++) {
                Feed f = getFeeds().get(i);
                if (f.fid == fid) {
                    return f;
                }
            }

            return null;
        }


        @Override
        public int getItemType(int position) {
            // TopItem maps to 1, AdvertItem to 188 whether or not it has video, and star items to
            // 11. All other items, text cards included, take the parent's type.
            FeedItem item = getItem(position);

            if (item instanceof TopItem) {
                return 1;
            } else if (item instanceof AdvertItem) {
                return 188;
            } else if (item instanceof PriradexStarItem) {
                return 11;
            }

            return super.getItemType(position);
        }

        @Override
        public IVH onCreateViewContentHolder(ViewGroup parent, int viewType) {
            // The banner row gets a 14dp bottom margin and 6dp side padding, the same 6dp that
            // bindViews gives the list.
            if (viewType == 14) {
                BannerTopicsVH holder = new BannerTopicsVH(parent, this);
                ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                lps.bottomMargin = ScreenUtils.dp2px(14f);

                holder.itemView.setPadding(ScreenUtils.dp2px(6f), holder.itemView.getPaddingTop(), ScreenUtils.dp2px(6f), holder.itemView.getPaddingBottom());
                return holder;

            } else if (viewType == 1) {
                return new WaterFallCardVH(parent, this, fragment);
            } else if (viewType == 200) {
                return new WaterFallCardTextVH(parent, this, fragment);
            } else if (viewType == 188 || viewType == 187) {
                // Types 187 and 188 share the waterfall advert card.
                return new WaterFallAdvertCardVH(parent, this, fragment);
            }if (viewType == 11) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                return new RecommendUserWaterVH(inflater, parent, this, "");
            }
            return super.onCreateViewContentHolder(parent, viewType);
        }

        @Override
        public void onBindViewContentHolder(IVH holder, int position) {
            int type = getItemViewType(position);

            if (type == 14) {
                BannerTopicsVH bannerTopicsVH = (BannerTopicsVH) holder;
                bannerTopicsVH.bindTopics(banners);
                // The banner row spans both columns.
                setFullSpan(holder.itemView);
                return;
            }

            if (type == 1) {
                // Card items store only a fid, so the feed is looked up by it; an unmatched fid
                // passes null to bindFeed.
                Feed feed = findFeedByFid(getItem(position).fid);
                WaterFallCardVH waterFallCardVH = (WaterFallCardVH) holder;
                waterFallCardVH.bindFeed(feed);
            } else if (type == 200) {
                Feed feed = findFeedByFid(getItem(position).fid);
                WaterFallCardTextVH waterFallCardVH = (WaterFallCardTextVH) holder;
                waterFallCardVH.bindFeed(feed);
            }
            else if (type == 188 || type == 187) {
                /**
                 * 广告
                 */
                AdvertItem item1 = (AdvertItem) getItem(position);
                WaterFallAdvertCardVH feedVH = (WaterFallAdvertCardVH) holder;
                feedVH.bindAdvert(item1.getAdvert());

            } else if (type == 0) {
                // Rows of type 0 also span both columns.
                setFullSpan(holder.itemView);
            }
            else if (type == 11){
                PriradexStarItem starItem = (PriradexStarItem) getItem(position);
                RecommendUserWaterVH vh = (RecommendUserWaterVH) holder;
                // The star row is bound with its adapter position.
                vh.bind(starItem.priradexStar, position);

            }
        }

        @Override
        public void onBindFooterView(FooterView tag, int position) {
            super.onBindFooterView(tag, position);
            // The footer spans both columns instead of fitting into one.
            setFullSpan(tag);
        }

        /**
         * Reuses existing staggered-grid params when present. Otherwise it builds new full-width
         * params that keep the old height, or WRAP_CONTENT when the view has no params.
         */
        public final void setFullSpan(View view) {
            ViewGroup.LayoutParams lps = view.getLayoutParams();
            if (lps instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sglps = (StaggeredGridLayoutManager.LayoutParams) lps;
                sglps.setFullSpan(true);
                view.setLayoutParams(sglps);

            } else {
                int height = lps == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lps.height;
                StaggeredGridLayoutManager.LayoutParams l = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                l.setFullSpan(true);
                view.setLayoutParams(l);
            }
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Two columns, no item animator and 6dp side padding.
        if (pinterestMode) {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            listView.setLayoutManager(manager);

            listView.setItemAnimator(null);
            listView.setPadding(ScreenUtils.dp2px(6f), listView.getPaddingTop(), ScreenUtils.dp2px(6f), listView.getPaddingBottom());

        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        // Pull-to-refresh goes through RefreshListener, which resets page and reloads the first
        // page.
        refreshRecycler.setOnRefreshListener(new RefreshListener());
    }


    @Override
    public void loadData(int action) {
        // Before onViewCreated sets viewModel, load requests are dropped.
        if (viewModel == null) return;

        // Action 0 is a full reload. Any other action loads the current page after the last feed
        // id, 20 at a time.
        if (action == 0) {
            page = 1;
            loadFirstPage();
        } else {
            viewModel.loadFeeds(refreshCount, sortType, page, getLastFeedId(), 20);
        }
    }

    @Override
    public FeedMainAdapter createAdapter() {
        // Each call builds a new adapter of the class that fits the mode.
        if (pinterestMode) {
            return new WaterFallFeedsAdapter(getActivity(), this);
        }
        return new RecommendFeedsAdapter(getActivity(), this);
    }

    /**
     * An inner class, so it can read the fragment's topics when it creates the pager holder.
     */
    public class RecommendFeedsAdapter extends FeedMainAdapter {
        public TopicPagerVH2 pagerHolder;
        public RecommendFeedsAdapter(Activity a, FeedFragment f) {
            super(a, f, f);
        }

        @Override
        public void onBindViewContentHolder(IVH h, int posInList) {
            int type = getItemViewType(posInList);
            if (type == 14) {
                BannerTopicsVH bannerTopicsVH = (BannerTopicsVH) h;
                bannerTopicsVH.bindTopics(banners);
            } else if (type == 15) {
            } else if (type == 187) {
                TopicAdvertImageVH advertImageVH = (TopicAdvertImageVH) h;
                AdvertItem item2 = (AdvertItem) getItem(posInList);
                advertImageVH.setAdvert(item2.getAdvert());
            } else if (type == 188) {
                TopicAdvertImageVH advertImageVH = (TopicAdvertImageVH) h;
                AdvertItem item2 = (AdvertItem) getItem(posInList);
                advertImageVH.setAdvert(item2.getAdvert());
                // Video adverts also attach the item's player to the holder's video view.
                item2.attachVideoView(advertImageVH.expendableVideoPlayerView);
            } else {
                super.onBindViewContentHolder(h, posInList);
            }
        }

        public void updateTopics(List<SimpleTopic> topics) {
            // Only the most recently created pager holder is kept. Before one exists, topics reach
            // it from the fragment's list when it is created.
            if (pagerHolder != null) {
                pagerHolder.setTopics(topics);
            }
        }


        @Override
        public int getItemType(int position) {
            FeedItem item = getItem(position);
            if (item instanceof BannerItem) {
                return 14;
            } else if (item instanceof TopicPagerItem) {
                return 15;
            } else if (item instanceof AdvertItem) {
                AdvertItem ai = (AdvertItem) item;
                // An advert with video maps to 188 and one without maps to 187, and both use
                // TopicAdvertImageVH.
                if (ai.getAdvert().hasVideo()) {
                    return 188;
                } else {
                    return 187;
                }
            }

            return super.getItemType(position);
        }

        @Override
        public IVH onCreateViewContentHolder(ViewGroup parent, int viewType) {
            if (viewType == 14) {
                return new BannerTopicsVH(parent, this);
            } else if (viewType == 15) {
                // The holder is kept so updateTopics can reach it later.
                pagerHolder = new TopicPagerVH2(parent, this);
                pagerHolder.setTopics(topics);
                return pagerHolder;
            } else if (viewType == 187) {
                return new TopicAdvertImageVH(parent, this);
            } else if (viewType == 188) {
                return new TopicAdvertImageVH(parent, this);
            }
            return super.onCreateViewContentHolder(parent, viewType);

        }

        @Override
        public List<FeedItem> buildItems(Feed feed, int pos) {
            // Adverts and star groups keep the parent's items with no banner or pager added.
            if (feed instanceof AdvertFeed || feed instanceof PriradexStarsFeed) {
                return super.buildItems(feed, pos);
            }

            List<FeedItem> items = super.buildItems(feed, pos);
            // The feed at position 0 gets the banner row placed before its own items.
            if (pos <= 0) {
                items.add(0, new BannerItem());
            }
            // The topic pager follows the items of the feed at position 3 when that feed's fid is
            // positive, so it sits after the fourth feed.
            if (pos == 3 && feed.getFid() > 0) {
                items.add(new TopicPagerItem());
            }

            return items;
        }


        public class BannerItem extends FeedItem {
            /**
             * A placeholder row with fid -1 that carries no feed.
             */
            public BannerItem() {
                super(-1L);
            }
        }

        public class TopicPagerItem extends FeedItem {
            public TopicPagerItem() {
                super(-1L, 15);
            }
        }
    }

    /**
     * 得到当前显示的是第几个tab
     */
    @Override
    public int getPosition() {
        // Always reports tab 1.
        return 1;
    }

    public void updateBanners(List<BannerTopic> topics) {
        // A null list is ignored. Banners are stored on the adapter and only the type-14 row is
        // redrawn; with no such row, the new banners show at the next bind.
        if (topics == null) return;

        if (feedAdapter != null) {
            ((FeedMainAdapter) feedAdapter).banners = topics;
            int pos = feedAdapter.findPositionByType(14);
            if (pos >= 0) {
                feedAdapter.notifyItemChanged(pos);
            }
        }
    }

    // Places one random star every 14 feeds; the offset carries over into the next 20-item page
    public final void insertPriradexStars(List<Feed> appendedFeeds, List<PriradexStar> stars) {
        // Returns when no stars remain or the offset is past the list's end; the offset then stays
        // as it is for the next page.
        if (stars.size() == 0 || starInsertPosition > appendedFeeds.size()) return;

        // Picks a random index from 0 to stars.size() - 1.
        int index = (int) (Math.random() * stars.size());
        // Example: offset 8 on a first page gives 20 − 8 = 12 < 14, so one star goes to index 8
        // and the offset becomes 14 − 12 = 2. On the next page, 20 − 2 = 18 ≥ 14, so a star goes
        // to 2, the offset becomes 16, and the recursion places one at 16, leaving 14 − 4 = 10.
        if ((20 - starInsertPosition) >= 14) {
            // No star is placed when starInsertPosition is past the end of the list, which a page
            // shorter than the offset can cause. After an earlier insert the
            // list is longer by one, so later offsets shift by the items already added.
            appendedFeeds.add(starInsertPosition, new PriradexStarFeed(stars.get(index)));
            // Removes the placed star from the list, which is the recommendUsers value itself when
            // one is set, so the same star is not placed twice.
            stars.remove(index);
            starInsertPosition += 14;
            // The offset grows by 14 on each call, so the recursion ends in the else branch or at
            // the early return.
            insertPriradexStars(appendedFeeds, stars);
        } else {
            appendedFeeds.add(starInsertPosition, new PriradexStarFeed(stars.get(index)));
            stars.remove(index);
            starInsertPosition = 14 - (20 - starInsertPosition);
        }
    }

    public final void appendPage(List<Feed> feeds, List<PublicAdvert> ads) {

        List<PriradexStar> stars;
        // With no recommended users yet, an empty list makes insertPriradexStars return at once.
        if (recommendUsers.getValue() != null) {
            stars = recommendUsers.getValue();
        } else {
            stars = new ArrayList<>();
        }

        if (page > 1) {
            // Later pages get stars inserted into the received list itself, with no adverts, and
            // are appended.
            insertPriradexStars(feeds, stars);
            feedAdapter.appendFeeds(feeds);
        } else {
            // A first page resets the offset and puts adverts into a copy first, so star positions
            // count advert rows. It then replaces all feeds.
            starInsertPosition = 8;
            List<Feed> appendedFeeds = insertAdverts(feeds, ads);
            insertPriradexStars(appendedFeeds, stars);
            feedAdapter.safeSetFeeds(appendedFeeds);
        }

        // page advances only here, and load-more is switched on, reversing what onViewCreated
        // turned off.
        page++;
        refreshRecycler.setFooterViewShow(true);
        refreshRecycler.setLoadAutoEnabled(true);
        refreshRecycler.setLoadEnabled(true);
    }

    public final List<Feed> insertAdverts(List<Feed> feeds, List<PublicAdvert> ads) {
        // Works on a copy so the received list is not changed.
        List<Feed> appendedFeeds = new ArrayList<>(feeds);

        int locations[];
        // The slots differ by layout: 4, 9 and 14 for the waterfall; 4, 7 and 9 for the list.
        if (pinterestMode) {
            locations = new int[]{
                    4, 9, 14
            };

        } else {
            locations = new int[]{
                    4, 7, 9
            };
        }

        // Advert i goes only to slot i, so at most three adverts are placed. Slots are indexes in
        // the growing list: with 20 feeds in list mode, adverts land at 4, 7 and 9, leaving 4,
        // then 2, then 1 feed before each.
        for (int i = 0; i < Math.min(locations.length, ads.size()); i++) {
            PublicAdvert ad = ads.get(i);
            int position = locations[i];
            // size equal to the slot still allows insertion at the end. A short page skips later
            // slots without moving the advert elsewhere; with 5 feeds, one advert goes to 4,
            // making 6 items, and slots 9 and 14 are skipped.
            if (appendedFeeds.size() >= position) {
                appendedFeeds.add(position, new AdvertFeed(ad));
            }
        }
        return appendedFeeds;
    }
}
