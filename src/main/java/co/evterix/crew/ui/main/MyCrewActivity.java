/*
 * Shows the current user's crew home screen as a swipe-to-refresh list, with a header whose icons
 * fade in as the list scrolls and a "more" menu of crew actions. loadAllData asks
 * CrewHomePresenter for the crew's sections, and the presenter answers through the
 * CrewHomeCallback methods (showCrewDetail, showStatistics, showCrewRank, showContributionRank,
 * showRecommendEvent), which store each result in a field. The pendingLoads counter and
 * onSectionLoaded decide when the stored results are pushed into CrewV25Adapter in one pass.
 * Choosing a different tier in the tier dialog replaces crewId and nodeId and restarts the same
 * cycle. EventBus events and onResume refresh the event and apply counts, which are computed on an
 * IO thread and delivered to the adapter on the main thread.
 */
package co.evterix.crew.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.eventbus.CrewAnnounceEvent;
import co.evterix.app.eventbus.CrewApplyEvent;
import co.evterix.app.eventbus.CrewEvnEvnet;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.BasePopupWindow;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewState;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.CrewTierInfo;
import co.evterix.crew.bean.crew.event.RecomEvent;
import co.evterix.crew.bean.crew.rank.CrewContributionHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewHomePageRankList;
import co.evterix.crew.bean.crew.statistics.CrewHomePageStatistics;
import co.evterix.crew.db.CheckInList;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.ui.crew.contribution.MyContributionDetailActivity;
import co.evterix.crew.ui.guide.GuideActivity;
import co.evterix.crew.ui.joinSetting.CrewJoinApplyActivity;
import co.evterix.crew.widget.TierChooseDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.core.UserManager;
import app.analytics.PageTracker;
import app.provider.CrewProvider2;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.model.holder.ids.IdListHolder;
import app.rx.SafeSubscriber;
import app.util.ListUtils;
import app.util.QueryParams;
import app.util.ScreenUtils;
import app.ui.dialog2.PresetSizePopupWindow;
import crew.broadcast.CrewUpdateReceiver;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import app.crew.presenter.CrewHomePresenter;
import app.crew.ui.detail.CrewHomeCallback;
import app.crew.util.CrewPrefs;
import app.crew.util.JoinApplyQuery;
import app.crew.util.TierInfoHelper;
import app.lib.crew.util.ui.unit.DimenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterActivity("mycrew")
public class MyCrewActivity extends AppCompactBaseActivity implements View.OnClickListener, CrewHomeCallback {

    /**
     * Filled from the route parameter "crewid" by TorvaDor.inject in onCreate, so it is only valid
     * after that call; a value of 0 only triggers a toast and loading still goes ahead with it.
     */
    @RouterField(value = "crewid")
    public int crewId;

    /**
     * Created in onCreate once loadingHelper exists, and released through unsubscribe in
     * onDestroy.
     */
    public CrewHomePresenter presenter;

    public CrewV25Adapter adapter;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_crew_top_more)
    public ImageView ivCrewTopMore;
    @BindView(R.id.iv_crew_top_notice)
    public ImageView ivCrewTopNotice;
    @BindView(R.id.iv_crew_top_member)
    public ImageView ivCrewTopMember;
    @BindView(R.id.iv_crew_top_act)
    public ImageView ivCrewTopAct;
    @BindView(R.id.iv_more_unread_dot)
    public ImageView ivMoreUnreadDot;

    /**
     * Created lazily by showPreparingDialog and reused afterwards, so repeated tier loads show the
     * same dialog instead of stacking new ones.
     */
    public MaterialDialog progressDialog;
    @BindView(R.id.rv_crew)
    public RecyclerView rv_crew;
    @BindView(R.id.sr_crew)
    public SwipeRefreshLayout sr_crew;
    public PresetSizePopupWindow morePopup;
    public BasePopupWindow.Builder2 morePopupBuilder;

    /**
     * scrollStart and scrollEnd are the list offsets in pixels, set by setSmallTopOffsets or
     * setLargeTopOffsets, between which the header icons fade from transparent to opaque.
     */
    public int scrollStart;
    public int scrollEnd;

    /**
     * Always scrollEnd minus scrollStart, and used as the divisor of the fade calculation in the
     * scroll listener.
     */
    public int scrollRange;

    /**
     * A running total of the dy values from onScrolled rather than a position read from the
     * RecyclerView.
     */
    public int scrollY = 0;
    /**
     * Progress of the header fade from 0 to 100; setHeaderAlpha receives this value divided by
     * 100.
     */
    public float scrollProgress;

    /**
     * Filled from the route parameter "nodeid"; it is replaced together with crewId when another
     * tier is chosen.
     */
    @RouterField(value = "nodeid")
    public int nodeId;

    public LoadingView loadingHelper;

    /**
     * Cleared at the start of every loadAllData, so the adapter never shows the recommendation of
     * a previously loaded tier.
     */
    public RecomEvent recomEvent;

    /**
     * These four results are the gate for bindAdapter: the adapter is only filled once all four
     * are non-null.
     */
    public CrewHomePageStatistics crewStatistics;
    public CrewHomePageRankList rankList;
    public CrewContributionHomePageRankList contributionRankList;
    public CrewDetail crewDetail;

    public TierChooseDialog tierDialog;

    /**
     * Whether the recommendation card is enabled, taken from CrewPrefs for the current recomEvent
     * in showRecommendEvent.
     */
    public boolean recomShown = false;

    /**
     * Counts the outstanding loads of one refresh cycle; onSectionLoaded decrements it and rebuilds the
     * list only when it reaches zero, so every restart of loadAllData must reset it to 4 first.
     */
    public int pendingLoads = 4;

    /**
     * Called once per finished section load. When the counter reaches zero it removes the loading
     * view, either builds the adapter or rebinds the existing one with the stored results, shows
     * the more button and stops the refresh spinner.
     */
    @Override
    public void onSectionLoaded() {
        pendingLoads--;
        if (pendingLoads <= 0) {
            // The rebuild happens only on the call that brings the count to zero; any later calls
            // in the same cycle run it again, because the test is <= 0.
            loadingHelper.cancel();
            if (adapter == null) {
                initAdapter();
            } else {
                bindAdapter(adapter);
                adapter.setStatsHidden(false);
                adapter.refresh();
            }
            ivCrewTopMore.setVisibility(View.VISIBLE);
            sr_crew.setRefreshing(false);
        }
    }

    /**
     * Drops the listed users from the user provider and then prefetches them again, so the ranking
     * rows load fresh user data instead of older entries.
     */
    public void setRankUids(List<Integer> uids) {
        crewManager.removeUsers(uids);
        crewManager.prefetchUsers(uids);
    }

    public List<CrewTierInfo> tierInfos = new ArrayList<>();

    /**
     * Presenter result for loadTiers, started by refreshCrewData: it stores the tiers, closes the
     * "preparing" dialog and opens the tier picker.
     */
    @Override
    public void showTiers(List<CrewTierInfo> tiers) {
        tierInfos = tiers;
        dismissPreparingDialog();
        showTierDialog(getContext());
    }

    public int getCrewId() {
        return crewId;
    }

    public int getNodeId() {
        return nodeId;
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views. The notice, member and
     * activity icons start unclickable, and the scroll listener makes them clickable once they are
     * visible enough.
     */
    public final void initView() {
        ivBack.setOnClickListener(this);
        ivCrewTopMore.setOnClickListener(this);
        ivCrewTopNotice.setOnClickListener(this);
        ivCrewTopMember.setOnClickListener(this);
        ivCrewTopAct.setOnClickListener(this);
        ivCrewTopNotice.setClickable(false);
        ivCrewTopMember.setClickable(false);
        ivCrewTopAct.setClickable(false);
        sr_crew.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
        // A pull-to-refresh resets the counter before reloading, so onSectionLoaded waits for a
        // full new set of results.
        sr_crew.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pendingLoads = 4;
                loadAllData(crewId, nodeId);
            }
        });
    }

    /**
     * Creates the single adapter instance with a vertical LinearLayoutManager; later refreshes
     * rebind this same adapter instead of replacing it.
     */
    public final void initAdapter() {
        adapter = new CrewV25Adapter(this);
        bindAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_crew.setLayoutManager(llm);
        rv_crew.setAdapter(adapter);
    }

    /**
     * Copies the stored results into the adapter only when all four are present; otherwise it does
     * nothing, so a partial cycle never shows half-filled sections. The contribution section is
     * enabled only when the crew type is 0, and the tier switch is offered when TierInfoHelper
     * reports several tiers for this crew and node.
     */
    public final void bindAdapter(CrewV25Adapter adapter) {
        if (crewDetail != null &&
                crewStatistics != null &&
                rankList != null &&
                contributionRankList != null) {
            setupMorePopup();
            this.adapter.setShowTierChange(TierInfoHelper.getInstance().isMultiTier(crewId, nodeId));
            adapter.setCrewDetail(crewDetail);
            adapter.setStatistics(crewStatistics);
            adapter.setRankMembers(rankList.getWeekRankList());
            adapter.setMyRank(rankList.getUserRank());
            adapter.setContributionEnabled(crewDetail.getCrewtype() == 0);
            adapter.setContributionMembers(contributionRankList.getRankList());
            adapter.setMyContribution(contributionRankList.getMyRank());
            this.adapter.setRecomEvent(recomEvent);
            this.adapter.setRecomEnabled(recomShown);
        }
    }

    /**
     * Builds the more popup and its listeners the first time, then on every call clears and
     * re-adds the items for the current role, crew type and club. This is why onMoreClicked calls
     * it right before showing the popup.
     */
    public final void setupMorePopup() {
        // Role 9 selects the dissolve flow and the "dissolve" title for the last item; any other
        // role gets the quit flow.
        boolean leader = crewState.role == 9;
        if (morePopup == null || morePopupBuilder == null) {
            morePopupBuilder = new BasePopupWindow.Builder2(this, ivCrewTopMore);
            morePopup = new PresetSizePopupWindow(ScreenUtils.getScreenWidth(this) * 2 / 5, BasePopupWindow.WRAP_CONTENT, morePopupBuilder);
            // item_key matches the value each item receives through setIconRes below: 0 join
            // settings, 1 invite, 2 club, 3 quit or dissolve, 4 my contribution.
            morePopup.setItemClickListener(new BasePopupWindow.OnMenuItemClickListener() {
                @Override
                public void onItemClick(int value_index, int item_key) {
                    if (item_key == 0) {
                        new AnalyticsManager.Builder().buildTrack("我的跑团-更多-入团申请设置");
                        Intent joinApplySettingIntent = new Intent(getContext(), CrewJoinApplyActivity.class);
                        putCrewExtras(joinApplySettingIntent);
                        startActivity(joinApplySettingIntent);
                        morePopup.dismiss();
                    } else if (item_key == 1) {
                        new AnalyticsManager.Builder().buildTrack("我的跑团-更多-邀请");
                        QueryParams queryParams = new QueryParams();
                        queryParams.put("crewid", getCrewId());
                        queryParams.put("nodeid", getNodeId());
                        // The invite screen gets crewid and nodeid as a query string built by
                        // QueryParams.
                        String inviteShareQuery = queryParams.toQueryString();

                        // 邀请分享界面
                        TorvaDor.getInstance().startActivity(getInviteContext(MyCrewActivity.this), "priradex://crew_invite_share?" + inviteShareQuery);
                        morePopup.dismiss();
                    } else if (item_key == 2) {
                        // The club id comes from crewDetail when it has a non-empty one, and
                        // otherwise falls back to crewState.clubid.
                        TorvaDor.getInstance().startActivity(getClubContext(MyCrewActivity.this), "priradex://www.crew-club.example/crew_club?club_id=" + (getCrewDetail(MyCrewActivity.this) != null && !TextUtils.isEmpty(getCrewDetail(MyCrewActivity.this).getClubid()) ? getCrewDetail(MyCrewActivity.this).getClubid() : getCrewState(MyCrewActivity.this).clubid));
                        morePopup.dismiss();
                    } else if (item_key == 3) {
                        if (leader) {
                            new AnalyticsManager.Builder().buildTrack("我的跑团-更多-解散跑团");
                            // Dissolving a crew is not done in the app: the dialog leads to an
                            // email draft addressed to crew support.
                            new MyMaterialDialog.SafeBuilder(getDissolveContext(MyCrewActivity.this))
                                    .title(R.string.quite_or_transfer_crew)
                                    .content(R.string.dissolve_v25_transfer_crew_tips)
                                    .positiveText(R.string.crew_i_know)
                                    .callback(new MyMaterialDialog.SafeButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            // An empty string is used when the user's phone number
                                            // is null, so the email text never contains the word
                                            // null.
                                            String phone = getCrewManager(MyCrewActivity.this).getMyInfo().getCell() != null ? getCrewManager(MyCrewActivity.this).getMyInfo().getCell() : "";
                                            Intent data = new Intent(Intent.ACTION_SENDTO);
                                            data.setData(Uri.parse("mailto:"));
                                            data.putExtra(Intent.EXTRA_EMAIL, new String[]{"crew-support@mail.example"});
                                            // The subject uses the crew name from the local store
                                            // found with node 0, and the body gets the crew id,
                                            // the user id and the phone; the replace call removes
                                            // each newline-plus-space sequence from the formatted
                                            // text.
                                            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.disband_v25_crew_subject, new CrewLocalStore().findCrew(getCrewId(), 0).crewname));
                                            data.putExtra(Intent.EXTRA_TEXT, getString(R.string.disband_v25_crew_text,
                                                    CrewState.getMyCrewId() + "", UserManager.getUserInfo().getUid() + "", phone).replace("\n ", ""));
                                            // The email intent is started only if some installed
                                            // app can handle it, which avoids an
                                            // ActivityNotFoundException on devices without a mail
                                            // client.
                                            if (data.resolveActivity(getPackageContext(MyCrewActivity.this).getPackageManager()) != null) {
                                                startActivity(data);
                                            }
                                        }
                                    }).show();
                        } else {
                            // 退出
                            new MyMaterialDialog.SafeBuilder(getQuitContext(MyCrewActivity.this))
                                    .title(R.string.tips)
                                    .content(R.string.sure2quit_crew)
                                    .positiveText(R.string.confirm_quit)
                                    .negativeText(R.string.think_about)
                                    .callback(new MyMaterialDialog.SafeButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            // The exit request is only sent for a positive crew
                                            // id; the presenter's success path ends in
                                            // hideLoading, which leaves this screen.
                                            if (getCrewIdOf(MyCrewActivity.this) > 0) {
                                                getPresenter(MyCrewActivity.this).exitCrew(getCrewIdOf(MyCrewActivity.this));
                                            }
                                        }
                                    })
                                    .show();
                        }
                        morePopup.dismiss();
                    } else if (item_key == 4) {
                        // Before opening the contribution page, the current score is saved to
                        // CrewPrefs, so isScoreChanged is false for that score on later rebuilds
                        // and the item's red dot goes away.
                        if (getContributionRankOf(MyCrewActivity.this) != null && getContributionRankOf(MyCrewActivity.this).getMyRank() != null) {
                            CrewPrefs.getInstance().saveContributionScore(getContributionRankOf(MyCrewActivity.this).getMyRank().getScore());
                        }
                        new AnalyticsManager.Builder().buildTrack("我的跑团-更多-我的贡献");
                        Intent contributionIntent = new Intent(MyCrewActivity.this, MyContributionDetailActivity.class);
                        contributionIntent.putExtra("crewId", getCrewIdOf(MyCrewActivity.this));
                        contributionIntent.putExtra("nodeId", getNodeIdOf(MyCrewActivity.this));
                        startActivity(contributionIntent);
                    }
                }
            });
            // This listener shows the red dot on the more button while any item is checked and
            // hides it when none is.
            morePopup.setCountListener(new BasePopupWindow.OnCheckedCountListener() {
                @Override
                public void onCheckedCountChanged(int count) {
                    if (count > 0) {
                        ivMoreUnreadDot.setVisibility(View.VISIBLE);
                    } else {
                        ivMoreUnreadDot.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        // Items are rebuilt from scratch on each call, so role or club changes since the last call
        // are reflected and no duplicates build up.
        morePopupBuilder.clearItems();
        if (crewDetail != null && crewDetail.getCrewtype() == 0) {
            BasePopupWindow.MenuItem2 myContributionItem = new BasePopupWindow.MenuItem2(getString(R.string.my_contribution), R.drawable.icon_crew_my_contribution);
            myContributionItem.setIconRes(4);
            myContributionItem.setTextSize(14);
            if (contributionRankList != null && contributionRankList.getMyRank() != null) {
                // The contribution item is checked, which feeds the unread dot, when CrewPrefs
                // reports that the current score differs from the one it stored.
                myContributionItem.setChecked(CrewPrefs.getInstance().isScoreChanged(contributionRankList.getMyRank().getScore()));
            } else {
                myContributionItem.setChecked(false);
            }
            morePopupBuilder.addItem(myContributionItem);
        }

        // Join-apply settings are offered only for roles 9 and 8.
        if (crewState.role == 9 || crewState.role == 8) {
            BasePopupWindow.MenuItem2 join_apply_setting = new BasePopupWindow.MenuItem2(getString(R.string.join_crew_setting), R.drawable.icon_crew_join_apply);
            join_apply_setting.setIconRes(0);
            join_apply_setting.setTextSize(14);
            morePopupBuilder.addItem(join_apply_setting);
        }
        BasePopupWindow.MenuItem2 invite = new BasePopupWindow.MenuItem2(getString(R.string.invite), R.drawable.icon_crew_join_invite);
        invite.setIconRes(1);
        invite.setTextSize(14);
        morePopupBuilder.addItem(invite);

        // The club item appears when either crewDetail or crewState has a non-empty club id, the
        // same two sources the click handler reads.
        if ((crewDetail != null && !TextUtils.isEmpty(crewDetail.clubid)) || (crewState != null && !TextUtils.isEmpty(crewState.clubid))) {
            BasePopupWindow.MenuItem2 allianceItem = new BasePopupWindow.MenuItem2(getString(R.string.my_alliance), R.drawable.icon_crew_alliance);
            allianceItem.setIconRes(2);
            allianceItem.setTextSize(14);
            morePopupBuilder.addItem(allianceItem);
        }
        BasePopupWindow.MenuItem2 quite = new BasePopupWindow.MenuItem2(getString(R.string.quite_crew), R.drawable.icon_crew_quit);
        quite.setIconRes(3);
        quite.setTextSize(14);
        if (leader) {
            quite.setTitle(getString(R.string.dissolve_crew));
        } else {
            quite.setTitle(getString(R.string.quite_crew));
        }
        morePopupBuilder.addItem(quite);

        // Applies the checked state of the freshly added items to the dot right away instead of
        // waiting for the count listener.
        updateUnreadDot();
    }

    /**
     * Only ever makes the dot visible, when at least one item is checked; hiding it is left to the
     * count listener set in setupMorePopup.
     */
    public final void updateUnreadDot() {
        if (morePopup != null) {
            List<BasePopupWindow.MenuItem2> menus = morePopup.getItems();
            if (menus != null) {
                for (BasePopupWindow.MenuItem2 item :
                        menus) {
                    if (item.isChecked()) {
                        ivMoreUnreadDot.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Reads crewDetail directly, so it must not be called before showCrewDetail has stored a
     * result.
     */
    public boolean isMultiCrew() {
        return crewDetail.isMuilt();
    }

    /**
     * Starts the tier switch: shows the preparing dialog and asks the presenter for the tiers,
     * which come back through showTiers.
     */
    public void refreshCrewData() {
        showPreparingDialog();
        presenter.loadTiers(crewId, nodeId, UserManager.getUserInfo().getUid());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_crew_top_more: {
                AnalyticsManager.appClick("我的跑团-更多", "", "", 0, "");
                onMoreClicked(view);
                break;
            }
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_crew_top_notice: {
                TorvaDor.getInstance().startActivity(this, "priradex://crew_announce_list?crew_id=" + getCrewId() + "&node_id=" + getNodeId());
                break;
            }
            case R.id.iv_crew_top_act: {
                TorvaDor.getInstance().startActivity(this, "priradex://crew_event_list?crew_id=" + getCrewId() + "&node_id=" + getNodeId());
                break;
            }
            // Opens the tier manager for a multi-tier crew and the single manager otherwise, both
            // through TorvaDor routes that carry the crew and node ids.
            case R.id.iv_crew_top_member: {
                PageTracker.trackEvent(getContext(), "crew_member");
                if (isMultiCrew()) {
                    // 小队管理
                    TorvaDor.getInstance().startActivity(getContext(), "priradex://crew_tier_manager?crew_id=" + getCrewId() + "&node_id=" + getNodeId());
                } else {
                    TorvaDor.getInstance().startActivity(getContext(), "priradex://crew_single_manager?crew_id=" + getCrewId() + "&node_id=" + getNodeId());
                }
                break;
            }
        }
    }

    /**
     * The order here matters. Route fields are injected before crewId is read, views are bound
     * before initView, crewState is read before setupMorePopup uses crewState.role, and
     * loadingHelper and presenter exist before loadAllData uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew);
        TorvaDor.inject(this);
        ButterKnife.bind(this);
        // Pads the top of the root view by the system status bar height so the layout's top
        // content starts below that height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int padding = ScreenUtils.getSystemStatusBarHeight();
            View root = findViewById(R.id.root_view);
            root.setPadding(root.getPaddingLeft(), padding, root.getPaddingRight(), root.getPaddingBottom());
        }
        EventBus.getDefault().register(this);
        initView();
        crewManager = ProviderManager.userProvider();
        crewRepository = new CrewLocalStore();
        if (crewId == 0) {
            showToast("网络开小差");
        }
        crew = crewRepository.findCrew(crewId, nodeId);
        stateRepository = new CrewStateStore();
        crewState = stateRepository.getState();
        setTopBarColorRes(R.color.crew_bg);
        setupMorePopup();
        initAdapter();
        loadingHelper = new BaseLoading(this);
        presenter = new CrewHomePresenter(this, loadingHelper);
        setSmallTopOffsets();
        // 首页滚动监听
        rv_crew.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 渐变效果
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                if (scrollY >= scrollStart) {
                    scrollProgress = (float) ((scrollY - scrollStart) * 100 / scrollRange);
                    scrollProgress = scrollProgress >= 100 ? 100 : scrollProgress;
                    setHeaderAlpha(scrollProgress / 100);
                }
                if (scrollY < scrollStart) {
                    scrollProgress = 0;
                    setHeaderAlpha(0);
                }
                if (scrollY > scrollEnd) {
                    scrollProgress = 100f;
                    setHeaderAlpha(1);
                }
                // Icons become clickable only once their alpha reaches 0.3 (progress 30 or more in
                // the example above), so nearly invisible icons cannot be tapped.
                if (ivCrewTopAct.getAlpha() >= 0.3) {
                    ivCrewTopAct.setClickable(true);
                    ivCrewTopNotice.setClickable(true);
                    ivCrewTopMember.setClickable(true);
                } else {
                    ivCrewTopAct.setClickable(false);
                    ivCrewTopNotice.setClickable(false);
                    ivCrewTopMember.setClickable(false);
                }
            }
        });
        loadAllData(crewId, nodeId);
        // crewCache is assigned here, after the first load has started; refreshCounts reads it,
        // and onResume calls refreshCounts only after onCreate has finished.
        crewCache = ProviderManager.crewProvider();
    }

    public UserProvider2 crewManager;
    public CrewStateStore stateRepository;
    public CrewLocalStore crewRepository;
    public CrewV2 crew;

    public CrewStateV2 crewState;

    public CrewProvider2 crewCache;

    /**
     * Unsubscribes presenter work and unregisters from EventBus, so callbacks and events no longer
     * reach a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The presenter calls this after the crew has been exited: it broadcasts a crew update, opens
     * the discover-crew route and closes this screen.
     */
    @Override
    public void hideLoading() {
        CrewUpdateReceiver.sendUpdateBroadcast(getApplicationContext());
        // 回跑团发现
        TorvaDor.getInstance().startActivity(this, "priradex://discover_crew");
        finish();
    }

    public boolean errorShown = false;

    /**
     * The error toast is shown at most once per activity instance, because errorShown is never
     * reset.
     */
    @Override
    public void onError() {
        if (!errorShown) {
            showToast("数据开小差，请重新加载吧");
            errorShown = true;
        }
    }

    /**
     * The same alpha is applied to all three header icons; the scroll listener then reads the
     * activity icon's alpha to decide whether the icons are clickable.
     */
    public final void setHeaderAlpha(float p) {
        ivCrewTopNotice.setAlpha(p);
        ivCrewTopAct.setAlpha(p);
        ivCrewTopMember.setAlpha(p);
    }

    public final void onMoreClicked(View v) {
        setupMorePopup();
        morePopup.show();
    }

    public final void putCrewExtras(Intent intent) {
        intent.putExtra("crewid", crewId);
        intent.putExtra("nodeid", nodeId);
    }

    /**
     * Both offset sets span 51.5 dp (235.5 to 287, and 91.5 to 143), so only the point where the
     * fade starts differs, not its speed.
     */
    public void setLargeTopOffsets() {
        scrollStart = DimenUtil.dp2px(this, 235.5f);
        scrollEnd = DimenUtil.dp2px(this, 287f);
        scrollRange = scrollEnd - scrollStart;
    }

    public void setSmallTopOffsets() {
        scrollStart = DimenUtil.dp2px(this, 91.5f);
        scrollEnd = DimenUtil.dp2px(this, 143f);
        scrollRange = scrollEnd - scrollStart;
    }

    /**
     * Starts the section requests of one refresh cycle for the given ids; callers set pendingLoads
     * first so onSectionLoaded counts this cycle from the start.
     */
    public final void loadAllData(int crewId, int nodeId) {
        loadingHelper.showProgressText(getString(R.string.refresh_loading), true);
        recomEvent = null;
        presenter.showMemberChange(crewId, nodeId);
        presenter.loadCrewStatistics(crewId, nodeId);
        presenter.loadHomeRank(crewId, "thisweek", nodeId);
        presenter.loadRecommendEvent(crewId, nodeId, UserManager.getUserInfo().getUid());
        presenter.loadContributionRank(crewId, nodeId);
    }

    /**
     * Check-in data is part of the callback interface but is not used by this screen.
     */
    @Override
    public void showCheckIns(CheckInList checkInList, int currentTime) {
    }

    /**
     * Besides storing the detail, this opens GuideActivity when CrewPrefs reports a first entry
     * for this user and page type, where type 2 is used for multi-tier crews and 1 otherwise.
     */
    @Override
    public void showCrewDetail(CrewDetail crewDetail) {
        this.crewDetail = crewDetail;
        // 第一次进入我的跑团
        int type = 1;
        if (crewDetail.isMuilt()) {
            type = 2;
        }
        if(CrewPrefs.getInstance().isFirstEnter(UserManager.getUserInfo().getUid(),type)) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("page_position", type);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void showStatistics(CrewHomePageStatistics statistics) {
        this.crewStatistics = statistics;
    }

    /**
     * The recommendation can arrive after the list has been built, so this rebinds the adapter,
     * and it refreshes the adapter only when the four gating results are already present.
     */
    @Override
    public void showRecommendEvent(RecomEvent recomEvent) {
        this.recomEvent = recomEvent;
        recomShown = CrewPrefs.getInstance().isNotCancelled(recomEvent);
        bindAdapter(adapter);
        if (crewDetail != null && crewStatistics != null && rankList != null && contributionRankList != null) {
            adapter.setStatsHidden(false);
            adapter.refresh();
        }
    }

    /**
     * Refreshes cached user data for every uid in the week ranking, so the rows show current user
     * info.
     */
    @Override
    public void showCrewRank(CrewHomePageRankList rankList) {
        this.rankList = rankList;
        setRankUids(ListUtils.pluckFieldValues(rankList.getWeekRankList(), "uid"));
    }

    @Override
    public void showContributionRank(CrewContributionHomePageRankList contributionRankList) {
        this.contributionRankList = contributionRankList;
        setRankUids(ListUtils.pluckFieldValues(contributionRankList.getRankList(), "uid"));
    }

    /**
     * Computes two counts on an IO thread and hands them to the adapter on the main thread. The
     * first is the crew count from the crew provider; the second is the crew role value from the
     * provider plus the pending join applications, which are queried only for team leaders,
     * assistants and node managers and count as 0 for everyone else.
     */
    public final void refreshCounts() {
        Observable.create(new Observable.OnSubscribe<Integer[]>() {
            @Override
            public void call(Subscriber<? super Integer[]> subscriber) {
                int joinApplyCount = 0;
                if (getCrewState(MyCrewActivity.this).isTeamLeader() || getCrewState(MyCrewActivity.this).isAssistant() || getCrewState(MyCrewActivity.this).isNodeManager()) {
                    JoinApplyQuery query = new JoinApplyQuery();
                    joinApplyCount = query.queryJoinApply(getCrewState(MyCrewActivity.this)).size();
                }
                subscriber.onNext(new Integer[]{getCrewCache(MyCrewActivity.this).getCrewCount(), getCrewCache(MyCrewActivity.this).getCrewRole(getCrewIdOf(MyCrewActivity.this)) + joinApplyCount});
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<Integer[]>() {
            @Override
            public void onNext(Integer[] integers) {
                // The adapter is checked for null because the result arrives asynchronously on the
                // main thread.
                if (getAdapter(MyCrewActivity.this) != null) {
                    getAdapter(MyCrewActivity.this).setEventCount(integers[0]);
                    getAdapter(MyCrewActivity.this).setApplyCount(integers[1]);
                }
            }
        });
    }

    /**
     * The static methods below read or write fields of the given instance, or forward calls to it;
     * the setters return the value they assigned.
     */
    public static int getScrollY(MyCrewActivity instance) {
        return instance.scrollY;
    }

    public static int getScrollStart(MyCrewActivity instance) {
        return instance.scrollStart;
    }

    public static int getNodeIdOf(MyCrewActivity instance) {
        return instance.nodeId;
    }

    public static AppCompatActivity getActivityContext(MyCrewActivity instance) {
        return instance.getContext();
    }

    public static PresetSizePopupWindow getMorePopup(MyCrewActivity instance) {
        return instance.morePopup;
    }

    public static AppCompatActivity getInviteContext(MyCrewActivity activity) {
        return activity.getContext();
    }

    public static AppCompatActivity getClubContext(MyCrewActivity activity) {
        return activity.getContext();
    }

    public static CrewDetail getCrewDetail(MyCrewActivity activity) {
        return activity.crewDetail;
    }

    public static UserProvider2 getCrewManager(MyCrewActivity instance) {
        return instance.crewManager;
    }

    public static int setScrollY(MyCrewActivity instance, int param1) {
        return instance.scrollY = param1;
    }

    public static float getScrollProgress(MyCrewActivity instance) {
        return instance.scrollProgress;
    }

    public static AppCompatActivity getPackageContext(MyCrewActivity activity) {
        return activity.getContext();
    }

    public static AppCompatActivity getDissolveContext(MyCrewActivity instance) {
        return instance.getContext();
    }

    public static CrewHomePresenter getPresenter(MyCrewActivity instance) {
        return instance.presenter;
    }

    public static AppCompatActivity getQuitContext(MyCrewActivity instance) {
        return instance.getContext();
    }

    public static CrewContributionHomePageRankList getContributionRankOf(MyCrewActivity instance) {
        return instance.contributionRankList;
    }

    public static TierChooseDialog getTierDialog(MyCrewActivity instance) {
        return instance.tierDialog;
    }

    public static void refreshCounts(MyCrewActivity instance) {
        instance.refreshCounts();
    }

    public static int getScrollRange(MyCrewActivity instance) {
        return instance.scrollRange;
    }

    public static int getScrollEnd(MyCrewActivity instance) {
        return instance.scrollEnd;
    }

    public static CrewV25Adapter getAdapter(MyCrewActivity instance) {
        return instance.adapter;
    }

    public static CrewStateV2 getCrewState(MyCrewActivity instance) {
        return instance.crewState;
    }

    public static CrewProvider2 getCrewCache(MyCrewActivity instance) {
        return instance.crewCache;
    }

    public static int getCrewIdOf(MyCrewActivity instance) {
        return instance.crewId;
    }

    public static int setPendingLoads(MyCrewActivity instance, int param1) {
        return instance.pendingLoads = param1;
    }

    public static int setNodeIdOf(MyCrewActivity instance, int param1) {
        return instance.nodeId = param1;
    }

    public static int setCrewIdOf(MyCrewActivity instance, int param1) {
        return instance.crewId = param1;
    }

    public static void reloadData(MyCrewActivity instance, int param1, int param2) {
        instance.loadAllData(param1, param2);
    }

    public static void setScrollAlphaOf(MyCrewActivity instance, float param1) {
        instance.setHeaderAlpha(param1);
    }

    public static float setScrollProgress(MyCrewActivity instance, float param1) {
        return instance.scrollProgress = param1;
    }

    /**
     * Shows the existing dialog again when it has already been created, so it keeps its first
     * context and content.
     */
    public void showPreparingDialog() {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .content("准备数据中...")
                    .progress(true, 0)
                    .cancelable(true)
                    .show();
        } else {
            progressDialog.show();
        }
    }

    public static void putCrewExtrasOf(MyCrewActivity instance, Intent param1) {
        instance.putCrewExtras(param1);
    }

    /**
     * Returns without showing anything when the tier list is null or empty. Any exception while
     * building or showing the dialog is caught and dropped, so the picker simply does not appear.
     */
    public void showTierDialog(Context context) {
        try {
            if (tierInfos == null || tierInfos.size() == 0) {
                return;
            }
            if (tierDialog == null) {
                tierDialog = new TierChooseDialog(context, R.style.dialog);
                // The listener is attached only when the dialog is first created and writes the
                // chosen ids into this activity's fields.
                tierDialog.setOnTierSelectedListener(new TierChooseDialog.OnTierSelectedListener() {
                    @Override
                    public void onTierSelected(CrewTierInfo tierInfo) {
                        new CrewStateStore();
                        // Remembers the chosen tier for this user through TierInfoHelper, then
                        // switches the screen to the chosen crew and node.
                        TierInfoHelper.getInstance().saveLastEnter(tierInfo.getCrewId(), UserManager.getUserInfo().getUid(), tierInfo.getNodeId(), tierInfo.getNodeType());
                        crewId = tierInfo.getCrewId();
                        nodeId = tierInfo.getNodeId();
                        // The counter is reset before reloading so onSectionLoaded waits for all
                        // sections of the new tier before rebinding.
                        pendingLoads = 4;
                        reloadData(MyCrewActivity.this, crewId, nodeId);
                        tierDialog.dismiss();
                        // The counts are refreshed here because crewId has just changed and the
                        // apply count depends on it.
                        refreshCounts();
                    }
                });
            }
            tierDialog.setTiers(tierInfos);
            tierDialog.show();
        } catch (Exception e) {
        }
    }

    public void dismissPreparingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * On an IdListHolder event, redraws the list with the statistics section hidden;
     * onSectionLoaded and onResume set the flag back to visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdListHolder idList) {
        if (adapter != null) {
            adapter.setStatsHidden(true);
            adapter.refresh();
        }
    }

    /**
     * Join applications, announcements and events (the next three handlers) can each change the
     * counts, so each one recomputes them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrewApplyEvent crewApplyEvent) {
        refreshCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrewAnnounceEvent crewAnnounceEvent) {
        refreshCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrewEvnEvnet crewEvnEvnet) {
        refreshCounts();
    }

    /**
     * Reloads the crew name and face from the local store, then redraws the list with statistics
     * visible and recomputes the counts. The adapter is already set here because onCreate calls
     * initAdapter before the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        syncCrewInfo();
        adapter.setCrewDetail(crewDetail);
        adapter.setStatsHidden(false);
        adapter.refresh();
        refreshCounts();
    }

    /**
     * Does nothing until showCrewDetail has stored a detail. After that it copies the name and
     * face URL of the locally stored crew into crewDetail, so the list shows the latest local
     * values.
     */
    public final void syncCrewInfo() {
        if (crewDetail != null) {
            crew = crewRepository.findCrew(crewId, nodeId);
            crewDetail.crewname = crew.getCrewname();
            crewDetail.faceurl = crew.getFaceurl();
        }
    }
}
