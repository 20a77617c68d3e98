/*
 * Builds a discovery screen from several lists, each filled by its own ViewModel: an entry grid, a
 * shortcut row, marathons, challenges, races, bet classes and courses. onViewCreated binds the
 * views, creates the ViewModels and adapters, registers handlers through observeViewModels, posts
 * the stored module config, and calls refreshAll to request fresh data. Each handler fills its
 * adapter and shows or hides its section. Five of these handlers also report to updateLoadState,
 * which stops the pull-to-refresh spinner only after all five requests have answered, with data or
 * with an error. Header buttons log an analytics click and open other screens by URI through
 * TorvaDor.
 */
package co.evterix.middleware.fragment_v5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.bet.viewmodel.BetRunViewModel;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.ChallengeListEntity;
import co.evterix.challenge.viewmodel.ChallengeListViewModel;
import co.evterix.marathon.viewmodel.OLMarathonViewModel;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.home.FindingModuleConfig;
import co.evterix.middleware.bean.jiran.Course;
import co.evterix.middleware.fragment_v5.adapter.HomeDiscoverBetRunAdapter;
import co.evterix.middleware.fragment_v5.adapter.HomeDiscoverBigListAdapter;
import co.evterix.middleware.fragment_v5.adapter.HomeDiscoverChallengeAdapter;
import co.evterix.middleware.fragment_v5.adapter.HomeDiscoverCourseAdapter;
import co.evterix.middleware.fragment_v5.adapter.HomeDiscoverMarathonAdapter;
import co.evterix.middleware.fragment_v5.adapter.HomeDiscoverRacesAdapter;
import co.evterix.middleware.fragment_v5.adapter.HomeDiscoverSmallListAdapter;
import co.evterix.middleware.viewmodel.HomeDiscoverViewModel;
import co.evterix.middleware.viewmodel.RaceViewModel;
import co.evterix.other.search.bean.SearchType;
import co.evterix.other.search.viewmodel.SearchViewModel;
import co.evterix.shoe.viewmodel.ShoeViewModel;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import app.util.DeviceUtils;
import app.util.KeyValueStore;
import app.util.ScreenUtils;
import app.core.json.GsonHolder;
import app.ui.guide.GuideBuilder;
import app.prefs.FindingModuleConfigStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDiscoverFragmentV5 extends HomeBaseFragmentV5 {
    @BindView(R2.id.layout_title)
    public ViewGroup layout_title;
    @BindView(R2.id.mBigListRecyclerView)
    public RecyclerView mBigListRecyclerView;
    @BindView(R2.id.mSmallListRecyclerView)
    public RecyclerView mSmallListRecyclerView;
    @BindView(R2.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R2.id.layout_marathon)
    public ViewGroup layout_marathon;
    @BindView(R2.id.layout_challenge)
    public ViewGroup layout_challenge;
    @BindView(R2.id.layout_race)
    public ViewGroup layout_race;
    @BindView(R2.id.layout_jiran_course)
    public View layout_jiran_course;
    @BindView(R2.id.layout_jiran_course_more)
    public View layout_jiran_course_more;
    @BindView(R2.id.layout_bet)
    public ViewGroup layout_bet;

    public HomeDiscoverViewModel discoverViewModel;
    /**
     * Its load() result is posted to configLiveData in onViewCreated, so the top lists are filled
     * before the network request answers.
     */
    public FindingModuleConfigStore configProvider;
    public OLMarathonViewModel marathonViewModel;
    public RaceViewModel raceViewModel;
    public BetRunViewModel betRunViewModel;
    public ChallengeListViewModel challengeViewModel;
    public ShoeViewModel shoeViewModel;
    public SearchViewModel searchViewModel;

    public HomeDiscoverBigListAdapter bigListAdapter;
    public HomeDiscoverSmallListAdapter smallListAdapter;
    public HomeDiscoverMarathonAdapter marathonAdapter;
    public HomeDiscoverRacesAdapter racesAdapter;
    public HomeDiscoverChallengeAdapter challengeAdapter;
    public HomeDiscoverBetRunAdapter betRunAdapter;

    /**
     * JSON of the last non-empty list of search types. It stays null until such a list arrives and
     * is handed to the search screen as is.
     */
    public String searchType;
    /**
     * Holds one slot per tracked request: 0 module config, 1 marathons, 2 challenges, 3 races, 4
     * bet classes. A slot turns true when its request answers, whether it succeeds or fails, and
     * the refresh listener clears all slots before each new round.
     */
    public boolean[] apiResultFlags = new boolean[5];
    @BindView(R2.id.iv_bg_marathon)
    public ImageView iv_bg_marathon;
    @BindView(R2.id.iv_bg_challenge)
    public ImageView iv_bg_challenge;
    @BindView(R2.id.iv_bg_race)
    public ImageView iv_bg_race;
    @BindView(R2.id.iv_bg_bet)
    public ImageView iv_bg_bet;

    @BindView(R2.id.marathonRecyclerView)
    public RecyclerView marathonRecyclerView;
    @BindView(2131429853)
    public RecyclerView recyclerVieJiranCourse;
    public HomeDiscoverCourseAdapter courseAdapter;
    @BindView(R2.id.mChallengeRecyclerView)
    public RecyclerView mChallengeRecyclerView;
    @BindView(R2.id.mRaceRecyclerView)
    public RecyclerView mRaceRecyclerView;
    @BindView(R2.id.mBetRunRecyclerView)
    public RecyclerView mBetRunRecyclerView;

    /**
     * Passes the screen's label to HomeBaseFragmentV5.
     */
    public HomeDiscoverFragmentV5() {
        super("发现");
    }

    /**
     * Starts all eight loads without waiting on any of them. Results reach the screen only through
     * the observers set up in observeViewModels. Only the first five loads feed apiResultFlags;
     * shoes, search types and courses never hold up the spinner.
     */
    public final void refreshAll() {
        // viewModels 重新请求数据
        discoverViewModel.loadFindingConfig();
        marathonViewModel.loadCachedList();
        challengeViewModel.loadChallengeList();
        raceViewModel.loadRaceEvents(15, 5, 1);
        betRunViewModel.loadBetClasses();
        shoeViewModel.loadStartings();
        searchViewModel.loadTypes();
        discoverViewModel.loadCourses();
    }

    /**
     * Registers a success handler and an error handler for each tracked request. The error handler
     * calls updateLoadState with the same index but false, so a failed request still counts as
     * answered. The search-type and course observers are tied to the view lifecycle; all the
     * others are tied to the fragment.
     */
    public final void observeViewModels() {
        // 大标题数据返回
        // reponse success.
        discoverViewModel.configLiveData.observe(this, this::onBigListResponse);
        // response error.
        discoverViewModel.configLiveData.getErrorData().observe(this, result -> updateLoadState(0, false));

        // 线上马拉松数据返回
        // reponse success.
        marathonViewModel.cachedList.observe(this, infoList -> {
            updateLoadState(1, true);
            // An empty list hides the whole section. Success was already recorded above, so the
            // spinner is not held up.
            if (infoList.size() == 0) {
                layout_marathon.setVisibility(View.GONE);
            } else {
                // When DeviceUtils.isSupported() is true, the adapter is left unfilled and the
                // section keeps the GONE state set in onViewCreated. updateLoadState has already
                // swapped the placeholder image for the list by this point.
                if (DeviceUtils.isSupported()) {
                    return;
                }
                layout_marathon.setVisibility(View.VISIBLE);
                marathonAdapter.setItems(infoList);
            }
        });
        // response error.
        marathonViewModel.cachedList.getErrorData().observe(this, result -> updateLoadState(1, false));

        // 近期赛事数据返回
        // reponse success.
        raceViewModel.raceEventsLiveData.observe(this, entities -> {
            // Unlike the marathon and bet sections, races are shown without any
            // DeviceUtils.isSupported() check.
            updateLoadState(3, true);
            if (entities.size() == 0) {
                layout_race.setVisibility(View.GONE);
            } else {
                layout_race.setVisibility(View.VISIBLE);
                racesAdapter.setItems(entities);
            }
        });
        // response error.
        raceViewModel.raceEventsLiveData.getErrorData().observe(this, result -> updateLoadState(3, false));

        // 一起来挑战数据返回
        // reponse success.
        challengeViewModel.challengeListData.observe(this, this::onChallengeListResponse);
        // response error.
        challengeViewModel.challengeListData.getErrorData().observe(this, result -> updateLoadState(2, false));

        // 瓜分奖金数据返回
        // reponse success.
        betRunViewModel.betClasses.observe(this, betClassV2s -> {
            updateLoadState(4, true);
            if (betClassV2s.size() == 0) {
                layout_bet.setVisibility(View.GONE);
            } else {
                // Same rule as marathons: the section stays hidden and the adapter stays empty
                // when DeviceUtils.isSupported() is true.
                if (DeviceUtils.isSupported()) {
                    return;
                }
                layout_bet.setVisibility(View.VISIBLE);
                betRunAdapter.setItems(betClassV2s);
            }
        });
        // response error.
        betRunViewModel.betClasses.getErrorData().observe(this, result -> updateLoadState(4, false));

        // Ignores the emitted list and only asks the shortcut adapter to rebind the items it
        // already holds.
        shoeViewModel.startingList.observe(this, shoes -> {
            smallListAdapter.notifyDataSetChanged();
        });

        searchViewModel.getTypesData().observe(getViewLifecycleOwner(), result -> {
            // A null or empty answer keeps the previous JSON, so a failed reload does not clear
            // types that are already known.
            if (result != null && result.data != null && result.data.size() > 0) {
                ArrayList<SearchType> datas = result.data;
                searchType = GsonHolder.getGson().toJson(datas);
            }
        });

        discoverViewModel.courseLiveData.observe(getViewLifecycleOwner(), new Observer<List<Course>>() {
            @Override
            public void onChanged(List<Course> courses) {
                // Null or empty lists leave the section hidden, as onViewCreated set it. It
                // becomes visible only when a non-empty list arrives and DeviceUtils.isSupported()
                // is false.
                if (courses == null || courses.size() <= 0) {
                    return;
                }
                if (DeviceUtils.isSupported()) {
                    return;
                }
                layout_jiran_course.setVisibility(View.VISIBLE);
                courseAdapter.setItems(courses);
                // Also asks the challenge adapter to redraw its current items.
                challengeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Marks request flag as answered. On success for flags 1 to 4, it hides that section's
     * background image and shows its list; flag 0 has no entry in either map, so only its slot
     * changes. An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public final void updateLoadState(int flag, boolean isSuccess) {
        apiResultFlags[flag] = true;
        System.out.println("mApiResultFlag[]=" + Arrays.toString(apiResultFlags) + ", flag=" + flag + ", isSuccess=" + isSuccess);
        if (isSuccess) {
            Map<Integer, View> bgMap = new HashMap<>();
            Map<Integer, View> rvMap = new HashMap<>();
            bgMap.put(1, iv_bg_marathon);
            bgMap.put(2, iv_bg_challenge);
            bgMap.put(3, iv_bg_race);
            bgMap.put(4, iv_bg_bet);
            rvMap.put(1, marathonRecyclerView);
            rvMap.put(2, mChallengeRecyclerView);
            rvMap.put(3, mRaceRecyclerView);
            rvMap.put(4, mBetRunRecyclerView);
            if (bgMap.containsKey(flag)) bgMap.get(flag).setVisibility(View.GONE);
            if (rvMap.containsKey(flag)) rvMap.get(flag).setVisibility(View.VISIBLE);
        }

        // Stops the spinner only when every slot is true. Example: after a pull clears the slots,
        // answers for races and bets give [false,false,false,true,true], and the spinner keeps
        // running until the other three arrive.
        for (boolean apiResultFlag : apiResultFlags) {
            if (!apiResultFlag) return;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Guide overlay built by onContentShow and kept so onHiddenChanged can hide it. It stays null
     * until a guide is actually created.
     */
    public View trainTipsView;

    @OnClick(2131428984)
    public void onRace(View view) {
        AnalyticsManager.appClick("广场-近期赛事-更多赛事", "", "", 0, "");

        TorvaDor.getInstance().startActivity(view.getContext(), "priradex://offline_event");
    }

    @OnClick(2131428947)
    public void onMarathon(View view) {
        AnalyticsManager.appClick("广场-最新线上马拉松-更多线上马", "", "", 0, "");

        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
        // built-in marathon list URI.
        String onlineMarathonUrl = NotifyParams.getInstance().getFinalParams2().onlineMarathonUrl;

        if (TextUtils.isEmpty(onlineMarathonUrl)) {
            onlineMarathonUrl = "priradex://olMarathonList";
        }

        TorvaDor.getInstance().startActivity(view.getContext(), onlineMarathonUrl);
    }

    @OnClick(2131428954)
    public void onMoreBet(View view) {
        AnalyticsManager.appClick("广场-瓜分奖金约定跑-更多跑班", "", "", 0, "");

        // Starts from the hosting activity rather than from the view's context as the other
        // handlers do.
        TorvaDor.getInstance().startActivity(getActivity(), "priradex://bet_class_list_L2");
    }

    @OnClick(2131428596)
    public void onScan(View view) {
        TorvaDor.getInstance().startActivity(view.getContext(), "priradex://qrcode");

        AnalyticsManager.appClick("广场-扫一扫", "", "", 0, ""); // 广场-扫一扫
    }

    @OnClick(R2.id.layout_jiran_course_more)
    public void onMoreJiranCourse(View view) {
        TorvaDor.getInstance().startActivity(getContext(), "priradex://www.rallaria.com/onfirefit");
    }

    @OnClick(2131427628)
    public void onViewClicked() {
        // searchType is still null here if no search types have arrived yet.
        GActivityCenter.SearchActivity().remoteSearchtype(searchType).start(this);
        AnalyticsManager.appClick("广场-搜索", "", "", 0, ""); // 广场-搜索
    }

    @OnClick(2131428819)
    public void onChallenge(View view) {
        AnalyticsManager.appClick("广场-一起来挑战-更多挑战", "", "", 0, "");  // 广场-一起来挑战-更多挑战
        TorvaDor.getInstance().startActivity(view.getContext(), "priradex://running_event?tab=1");
    }

    /**
     * Copies the hidden state into isHidden, which onContentShow reads after its delay. Hiding
     * also hides any guide overlay that is already showing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (isHidden) {
            if (trainTipsView != null) {
                trainTipsView.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_discover_v5, container, false);
    }

    /**
     * Order matters here. Views are bound first, then the ViewModels and adapters are created,
     * because observeViewModels uses both. Observers are registered before the stored config is
     * posted and before refreshAll runs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills every @BindView field, which each statement below relies on. The title's top
        // margin is then set to the status bar height on API 19 and later, and to 0 on older
        // versions.
        ButterKnife.bind(this, view);
        ((ViewGroup.MarginLayoutParams) layout_title.getLayoutParams()).topMargin =
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                        ? ScreenUtils.getSystemStatusBarHeight() : 0;
        // ViewModelProviders.of(this) scopes each ViewModel to this fragment, so all of them live
        // as long as the fragment does, not just its view.
        discoverViewModel = ViewModelProviders.of(this).get(HomeDiscoverViewModel.class);
        marathonViewModel = ViewModelProviders.of(this).get(OLMarathonViewModel.class);
        raceViewModel = ViewModelProviders.of(this).get(RaceViewModel.class);
        betRunViewModel = ViewModelProviders.of(this).get(BetRunViewModel.class);
        challengeViewModel = ViewModelProviders.of(this).get(ChallengeListViewModel.class);
        shoeViewModel = ViewModelProviders.of(this).get(ShoeViewModel.class);
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        configProvider = new FindingModuleConfigStore();
        // 大标题data
        mBigListRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        bigListAdapter = new HomeDiscoverBigListAdapter();
        mBigListRecyclerView.setAdapter(bigListAdapter);

        // 小标题data
        mSmallListRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        smallListAdapter = new HomeDiscoverSmallListAdapter();
        mSmallListRecyclerView.setAdapter(smallListAdapter);

        // 马拉松data
        marathonRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        marathonAdapter = new HomeDiscoverMarathonAdapter();
        marathonRecyclerView.setAdapter(marathonAdapter);
        // Scales a height of 156 on a 375-wide design to the real screen width. For example, a
        // 1080 px screen gives 1080 / 375 × 156 = 449.28, which is truncated to 449 px. The
        // placeholder image gets the same height.
        marathonRecyclerView.getLayoutParams().height = (int) (getScreenWidth() / 375f * 156);
        iv_bg_marathon.getLayoutParams().height = (int) (getScreenWidth() / 375f * 156);

        // 挑战data
        mChallengeRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        challengeAdapter = new HomeDiscoverChallengeAdapter(mChallengeRecyclerView);
        mChallengeRecyclerView.setAdapter(challengeAdapter);

        // 线下赛事data
        mRaceRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        racesAdapter = new HomeDiscoverRacesAdapter();
        mRaceRecyclerView.setAdapter(racesAdapter);

        // 约定跑data
        betRunAdapter = new HomeDiscoverBetRunAdapter(mBetRunRecyclerView);
        mBetRunRecyclerView.setAdapter(betRunAdapter);

        // 即燃课程
        layout_jiran_course.setVisibility(View.GONE);
        recyclerVieJiranCourse.setLayoutManager(new LinearLayoutManager(view.getContext()));
        courseAdapter = new HomeDiscoverCourseAdapter();
        recyclerVieJiranCourse.setAdapter(courseAdapter);

        // 绑定ViewModel
        observeViewModels();
        // 设置Swiperefresh刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Clearing every slot makes updateLoadState wait for a full new round before it stops
            // the spinner.
            Arrays.fill(apiResultFlags, false);
            refreshAll();
        });
        // postValue delivers the stored config on the main thread later. It goes through
        // onBigListResponse like a network answer, so it fills the top lists and also marks slot 0
        // as answered.
        FindingModuleConfig config = configProvider.load();
        discoverViewModel.configLiveData.postValue(config);
        // 数据加载，得到数据后更新UI
        refreshAll();

        // Hides the marathon, course and bet sections up front when DeviceUtils.isSupported() is
        // true. Their observers then return early and leave them hidden.
        if (DeviceUtils.isSupported()) {
            layout_marathon.setVisibility(View.GONE);
            layout_jiran_course.setVisibility(View.GONE);
            layout_bet.setVisibility(View.GONE);
        }
    }

    /**
     * Starts true, so onContentShow does nothing until onHiddenChanged(false) has been received.
     */
    public boolean isHidden = true;

    @Override
    public void onContentShow() {
        // Checks 500 ms after the content appears whether the shortcut guide should be shown. It
        // bails out if the fragment was hidden in the meantime.
        mSmallListRecyclerView.postDelayed(() -> {
            if (isHidden) {
                return;
            }
            if (!(KeyValueStore.getInstance().getBoolean("discover_train_tips", false))) {

                // findViewByPosition returns null when position 3 is not laid out, for example
                // when there are fewer than four shortcuts or the row is scrolled away. In that
                // case no guide is built.
                View viewAnchor = mSmallListRecyclerView.getLayoutManager().findViewByPosition(3);
                if (viewAnchor != null) {
                    GuideBuilder guideBuilder = new GuideBuilder();
                    guideBuilder.setParentView(getActivity().getWindow().getDecorView());
                    guideBuilder.setTargetView(viewAnchor);
                    guideBuilder.setOffsetTop(12);
                    guideBuilder.setOffsetLeft(12);
                    guideBuilder.setOffsetBottom(12);
                    guideBuilder.setOffsetRight(12);
                    trainTipsView = guideBuilder.createGuide(getActivity(), mSmallListRecyclerView);
                }
                // The flag is stored even when no guide was built, so later calls skip the attempt
                // for as long as the stored value stays true.
                KeyValueStore.getInstance().putBoolean("discover_train_tips", true);
            }

        }, 500);
    }

    private void onBigListResponse(FindingModuleConfig config) { // reponse success.
        updateLoadState(0, true);
        // Empty lists hide their row but are still passed to the adapters. A non-empty list makes
        // its row visible again.
        if (config.getBigList().size() == 0) {
            mBigListRecyclerView.setVisibility(View.GONE);
        } else {
            mBigListRecyclerView.setVisibility(View.VISIBLE);
        }
        if (config.getSmallList().size() == 0) {
            mSmallListRecyclerView.setVisibility(View.GONE);
        } else {
            mSmallListRecyclerView.setVisibility(View.VISIBLE);
        }
        bigListAdapter.setItems(config.getBigList());
        smallListAdapter.setItems(config.getSmallList());
    }

    private void onChallengeListResponse(ChallengeListEntity challengeEntity) { // reponse success.
        updateLoadState(2, true);
        List<ChallengeEventEntity> notCancelList = challengeEntity.getNotCancelList();
        if (notCancelList.size() == 0) {
            layout_challenge.setVisibility(View.GONE);
        } else {
            boolean isLast = false;
            ChallengeEventEntity eventEntity = null;
            // Only the first entry with challenge id -1 is picked; any later entries with id -1
            // remain in the list.
            for (ChallengeEventEntity eventEntity1 : notCancelList) {
                if (eventEntity1.getChallengeId() == -1) {
                    eventEntity = eventEntity1;
                    isLast = true;
                    break;
                }
            }

            if (isLast) {
                // remove(Object) drops the first element equal to the one found above before the
                // list reaches the adapter.
                notCancelList.remove(eventEntity);
            }
            layout_challenge.setVisibility(View.VISIBLE);
            challengeAdapter.setItems(notCancelList);
        }
    }
}
