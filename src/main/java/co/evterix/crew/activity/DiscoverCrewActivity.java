/*
 * Builds the crew discovery screen, where one RecyclerView adapter holds every section and
 * presenters plus a view model fill it through this activity's callbacks: city events, recommended
 * leaders, talks, crew lists, crew state and any pending create or apply. onCreate creates the
 * collaborators and calls initView to pick a province and city. It then calls loadData to fire the
 * section requests, and pull to refresh repeats loadData with a crew-state reload. The chosen
 * location and its fallback level are shared state, and so are the crew state and the pending
 * create and apply, which together decide whether the create menu item shows. On destroy, the
 * deepest section the user scrolled to is sent to analytics.
 */
package co.evterix.crew.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.LocationBean;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.eventbus.CrewEvnEvnet;
import co.evterix.app.handler.Subject;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CityCrewEvent;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.MyCrew;
import co.evterix.crew.bean.crew.RecommendLeaderBean;
import co.evterix.crew.domain.CrewApply;
import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.viewmodel.CrewDiscoverViewModel;
import co.evterix.crew.widget.CrewSwipeRefreshLayout;
import co.evterix.crew.widget.adapter.DiscoverCrewAdapter;
import co.evterix.talk.bean.MediaSlideV2;
import co.evterix.talk.bean.TalkItem;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;

import app.core.UserManager;
import app.provider.CrewProvider2;
import app.provider.LocationProvider2;
import app.provider.ProviderManager;
import app.user.cache.UserExtraCache;
import app.user.detail.UserListPresenter;
import app.user.detail.UserListView;
import app.loading.BaseLoading;
import app.ui.user.UserListListener;
import app.util.ListUtils;
import app.util.ResourceUtils;
import crew.cache.CrewListCache;
import crew.cache.CrewStateStore;
import crew.apply.presenter.ApplyPresenter;
import crew.event.presenter.CityEventContract;
import crew.event.presenter.CrewStateEventPresenter;
import app.crew.presenter.CrewPresenter;
import app.crew.presenter.CrewPresenterImpl;
import app.crew.presenter.CrewStateContract;
import app.crew.presenter.CrewStatePresenter;
import crew.view.apply.ApplyView;
import app.crew.ui.detail.CrewListCallback;
import app.crew.ui.detail.CrewStateCallback;
import app.crew.ui.event.EventListCallback;
import lib.runner.crew.util.Util;
import app.talk.presenter.TalkListView;
import app.talk.presenter.TalkListPresenter;
import app.talk.view.TalkListDisplay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterActivity("discover_crew")
public class DiscoverCrewActivity extends BaseDiscoverCrewActivity implements CrewListCallback,
        ApplyView, CrewStateCallback, EventListCallback, TalkListDisplay, UserListListener {

    /**
     * Created in onCreate with this activity as callback; used to load crew detail (again on every
     * CrewEvnEvnet), search crews for the chosen city, reload the user's crew and save or look up
     * pending applies.
     */
    public CrewPresenter recommendPresenter;

    /**
     * Every data callback clears this layout's refreshing indicator, so whichever response arrives
     * first stops the spinner that initView starts.
     */
    @BindView(2131429415)
    public CrewSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(2131429514)
    public TextView toolbar_title;

    /**
     * Single adapter for all sections; each callback replaces one section through its own setter,
     * and the scroll listener reads its item types.
     */
    public DiscoverCrewAdapter adapter;
    public LocationProvider2 locator;

    /**
     * In-progress crew creation and application, set by showCreatedCrew and showCrewApply; a
     * non-null value of either hides the create menu item.
     */
    public CrewCreateBean pendingCreate;
    public CrewApply pendingApply;
    /**
     * Null until onCreateOptionsMenu runs, which is why updateCreateMenuVisibility returns early
     * before the menu exists.
     */
    public MenuItem createItem;
    public CrewListCache crewDataSource;
    /**
     * Null until initView resolves them; onCreate calls initView before loadData so the first
     * requests already carry a location.
     */
    public String province, city;
    /**
     * Seeded from CrewStateStore so the menu logic has a value before showCrewState delivers a
     * fresh one.
     */
    public CrewStateV2 crewState;

    public CrewStateContract statePresenter;
    public UserListView userRecommender;
    public CityEventContract crewPresenter;
    public CrewDiscoverViewModel viewModel;
    public crew.apply.presenter.ApplyView cityPresenter;
    public TalkListView eventPresenter;

    /**
     * Holds the view model's raw list first, then only the entries that onUserInfosLoaded matched
     * to a loaded user.
     */
    public List<RecommendLeaderBean> leaders;

    public UserExtra userExtra;
    public UserExtraCache userExtraLoader;

    /**
     * switchToNextLocation moves this from 0 to 1 to 2 and stops at 2.
     */
    public int locationType = 0;// 0是定位城市，1是个人信息中城市，2是默认城市（北京）

    /**
     * Only ever grows, so it keeps the highest adapter item type seen as the first visible row;
     * onDestroy maps it to a section number.
     */
    public int boardPosition = 0;//浏览到的最远板块类型


    /**
     * Runs when the view model publishes leaders: stores the list and, if it has entries, plucks
     * their uid values and asks userRecommender for those users; names and avatars are merged
     * later in onUserInfosLoaded.
     */
    public Observer<List<RecommendLeaderBean>> recommendObserver = new Observer<List<RecommendLeaderBean>>() {
        @Override
        public void onChanged(@Nullable List<RecommendLeaderBean> list) {
            leaders = list;
            if (list.size() > 0) {
                List<Integer> ids = ListUtils.pluckFieldValues(list, "uid");
                if (!(ids == null || ids.size() <= 0))
                    userRecommender.loadUserInfos(ids);
            }
        }
    };

    /**
     * Order matters here: ButterKnife.bind must run before toolbar_title is styled, and the
     * adapter and userExtra must exist before initView, which attaches the adapter and may read
     * the profile city. The EventBus registration is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_crew);
        getSwipeBackLayout().setEnableGesture(false);
        ButterKnife.bind(this);
        setTitle(R.string.crew_crew);
        EventBus.getDefault().register(this);
        toolbar_title.setTextSize(20);
        toolbar_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolbar_title.setTextColor(ResourceUtils.getColor(R.color.white));

        crewState = new CrewStateStore().getState();
        locator = ProviderManager.locationProvider();
        crewDataSource = new CrewListCache();
        cityPresenter = new ApplyPresenter(this);
        recommendPresenter = new CrewPresenterImpl(this);
        eventPresenter = new TalkListPresenter(this, new BaseLoading(this));
        viewModel = (CrewDiscoverViewModel) ViewModelProviders.of(this).get(CrewDiscoverViewModel.class).bindLifecycle(this, new BaseLoading(this));
        statePresenter = new CrewStatePresenter(this);
        userRecommender = new UserListPresenter(this);
        crewPresenter = new CrewStateEventPresenter(this, new BaseLoading(this));
        adapter = new DiscoverCrewAdapter(this);

        viewModel.getLeaderList().observe(this, recommendObserver);
        userExtraLoader = new UserExtraCache();
        userExtra = userExtraLoader.getUserExtra(UserManager.getUserInfo().getUid());

        if (recommendPresenter != null) {
            recommendPresenter.loadCrewDetail();
        }
        initView();
        loadData();
    }

    /**
     * 加载同城活动、推荐团长、动态和跑团列表
     */
    public final void loadData() {
        // An empty answer for this city makes showCityEvents move to the next fallback location.
        crewPresenter.loadCityEvents(province, city, null, 0, 0);
        viewModel.loadLeaderList();
        eventPresenter.loadTalks(9, 1, 6);
        recommendPresenter.searchCrews(province, city, 0, 8);
    }

    @Override
    public void onUserInfosLoaded(List<UserInfo> list) {
        // For each leader in order, every loaded user with the same uid copies its nick and face
        // URL into that bean and adds it, so unmatched leaders are dropped and leader order is
        // kept. Example: leaders with uids 5, 7, 9 and users 9, 5 give leaders 5 and 9.
        mSwipeRefreshLayout.setRefreshing(false);
        List<RecommendLeaderBean> finalLeaders = new ArrayList<>();
        for (int i = 0; i < leaders.size(); i++) {
            for (UserInfo userInfo : list) {
                RecommendLeaderBean bean = leaders.get(i);
                if (bean.getUid() == userInfo.getUid()) {
                    bean.setSource_name(userInfo.getNick());
                    bean.setFaceurl(userInfo.getFaceurl());
                    finalLeaders.add(bean);
                }
            }
        }
        leaders = finalLeaders;
        if (adapter != null)
            adapter.setLeaderBeans(leaders);
    }

    /**
     * Picks the location in priority order: cached last location, then profile province and city
     * when both are non-empty (with a toast saying location failed), then the fixed default. It
     * records the level in locationType so switchToNextLocation can continue the chain.
     */
    public final void initView() {
        //根据缓存的城市定位，定位城市->个人信息城市->北京
        LocationBean locationBean = locator.getLastLocation();
        if (locationBean != null) {
            locationType = 0;
            province = locationBean.getProvince();
            city = locationBean.getCity();
        } else if (!TextUtils.isEmpty(userExtra.getProvince()) && !TextUtils.isEmpty(userExtra.getCity())) {
            locationType = 1;
            Toast.makeText(this, "定位获取失败", Toast.LENGTH_SHORT).show();
            province = userExtra.getProvince();
            city = userExtra.getCity();
        } else {
            locationType = 2;
            province = "北京";
            city = "北京";
        }


        ListRecyclerView mRecyclerView = mSwipeRefreshLayout.getRootListView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRecyclerAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);

        // The spinner shows until the first data callback; loading more is disabled, so the list
        // changes only by pull to refresh and callbacks.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setLoadAutoEnabled(false);
        mSwipeRefreshLayout.setLoadEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                statePresenter.loadCrewState();
                loadData();
            }
        });

        // Shows cached nearby crews at once, before any network answer.
        loadRecommendedCrews();

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible row's item type marks how far down the sections the user has
                // reached.
                int itemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int itemViewType = adapter.getItemType(itemPosition);
                if (itemViewType > boardPosition) {
                    boardPosition = itemViewType;
                }
            }
        });
    }

    /**
     * Called when a city returns no events; it steps to the next fallback and reloads only city
     * events. Example: the located city is empty, so level 1 uses the profile city; if that is
     * empty too, level 2 uses the default; a further empty result returns here without reloading,
     * which ends the chain.
     */
    public final void switchToNextLocation() {
        if (locationType == 2) {
            //如果从定位城市和用户个人城市都加载不到，则不再继续去加载
            return;
        } else if (locationType == 0) {
            locationType = 1;
            province = userExtra.getProvince();
            city = userExtra.getCity();
        } else if (locationType == 1) {
            locationType = 2;
            province = "北京";
            city = "北京";
        }
        crewPresenter.loadCityEvents(province, city, null, 0, 0);
    }

    /**
     * Reads the nearby list from CrewListCache and clears the spinner, since this data is local.
     */
    public final void loadRecommendedCrews() {
        mSwipeRefreshLayout.setRefreshing(false);
        List<CrewV2> crews = crewDataSource.getNearbyList();
        adapter.setRecommendCrews(crews);
    }

    public void updateCreateMenuVisibility() {
        if (createItem == null)
            return;
        // The item shows only when the user has no crew, is not applying, and has neither a
        // pending create nor a pending apply; any one of these hides it.
        if (!crewState.hasCrew() && !crewState.isApplying() && pendingCreate == null && pendingApply == null)
            createItem.setVisible(true);
        else
            createItem.setVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // The apply id from the result is looked up among pending applies and shown as the
            // created crew; without data the pending create is cleared.
            case 101: {
                if (data != null) {
                    int applyId = data.getIntExtra("applyId", 0);
                    showCreatedCrew(recommendPresenter.findPendingApply(applyId));
                } else
                    showCreatedCrew(null);
                break;
            }
            // 102 is the request code used when starting crew creation from the create menu item.
            case 102: {
                if (recommendPresenter != null) {
                    recommendPresenter.savePendingApplies();
                }
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The create item is kept so its visibility can be toggled later; it is applied at once
        // because crew state may already be known.
        createItem = menu.add("create").setIcon(R.drawable.icon_crew_create).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add("search").setIcon(R.drawable.ic_crew_discover_search).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateCreateMenuVisibility();
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(CharSequence itemTitle) {
        // Items are matched by the titles given in onCreateOptionsMenu; "crew_info" starts the
        // crew main screen and still falls through to super.
        if (itemTitle.equals("create")) {
            new AnalyticsManager.Builder<String>().buildTrack("跑团-创建跑团");
            TorvaDor.getInstance().startActivityForResult(this, "priradex://crew_create", 102);
            return true;
        } else if (itemTitle.equals("search")) {
            new AnalyticsManager.Builder<String>().buildTrack("跑团-搜索");
            TorvaDor.getInstance().startActivity(getContext(), "priradex://search?searchType=crew,crew_node");
            return true;
        } else if (itemTitle.equals("crew_info")) {
            GActivityCenter.CrewMainActivity().start(getContext());
        }

        return super.onOptionsItemSelected(itemTitle);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading crew state and the local apply on every resume keeps the menu and sections in
        // step with changes made on other screens.
        if (statePresenter != null)
            statePresenter.loadCrewState();
        if (cityPresenter != null) {
            cityPresenter.loadLocalApply();
        }
    }

    @Override
    public void showCityEvents(List<CityCrewEvent> events) {
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty result leaves the adapter untouched and tries the next location.
        if (events.size() == 0) {
            //当前城市没有数据时，自动加载下一个定位
            switchToNextLocation();
            return;
        }
        List<CityCrewEvent> cityEvents = Util.converCityEvent(events, city);
        if (adapter != null) {
            // Only the first five converted events are shown. Example: 8 events give 5, while 3
            // give all 3.
            adapter.setCityCrewEvents(cityEvents.size() > 5 ? cityEvents.subList(0, 5) : cityEvents);
        }
    }

    @Override
    public void showEvents(List<CrewEventV2> events) {

    }

    @Override
    public void showCrewState(CrewStateV2 crewState) {
        mSwipeRefreshLayout.setRefreshing(false);
        this.crewState = crewState;
        if (adapter != null)
            adapter.setCrewState(this.crewState);
        // With a crew, the crew is reloaded and the shared crew provider refreshed; without one,
        // pending applies are saved and the ongoing apply is requested.
        if (crewState.hasCrew()) {
            recommendPresenter.reloadCrew();
            CrewProvider2 crewProvider = ProviderManager.crewProvider();
            if (crewProvider != null) {
                crewProvider.refreshCrews();
            }
        } else {
            recommendPresenter.savePendingApplies();
            cityPresenter.getUserOnGoingApplyCrew();
        }

        // Runs last so the menu reflects the state just stored.
        updateCreateMenuVisibility();
    }

    @Override
    public void showMedia(List<MediaSlideV2> slides) {
    }

    @Override
    public void showTalks(List<TalkItem> list, int page) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (adapter != null)
            adapter.setTalkItems(list);
    }

    @Override
    public void showSubjects(List<Subject> subjects) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        int position;
        // Maps the deepest item type to a section number: types 9 to 12 become 2 to 5, and
        // anything else becomes 1. Example: reaching type 11 reports position 4.
        switch (boardPosition) {
            case 9:
                position = 2;
                break;
            case 10:
                position = 3;
                break;
            case 11:
                position = 4;
                break;
            case 12:
                position = 5;
                break;
            default:
                position = 1;
                break;
        }
        String message = "onScrolled:" + position;
        new AnalyticsManager.Builder<Integer>().property("位置", position).buildTrack("跑团主页跳出前浏览到哪个板块");
    }

    /**
     * Delivered on the main thread only while registered from onCreate to onDestroy; each event
     * reloads crew detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrewEvnEvnet event) {
        if (recommendPresenter != null) {
            recommendPresenter.loadCrewDetail();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance that gets a new intent reloads crew state, creating the presenter
        // first if it is missing.
        if (statePresenter == null) {
            statePresenter = new CrewStatePresenter(this);
        }
        statePresenter.loadCrewState();
    }

    @Override
    public void showCreatedCrew(CrewCreateBean crew) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null crew clears the pending create, which can make the create item visible again.
        pendingCreate = crew;
        if (adapter != null)
            adapter.setCrewCreateBean(pendingCreate);
        updateCreateMenuVisibility();
    }

    @Override
    public void showCrewApply(CrewApply apply) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null apply clears the pending apply and updates the menu the same way.
        pendingApply = apply;
        adapter.setCrewApply(pendingApply);
        updateCreateMenuVisibility();
    }

    @Override
    public void onPageLoaded(List<UserDetail> users, int nextPage) {

    }

    @Override
    public void onUsersRefreshed(List<UserDetail> users) {

    }

    @Override
    public void showCrewPage(List<CrewV2> crews, int nextPage, int totalPage) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (adapter != null)
            adapter.setCrewList(crews);
    }

    @Override
    public void appendCrewPage(List<CrewV2> crews, int nextPage, int totalPage) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (adapter != null) {
            List<CrewV2> currentList = adapter.getRecommendCrews();
            // The current list is cut to nextPage entries when longer, and the new crews follow.
            // Example: 10 current, nextPage 8 and 4 new give the first 8 plus the 4.
            if (currentList.size() > nextPage) {
                currentList = currentList.subList(0, nextPage);
            }
            currentList.addAll(crews);
            adapter.setRecommendCrews(currentList);
        }
    }

    @Override
    public void showMyCrew(MyCrew myCrew) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (adapter != null)
            adapter.setMyCrew(myCrew);
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void showMessage(String message) {

    }
}
