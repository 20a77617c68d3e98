/*
 * Builds a themed, swipe-refreshable list of talks for one category, with optional slides and an
 * advert header, as a plain object whose view the host gets from getRootView(). The constructor
 * inflates and binds the view. setupList() must run after it to create the adapter and the
 * presenter and to start the first load, since presenter is only assigned there. Data then arrives
 * through presenter callbacks: showMedia() passes on the slides and then requests the talk page,
 * and showTalks() merges each page into the adapter and advances the page counter. onRefresh()
 * restarts paging and onLoad() continues it.
 */
package co.evterix.other.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.loading.SwipeRecyclerLoading;
import app.provider.ProviderManager;
import app.talk.cache.TalkCache;
import app.talk.presenter.TalkListPresenter;
import app.talk.presenter.TalkListView;

import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.handler.Subject;
import co.evterix.other.R;
import co.evterix.talk.bean.MediaSlideV2;
import co.evterix.talk.bean.TalkItem;
import co.evterix.talk.ui.adapter.TalkAdapterV2;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.talk.view.TalkListDisplay;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TalkCategoryFragmentV2 implements SwipeRefreshLayout.OnRefreshListener, PullUpSwipeRefreshLayout.OnLoadListener, TalkListDisplay {

    public Activity activity;
    public ListRecyclerView listView;
    public TalkAdapterV2 adapter;
    public int typeId;
    /**
     * Chooses the request form in loadPage() and onLoad(). A value of 1 overrides the choice that
     * typeId would make.
     */
    public int loadMode;
    /**
     * Next page to request. It starts at 1, onRefresh() resets it, and showTalks() advances it
     * after each non-empty result.
     */
    public int page = 1;
    public TalkCache CACHE_CATOGORY;//缓存类
    @BindView(R.id.swipeRefreshRecyclerView)
    public SwipeRefreshRecyclerView mSwipeRefreshListView;
    /**
     * Ids of talks already read, taken from CACHE_CATOGORY and given to the adapter to mark
     * clicked items.
     */
    public Set<String> cachedIds = new LinkedHashSet<>();
    public TalkListView presenter;
    public View rootView;
    public boolean showAll;//是否展示图片和动态广告
    public PublicAdvert advert;
    public boolean initialized;//是否已初始化
    public String category = "";

    public TalkCategoryFragmentV2(Activity activity, int typeId, int loadMode, String category) {
        this.activity = activity;
        this.typeId = typeId;
        this.loadMode = loadMode;
        this.showAll = typeId == 0;//全部的话:展示广告和轮播图，其他摄氧圈不展示
        this.category = category;
        this.CACHE_CATOGORY = new TalkCache();
        initRootView(activity);
    }

    /**
     * With showAll set, talks load only after slides arrive, because showMedia() then calls
     * loadPage(). Without it, talks load directly.
     */
    public final void loadData() {
        if (showAll) {
            presenter.loadMedia(typeId);
        } else {
            loadPage();
        }
    }

    /**
     * Requests 20 talks of the current page. loadMode 1 takes priority over typeId, and typeId 0
     * uses the overload without a type. For example, loadMode 0, typeId 0 and page 2 call
     * loadTalks(2, 20).
     */
    public final void loadPage() {
        if (loadMode == 1) {
            presenter.loadTalks(1, typeId, page, 20);
        } else if (typeId == 0) {
            presenter.loadTalks(page, 20);
        } else {
            presenter.loadTalks(typeId, page, 20);
        }
    }

    public void releaseAdapter() {
        if (adapter != null) {
            adapter.pauseAutoCycle();
        }
    }

    public void setupList() {
        if (rootView == null) {
            return;
        }
        // Marked here so the host can tell through isInitialized() that the list has been set up.
        initialized = true;
        this.cachedIds = CACHE_CATOGORY.getReadIdSet();
        this.cachedIds = this.cachedIds == null ? new HashSet<>() : this.cachedIds;

        listView = mSwipeRefreshListView.getRootListView();
        // Keeps Android from saving and restoring this list view's own state.
        listView.setSaveEnabled(false);
        adapter = new TalkAdapterV2(activity, showAll, this.category);
        adapter.setClickedIds(this.cachedIds);
        // The adapter highlight follows the theme provider's night mode, the same flag that picks
        // the style in initRootView().
        adapter.setHighlighted(ProviderManager.getThemeProvider().isNightMode());

        listView.removeEmptyView();
        listView.setRecyclerAdapter(adapter);

        // Loading more is triggered only through onLoad(), and showTalks() enables it per
        // result.
        mSwipeRefreshListView.setLoadAutoEnabled(false);
        mSwipeRefreshListView.setOnRefreshListener(this);
        mSwipeRefreshListView.setOnLoadListener(this);
        mSwipeRefreshListView.setRefreshing(true);

        // The presenter reports loading through this wrapper. It passes refresh-indicator changes
        // on only while page is 1, so loads of later pages leave the pull-to-refresh spinner
        // alone.
        presenter = new TalkListPresenter(this, new SwipeRecyclerLoading(mSwipeRefreshListView) {
            @Override
            public void setRefreshing(boolean refreshing) {
                if (page == 1) {
                    super.setRefreshing(refreshing);
                }
            }
        });
        reloadCache();
        // The first load comes last because it needs the presenter created just above.
        loadData();
    }

    /**
     * Re-reads the read-id set and redraws the list. It does nothing until setupList() has created
     * the adapter.
     */
    public void reloadCache() {
        if (adapter != null) {
            // As in setupList(), an empty set is used when the cache returns null.
            cachedIds = CACHE_CATOGORY.getReadIdSet();
            cachedIds = cachedIds == null ? new HashSet<>() : cachedIds;
            adapter.setClickedIds(this.cachedIds);
            adapter.notifyDataSetChanged();
        }
    }

    //加载话题
    @Override
    public void showTalks(List<TalkItem> items, int page) {
        // Fewer than 5 results are treated as the last page, so the footer and load-more are
        // turned off. An empty result returns here without touching the adapter or the page, so a
        // later onLoad() asks for the same page again.
        if (items.size() < 5) {
            mSwipeRefreshListView.setFooterViewShow(false);
            mSwipeRefreshListView.setLoadEnabled(false);

            if (items.size() == 0) {
                return;
            }
        } else {
            mSwipeRefreshListView.setFooterViewShow(true);
            mSwipeRefreshListView.setLoadEnabled(true);
        }

        // This uses the page number from the presenter, not the field. Earlier rows go first: 20
        // rows shown plus 3 from page 2 give 23 items.
        if (page > 1) {
            //加载更多事粘附到上面的
            items.addAll(0, adapter.getItems());
        }

        //把广告放到第一条
        if (null != advert) {
            // On every result the advert becomes the adapter header, with article id -1 and the
            // jump URL as both the link and the article URL.
            TalkAdapterV2.LinkTalkItem talkItem2 = new TalkAdapterV2.LinkTalkItem(advert.getJumpUrl());
            talkItem2.setArticleId(-1);
            talkItem2.title = advert.getAdTitle();
            talkItem2.articleUrl = advert.getJumpUrl();
            talkItem2.coverImg = advert.getImgUrl();
            adapter.setHeaderItem(talkItem2);

        }
        adapter.setItems(items);
        // Advances only after a non-empty result. For example, 20 items on page 1 leave page at 2
        // for the next onLoad().
        this.page += 1;
    }

    //轮播图数据
    @Override
    public void showMedia(List<MediaSlideV2> medias) {
        // Slides are set only in showAll mode, but the talk page is always requested afterwards,
        // which completes the chain started by loadData().
        if (activity != null && showAll) {
            adapter.setSlides(medias);
        }
        loadPage();
    }

    @Override
    public void showSubjects(List<Subject> subjects) {
    }

    @Override
    public void onLoad() {
        // Makes the same request choice as loadPage(), using the page already advanced by
        // showTalks().
        if (loadMode == 1) {
            presenter.loadTalks(1, typeId, page, 20);
        } else if (typeId == 0) {
            presenter.loadTalks(page, 20);
        } else {
            presenter.loadTalks(typeId, page, 20);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes showTalks() replace the list instead of prepending the old
        // items, and lets the refresh indicator show again.
        this.page = 1;
        loadData();
    }

    public void initRootView(Context context) {
        // Picks the night or day talk style from the theme provider and inflates through an
        // inflater cloned with that context, so the style applies to the layout. The views are
        // bound right after.
        Context themedContext = new ContextThemeWrapper(context, ProviderManager.getThemeProvider().isNightMode() ? R.style.talk_night_compact : R.style.talk_day_compact);
        rootView = activity.getLayoutInflater().cloneInContext(themedContext).inflate(R.layout.fragment_talk_category_v2, null, false);
        ButterKnife.bind(this, rootView);
        if (showAll) {
            // The advert is fetched only once, here, and only for the all-category view.
            // showTalks() then places it as the header.
            advert = ProviderManager.getAdvertProvider().getTalkAdvert();
        }
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
