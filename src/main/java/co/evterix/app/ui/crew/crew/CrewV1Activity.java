/*
 * Runs a crew's home page: a list whose first row is a large crew header, followed by paged member
 * check-ins, with a compact header bar pinned above the list. onCreate reads the routed crew and
 * node ids and builds caches and presenters. It shows cached check-ins right away, then
 * refreshCrewData asks the presenters for fresh data; their results arrive through showCrewDetail
 * and showCheckIns, which update the shared fields that getView reads. The scroll listener turns
 * the header row's scroll distance into a 0–1 progress that fades the pinned header in, moves the
 * crew and club icons into it, and moves the header block out of the list row into listHeader and
 * back. With no crew id, a simple "no crew" page is shown instead.
 */
package co.evterix.app.ui.crew.crew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.activity.base.SimpleFragmentActivity;
import co.evterix.app.activity.crew.CrewClubActivity;
import co.evterix.app.activity.record.RecordDataActivity;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.BasicUser;
import co.evterix.app.domain.Relation;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.fragment.CrewSettingFragment;
import co.evterix.app.lisenter.PriradexCrewAppListener;
import co.evterix.app.listener.CrewUserOnClickListener;
import co.evterix.app.ui.crew.rank.CrewV1RankActivity;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.TopBar;
import co.evterix.crew.bean.crew.CrewClub;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.CrewTierInfo;
import co.evterix.crew.bean.crew.event.RecomEvent;
import co.evterix.crew.bean.crew.multiTier.CrewEvent;
import co.evterix.crew.bean.crew.rank.CrewContributionHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewHomePageRankList;
import co.evterix.crew.bean.crew.statistics.CrewHomePageStatistics;
import co.evterix.crew.db.CheckInList;
import co.evterix.crew.domain.CheckIn;
import co.evterix.crew.domain.CrewV2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.list.ListViewV2;
import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import app.analytics.PageTracker;
import app.data.CrewHelper;
import app.api.misc2.ImageUrls;
import app.provider.ProviderManager;
import app.user.detail.UserListPresenter;
import app.user.detail.UserListView;
import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.ui.user.UserListListener;
import app.user.cache.UserInfoCache;
import app.util.ActivityUtils;
import app.util.AppConfig;
import app.util.CityNameUtils;
import app.util.DistanceUnits;
import app.util.ImageLoader;
import app.util.KeyValueStore;
import app.util.ListUtils;
import app.util.NumberFormatUtil;
import app.util.ScreenUtils;
import app.util.ThreadPoolManager;
import app.util.TimeUtils;
import crew.broadcast.CrewUpdateReceiver;
import crew.cache.CrewCacheInit;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.cache.announce.CrewAnnounceDao;
import crew.cache.announce.CrewAnnounceDaoImpl;
import crew.applicant.cache.ApplicantCache;
import crew.club.cache.ClubCache;
import crew.event.cache.CachedEventStore;
import crew.layer.presenter.LayerPresenter;
import crew.layer.presenter.LayerView;
import app.crew.presenter.CrewDetailView;
import app.crew.presenter.CrewHomePresenter;
import app.crew.presenter.CrewJoinPresenter;
import app.crew.presenter.CrewJoinPresenterImpl;
import app.crew.presenter.CrewStateContract;
import app.crew.presenter.CrewStatePresenter;
import app.crew.ui.detail.CrewHomeCallback;
import app.crew.ui.detail.CrewPageCallback;
import app.crew.ui.detail.CrewStateCallback;
import app.crew.util.TierInfoHelper;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the router path "crew_v1". Presenters, the user-list loader and the page and
 * state hosts call back into this class; several of those callbacks have empty bodies, so only the
 * ones with code change the screen.
 */
@RouterActivity("crew_v1")
public class CrewV1Activity extends BaseActivity implements View.OnClickListener, UserListListener, CrewPageCallback, CrewStateCallback, CrewHomeCallback {
    /**
     * Crew currently shown. It comes from the local store in onCreate and onResume and is replaced
     * by the server detail in showCrewDetail. It stays null when the crew is not cached and no
     * detail has arrived, which is why the adapter and refreshCrewViews check for null.
     */
    public CrewV2 crew;
    /**
     * Snapshot of the signed-in user's own crew membership (crew id, role, applying flag). It is
     * read again on resume, on the CREW_UPDATE broadcast and on page events, and the adapter
     * compares it with mCrewId to choose the join/cancel state.
     */
    public CrewStateV2 crewState;

    /**
     * When true, tapping the club icon in the pinned header finishes this screen instead of
     * opening another club screen on top of it.
     */
    @RouterField("is_from_club")
    public boolean isFromClubActivity;

    /**
     * Crew to show, filled by TorvaDor.inject in onCreate and replaced by onCrewEvent. A value of
     * zero or less selects the "no crew" layout.
     */
    @RouterField("crewid")
    public int mCrewId;

    /**
     * Node within a multi-tier crew. onCreate resets it to 0 when the shown crew is not the user's
     * own crew.
     */
    @RouterField("nodeid")
    public int nodeId;

    // data repos
    public CrewStateStore crewStateRepo;
    /**
     * Looked up by the crew's clubid in refreshCrewViews to give the adapter its club.
     */
    public ClubCache clubRepo;
    public CrewLocalStore crewRepo;
    /**
     * Its countUnread value drives the message-board count on the header row, shown only to crew
     * members.
     */
    public CrewAnnounceDao unreadRepo;
    /**
     * Unread applicant count shown on the top bar, but only when crewState says the user is a team
     * leader.
     */
    public ApplicantCache badgeRepo;
    /**
     * Nick and avatar per uid. loadUsers fills it and the check-in rows read it. Rows whose uid is
     * not cached yet show an empty name until onUsersRefreshed redraws them.
     */
    public UserInfoCache userCache;
    // presenters
    public CrewStateContract crewStatePresenter;
    public CrewJoinPresenter crewApplyPresenter;
    /**
     * Declared as CrewDetailView but holds a CrewHomePresenter built with this activity and the
     * shared loading view. loadCrewDetail and loadCheckInPage are its only callers here.
     */
    public CrewDetailView crewDetailPresenter;
    /**
     * Built over an event store keyed by the user's own uid and own crew id, not mCrewId. It is
     * used only by loadCheckIns.
     */
    public LayerView checkInPresenter;
    public UserListView userInfoLoader;
    /**
     * Kept so onDestroy can unregister the same listener that onCreate registered.
     */
    public CrewUpdateReceiver updateListener;

    /**
     * Bound by ButterKnife only in the crew layout, so it stays null on the "no crew" page.
     */
    @BindView(R.id.swiperefreshlistview_crew)
    public SwipeRefreshListView mSwipeRefreshListView;
    /**
     * Fixed container above the list. It holds the pinned header and, while the list is scrolled
     * past the header row, the detached header block placed below it.
     */
    @BindView(R.id.layout_header)
    public ViewGroup listHeader;

    /**
     * Created in onCreate before initListView, because setAdapter needs it. It is null on the "no
     * crew" page, which is why the broadcast listener and refreshCrewViews check for null.
     */
    public CrewListAdatper adapter;
    /**
     * The pinned compact header owned by the activity. It is separate from adapter.headerHolder,
     * which belongs to the list's first row.
     */
    public CrewHeaderHolder headerHolder = new CrewHeaderHolder();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * False until showCrewDetail runs. Until then getView hides the join, function, notice and
     * club rows, so the header never shows membership controls based only on cached data.
     */
    public boolean detailLoaded;
    /**
     * Check-in page size sent to the presenter. A returned page shorter than this marks the end of
     * the list.
     */
    public int pageSize = 20;
    /**
     * Height of the header row's top section plus 10dp, written once by CrewLayoutListener. It
     * stays 0 until that layout pass and is used as the club icons' starting top margin.
     */
    public float headerHeight;
    public ListViewV2 listView;

    /**
     * Main-thread handler used for the delayed snap scroll in onScrollStateChanged.
     */
    public Handler handler = new Handler();
    /**
     * These three values come from the last showCheckIns and are drawn in the header row;
     * checkinRate is a percentage.
     */
    public int checkinNum;
    public int totalMember;
    public double checkinRate;

    /**
     * Reads and writes activity fields such as headerHolder, adapter and listView, so it only
     * works after initListView has attached it.
     */
    public CrewScrollListener scrollListener = new CrewScrollListener();
    /**
     * Application reason kept across dialog openings. The text watcher updates it and it is sent
     * with applyJoin.
     */
    public String applyReason = "";

    /**
     * Kept in a field so onPageScrolled and the dialog's cancel button can dismiss it.
     */
    public Dialog applicationDialog;
    /**
     * Set in showCrewDetail from the club's face URL plus the thumbnail suffix.
     */
    public Uri clubFaceUri;

    /**
     * Returns a bare anonymous BaseLoading. onCreate passes the same instance to the join and home
     * presenters, so both report loading through one view.
     */
    public LoadingView createCallback() {
        BaseLoading loading = new BaseLoading(this) {
        };
        return loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCrewEvent to receive crew switches. Registration happens before the layout
        // branch, so it is active on both pages, and onDestroy removes it.
        EventBus.getDefault().register(this);
        LoadingView loading = createCallback();

        userCache = new UserInfoCache();
        crewRepo = new CrewLocalStore();
        clubRepo = new ClubCache();
        crewStateRepo = new CrewStateStore();
        new CrewCacheInit();
        badgeRepo = new ApplicantCache();
        unreadRepo = new CrewAnnounceDaoImpl();

        userInfoLoader = new UserListPresenter(this);
        crewApplyPresenter = new CrewJoinPresenterImpl(this, loading);
        crewStatePresenter = new CrewStatePresenter(this);
        // The event store is keyed by MyInfo's uid and own crew id, so layers load for the user's
        // crew even when another crew is shown.
        checkInPresenter = new LayerPresenter(new CachedEventStore(MyInfo.getInstance().getUid(), MyInfo.getInstance().getMyCrewid()));

        crewDetailPresenter = new CrewHomePresenter(this, loading);

        TierInfoHelper.getInstance();

        // Read before the receiver is registered and before the crew-id comparison below, both of
        // which need a state object.
        crewState = crewStateRepo.getState();
        // Any broadcast action redraws the adapter. Only CREW_UPDATE also rereads the stored state
        // and refreshes the top bar, badge and adapter membership flags.
        updateListener = CrewUpdateReceiver.register(this, new CrewUpdateReceiver.UpdateListener() {
            @Override
            public void onAction(String action) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if (action.equals("CREW_UPDATE")) {
                    crewState = crewStateRepo.getState();
                    refreshCrewViews(crewState, crew);
                }
            }
        });

        // The router fields (mCrewId, nodeId, isFromClubActivity) are read only after this call,
        // so every use of them comes after it.
        TorvaDor.inject(this);
        if (mCrewId > 0) {
            // Example: if the user belongs to crew 12 and opens crew 34 with nodeId 5, the node id
            // is cleared to 0 before the crew is looked up.
            if (mCrewId != crewState.crewid) {//切换跑团后，俱乐部nodeid不能继承
                nodeId = 0;
            }

            // ButterKnife.bind must follow setContentView so the swipe list and listHeader exist
            // when they are bound.
            setContentView(R.layout.activity_listview_conaint_header);
            ButterKnife.bind(this);
            // inflateHeader must run before any CrewHeaderHolder getter or setHeaderVisibility,
            // because it fills every view field those methods use.
            headerHolder.inflateHeader();

            // The pinned header starts fully transparent and without club parts. The scroll
            // listener raises its alpha with scroll progress, and showCrewDetail decides whether
            // the club parts appear.
            headerHolder.headerLayout.setAlpha(0);
            headerHolder.setHeaderVisibility(View.GONE);
            listHeader.addView(headerHolder.getHeaderView());

            setTitle(null);//移除标题栏空白

            // Returns null when this crew and node are not cached. The pinned crew image then has
            // no picture or click handler until showCrewDetail sets them.
            crew = crewRepo.findCrew(mCrewId, nodeId);
            if (crew != null) {
                // Uses the same thumbnail suffix appended to face URLs elsewhere in this class.
                // The click handler opens the full-size image.
                headerHolder.crewImage.setImageURI(Uri.parse(crew.faceurl + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"));
                headerHolder.crewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        GActivityCenter
                                .ImageActivity()
                                .imageUrl(crew.faceurl)
                                .start(CrewV1Activity.this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            if (mCrewId == crewState.crewid) {
                crewStateRepo.keepLatestState();
            }

            //init header and cached checkins first
            adapter = new CrewListAdatper();
            adapter.setCrew(crew);
            List<CheckIn> cachedCheckins = CheckInList.restore(mCrewId);
            adapter.setCheckIns(cachedCheckins);

            //init list view
            initRefresh();
            initListView();
            loadUsers(cachedCheckins);

            // A list with fewer than five rows gets no overscroll glow; showCheckIns applies the
            // same rule. This runs after initListView because it needs listView.
            if (cachedCheckins.size() < 5) {
                disableOverScroll();
            }

            // The pinned crew icon stays hidden while the header row's own logo is visible.
            // SCROLL_STATE_TOUCH_SCROLL swaps them once the user starts scrolling.
            headerHolder.crewImage.setVisibility(View.INVISIBLE);//wait until list scroll
            // The spinner stays on until showCheckIns turns it off.
            mSwipeRefreshListView.setRefreshing(true);
            refreshCrewData();
            loadCheckIns();
        }

        // 无跑团
        if (mCrewId <= 0) {
            // "No crew" page. It has no list or adapter, so onResume and the list code skip it
            // through the same mCrewId check. The button routes to this activity's onClick, which
            // opens crew discovery and finishes.
            setContentView(R.layout.activity_nodata);
            this.getTopBar().setTitleRes(R.string.my_crew).setRightIcon(0);
            ImageView imageView = (ImageView) findViewById(R.id.iv_nodata_bg);
            // decodeResource returns null when the drawable cannot be decoded, and in that case
            // the image view keeps its layout default.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_crew_nojoin);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            Button btn = (Button) findViewById(R.id.btn_discover_shoe);
            btn.setText(R.string.find_crews_now);
            btn.setOnClickListener(this);
            TextView tvtip = (TextView) findViewById(R.id.tv_nodata_tip);
            tvtip.setText(R.string.hasnot_join_crew);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations in onCreate. Both are undone on either page, since both
        // registrations happen before the layout branch.
        CrewUpdateReceiver.unregister(this, updateListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the crew and state on every return, because other screens can change membership
        // or crew data. Skipped on the "no crew" page, where there is no adapter to refresh.
        if (mCrewId > 0) {
            crew = crewRepo.findCrew(mCrewId, nodeId);
            crewState = crewStateRepo.getState();
            refreshCrewViews(crewState, crew);
        }
    }

    @Override
    public void onPageLoaded(List<UserDetail> users, int dataSource) {
    }

    @Override
    public void onUserInfosLoaded(List<UserInfo> infos) {

    }


    @Override
    public void onSectionLoaded() {
    }

    @Override
    public void showCrewState(CrewStateV2 state) {
    }

    @Override
    public void showCrewDetail(final CrewDetail crewDetail) {

        // Setting this first makes the next getView show the membership rows. The CrewDetail
        // replaces the cached crew, so later reads of crew see server data.
        detailLoaded = true;
        crew = crewDetail;
        int headerVisibility = View.GONE;
        final CrewClub club = crewDetail.club;
        // Club icons in the pinned header appear only when the user is a member of this crew's
        // club. Otherwise they keep the GONE set in onCreate.
        if (club != null && crewState.isMemberInClub(club.clubid)) {
            headerVisibility = View.VISIBLE;

            clubFaceUri = Uri.parse(club.faceurl + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
            headerHolder.clubImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // When opened from the club screen, finishing returns to it instead of
                    // stacking a second club screen.
                    if (isFromClubActivity) {
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("club_id", club.clubid);
                        launchActivity(CrewClubActivity.class, bundle, false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        headerHolder.setHeaderVisibility(headerVisibility);
        // render header block
        try {
            adapter.headerHolder.clubInfoLayout.setVisibility(headerVisibility);
        } catch (Exception ignore) {
        }

        // Replaces the image and click target set from the cached crew with the server detail's
        // face URL.
        ImageLoader.display(crewDetail.faceurl + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90",
                headerHolder.crewImage);
        headerHolder.crewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GActivityCenter
                        .ImageActivity()
                        .imageUrl(crewDetail.faceurl)
                        .start(CrewV1Activity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        headerHolder.crewNameView.setText(crewDetail.crewname);// crew's name

        // Runs after crew has been replaced so refreshCrewViews and showGuideDialog read the
        // server detail; showGuideDialog checks crew.isMuilt and the node id.
        refreshCrewViews(crewState, crewDetail);
        showGuideDialog(this);
    }

    @Override
    public void showCrewRank(CrewHomePageRankList rankList) {

    }

    @Override
    public void showContributionRank(CrewContributionHomePageRankList rankList) {

    }

    @Override
    public void showRecommendEvent(RecomEvent recomEvent) {

    }

    @Override
    public void showStatistics(CrewHomePageStatistics statistics) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTiers(List<CrewTierInfo> crewTierInfos) {
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showCheckIns(final CheckInList checkInList, final int dataSourceType) {

        // Stored for the header row, which reads them the next time getView binds position 0.
        checkinNum = checkInList.checkin_num;
        totalMember = checkInList.totalmember;
        checkinRate = checkInList.checkin_rate;
        List<CheckIn> checkins = checkInList.checkin_list;
        // Runs before the merge below, so only the uids from the newly received page are fetched.
        loadUsers(checkins);

        // Example: a page of 13 rows is fewer than 20, so pull-up loading is turned off and the
        // adapter adds the end row. A full page of 20 keeps loading on.
        boolean noMore = checkins.size() < pageSize;
        if (noMore) {
            mSwipeRefreshListView.setLoadAutoEnabled(false);
            mSwipeRefreshListView.setLoadEnabled(false);
        } else {
            mSwipeRefreshListView.setLoadAutoEnabled(true);
            mSwipeRefreshListView.setLoadEnabled(true);
        }
        adapter.setReachedEnd(noMore);// no more checkins
        // A positive source type means a following page: the rows already shown are put in front.
        // Example: 20 shown plus 20 new gives 40. A source type of 0 replaces the list, which is
        // the refresh case.
        if (dataSourceType > 0) {
            checkins.addAll(0, adapter.getCheckIns());
        }

        adapter.setCheckIns(checkins);
        if (checkins.size() < 5) {
            disableOverScroll();
        }

        // Clears both the pull-down refresh spinner and the pull-up loading state, whichever
        // started this request.
        mSwipeRefreshListView.setRefreshing(false);
        mSwipeRefreshListView.setLoading(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("cid", mCrewId);
        bundle.putInt("nodeid", nodeId);
        // The only view this listener handles is the "no crew" page's button. The header row's
        // buttons go to the adapter's own listener.
        if (v.getId() == R.id.btn_discover_shoe) {
            TorvaDor.getInstance().startActivity(this, "priradex://discover_crew");
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requests the crew detail and the first check-in page; a start time and run id of 0 mean
     * "from the newest".
     */
    public final void refreshCrewData() {
        loadCrewDetail(mCrewId, nodeId);
        loadCheckInPage(mCrewId, 0, 0, nodeId);
    }

    /**
     * Runs on the main thread. It switches to the posted crew and node and reloads from the
     * network, without reading the crew from the local store first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrewEvent(CrewEvent crewEvent) {
        mCrewId = crewEvent.getCrewId();
        nodeId = crewEvent.getNodeId();
        refreshCrewData();
    }

    /**
     * Called only after initListView, because it needs listView.
     */
    public final void disableOverScroll() {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Holds the views of the list's first row. The constructor inflates the row once and looks up
     * every child, and getView stores the holder as the root's tag so recycled rows reuse it.
     */
    public static class CrewTopHolder {
        public View rootView;
        public TextView crewNameView;
        public TextView crewNumView;
        public TextView membersCountView;
        public SimpleDraweeView logoView;
        public Button applyButton;
        public View joinCancelLayout;
        public TextView applicantMsgView;
        public ViewGroup moveLayout;
        public View noticeLayout;
        public TextView msgboardCountView;
        public View eventCountView;
        public ProgressBar punchProgress;
        public TextView punchCountView;
        public TextView checkinRateView;
        public ImageView clubIconView;
        public TextView clubInfoView;
        public TextView startButton;

        public View clubInfoLayout;

        public ViewGroup functionLayout;
        public View membersView;
        public View eventView;
        public View msgboardView;
        public View leaderboardView;
        public View chatView;
        public ViewGroup guideLayout;
        public View stubView;

        public CrewTopHolder(LayoutInflater inflater) {
            // Inflated without a parent, so the XML root's layout params are not applied here.
            rootView = inflater.inflate(R.layout.view_crew_header, null);
            moveLayout = (ViewGroup) rootView.findViewById(R.id.layout_crew_header_move);

            // Spacer whose height detachHeader sets to the moving block's height, so the row keeps
            // its size while the block sits in listHeader.
            stubView = rootView.findViewById(R.id.view_stub);

            functionLayout = (ViewGroup) rootView.findViewById(R.id.layout_crew_function);
            membersView = functionLayout.findViewById(R.id.layout_crew_members);
            eventView = functionLayout.findViewById(R.id.layout_crew_event);
            msgboardView = functionLayout.findViewById(R.id.layout_crew_msgboard);
            leaderboardView = functionLayout.findViewById(R.id.layout_leaderbord);
            chatView = functionLayout.findViewById(R.id.layout_chat);


            punchProgress = (ProgressBar) rootView.findViewById(R.id.progress_punch_card);
            punchCountView = (TextView) rootView.findViewById(R.id.tv_punch_card_count);
            checkinRateView = (TextView) rootView.findViewById(R.id.tv_checkin_rate);

            applyButton = (Button) rootView.findViewById(R.id.btn_crew_apply);
            joinCancelLayout = rootView.findViewById(R.id.layout_crew_join_cancel);
            noticeLayout = rootView.findViewById(R.id.layout_crew_notice);
            clubInfoLayout = rootView.findViewById(R.id.layout_crew_clubinfo);
            logoView = (SimpleDraweeView) rootView.findViewById(R.id.iv_crew_logo);
            applicantMsgView = (TextView) rootView.findViewById(R.id.tv_crew_applicant_msg);
            msgboardCountView = (TextView) rootView.findViewById(R.id.tv_crew_msgboard_count);
            eventCountView = rootView.findViewById(R.id.iv_crew_event_count);
            clubIconView = (ImageView) rootView.findViewById(R.id.iv_crew_club);
            clubInfoView = (TextView) rootView.findViewById(R.id.tv_crew_club_info);
            crewNameView = (TextView) rootView.findViewById(R.id.tv_crew_name);
            crewNumView = (TextView) rootView.findViewById(R.id.tv_crew_num);
            membersCountView = (TextView) rootView.findViewById(R.id.tv_crew_members);
            guideLayout = (ViewGroup) rootView.findViewById(R.id.layout_crew_guide);
            startButton = (TextView) rootView.findViewById(R.id.tv_start_appcrew);
            View closeButton = rootView.findViewById(R.id.iv_close_appcrew_tips);
            TextView crewTypeView = (TextView) rootView.findViewById(R.id.tv_crew_type);
        }
    }

    /**
     * Loads layers only for a crew the user belongs to, and only when the user is leader,
     * assistant or node manager and the crew is multi-tier. The state comes from a fresh
     * CrewStateStore, not from the crewState field.
     */
    public final void loadCheckIns() {
        CrewStateV2 detail = new CrewStateStore().getState();
        if (!detail.isMemberInCrew(mCrewId)) {
            return;
        }
        boolean roleValue = detail.isLeaderOrAsstInCrew(mCrewId) || detail.isNodeManager();
        roleValue = roleValue && crew.isMuilt();
        if (!roleValue) {
            return;
        }

        // Asks for layers from level 0 for the user's own uid.
        checkInPresenter.loadLayer(mCrewId, 0, MyInfo.getMyUid());

    }

    public final void loadCrewDetail(int crewid, int nodeid) {
        crewDetailPresenter.showMemberChange(crewid, nodeid);
    }

    /**
     * Collects each check-in's "uid" field. The cache fetch always runs; the detail refresh, which
     * ends in onUsersRefreshed, runs only when at least one uid exists.
     */
    public final void loadUsers(List<CheckIn> checkIns) {
        List<Integer> uids = ListUtils.pluckFieldValues(checkIns, "uid");
        userCache.fetchUserInfos(uids);
        if (uids.size() > 0) {
            userInfoLoader.refreshUserDetails(uids);
            String uidstr = uids.toString().replace("[", "").replace("]", "");
        }
    }

    /**
     * startTime and startRun form the cursor for the next page: 0 and 0 for the first page,
     * otherwise the last row's dateline and runid, as set in initRefresh.
     */
    public final void loadCheckInPage(int crewId, int startTime, int startRun, int nodeId) {
        crewDetailPresenter.showCrewInfo(crewId, startTime, startRun, nodeId, pageSize);
    }

    @Override
    public void onUsersRefreshed(List<UserDetail> users) {
        // Redraws rows so names and avatars that were missing from userCache appear.
        adapter.notifyDataSetChanged();
    }

    // 更新改变后的状态
    @Override
    public void onPageScrolled(int position) {

        // A page change closes any open application dialog, rereads local state, redraws, and asks
        // the state presenter to reload state from its source.
        if (applicationDialog != null && applicationDialog.isShowing()) {
            applicationDialog.dismiss();
        }
        crewState = crewStateRepo.getState();
        refreshCrewViews(crewState, crew);
        crewStatePresenter.loadCrewState();

    }

    @Override
    public void onPageSelected(int position) {
        crewState = crewStateRepo.getState();
        refreshCrewViews(crewState, crew);
    }

    /**
     * Records the header height once it has been laid out.
     */
    public class CrewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The top section whose height is measured once.
         */
        public View headerView;

        public CrewLayoutListener(View headerView) {
            this.headerView = headerView;
        }

        @Override
        public void onGlobalLayout() {
            // Removes itself after the first layout pass, so headerHeight is measured once.
            // Example: a height of 300px plus 10dp at density 3 (30px) gives 330.
            headerHeight = headerView.getHeight() + ScreenUtils.dp2px(CrewV1Activity.this, 10f);
            headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    /**
     * Views of the pinned header above the list. The stub views mark where the crew and club icons
     * end up when fully collapsed; the scroll listener reads their positions as end points.
     */
    public class CrewHeaderHolder {
        public TextView crewNameView;
        public SimpleDraweeView crewImage;
        public ImageView clubTagImage;
        public ImageView clubImage;
        public ViewGroup headerLayout;

        public View headerView;
        public View crewStub;
        public View clubStub;
        public View clubTagStub;

        public View getHeaderView() {
            return headerView;
        }

        public CrewHeaderHolder() {
        }

        /**
         * The stub's height is the icons' final size, and its X and Y are their final position.
         */
        public float getCrewStubHeight() {
            return crewStub.getHeight();
        }

        public float getCrewStubY() {
            return crewStub.getY();
        }


        public float getCrewStubX() {
            return crewStub.getX();
        }

        public float getClubStubX() {
            return clubStub.getX();
        }


        /**
         * 40dp in pixels, for example 120px at density 3. initScrollMetrics subtracts it when
         * deriving scrollLimit.
         */
        public int getIconSize() {
            return ScreenUtils.dp2px(CrewV1Activity.this, 40);
        }


        public void inflateHeader() {
            headerView = getLayoutInflater().inflate(R.layout.crew_header, null);
            headerLayout = (ViewGroup) headerView.findViewById(R.id.layout_crew_header);
            crewStub = headerView.findViewById(R.id.view_crew_stub);
            clubStub = headerView.findViewById(R.id.view_club_stub);
            clubTagStub = headerView.findViewById(R.id.view_club_tag_stub);
            clubImage = (ImageView) headerView.findViewById(R.id.iv_club);
            crewImage = (SimpleDraweeView) headerView.findViewById(R.id.iv_crew);
            clubTagImage = (ImageView) headerView.findViewById(R.id.iv_crew_club_tag);
            crewNameView = (TextView) headerView.findViewById(R.id.tv_crew_name);

        }

        /**
         * Only the club parts change; the crew image and name are not affected.
         */
        public void setHeaderVisibility(int headerVisibility) {
            clubTagImage.setVisibility(headerVisibility);
            clubImage.setVisibility(headerVisibility);
            clubStub.setVisibility(headerVisibility);
            clubTagStub.setVisibility(headerVisibility);
        }
    }

    /**
     * Rows: position 0 is the crew header, positions 1..n are check-ins (index position-1), and
     * when reachedEnd is set a final end row follows. The header's movable block can be taken out
     * of its row and returned by the scroll listener.
     */
    public class CrewListAdatper extends BaseAdapter implements View.OnClickListener {

        /**
         * Looked up by uid in openCheckInUser. A uid without an entry counts as friend state -1.
         */
        public SparseArray<Relation> relations = new SparseArray<Relation>();
        /**
         * headerBlock is the movable part of the header row, headerContainer is the row root it
         * lives in, and headerStub is the spacer that keeps the row's height while the block is
         * away.
         */
        public ViewGroup headerBlock;
        public ViewGroup headerContainer;
        public View headerStub;
        public CrewV2 crew;
        public List<CheckIn> checkIns = new ArrayList<CheckIn>();
        /**
         * Saved by detachHeader so attachHeader can give the block its original layout params
         * back.
         */
        public ViewGroup.LayoutParams headerLayoutParams;

        public boolean reachedEnd;
        public boolean isInCrew;
        public CrewClub club;
        public boolean isInClub;
        public CrewTopHolder headerHolder;
        /**
         * 40dp in pixels, the base bottom padding of the end row.
         */
        public int paddingSize = ScreenUtils.dp2pxGlobal(40.0F);

        public CrewListAdatper() {
        }

        @Override
        public int getViewTypeCount() {
            // 0 is the header, 1 is a check-in, 2 is the end row.
            return 3;
        }

        @Override
        public int getCount() {
            // Example: 20 check-ins not at the end gives 21 rows (header plus rows); at the end
            // gives 22. An empty list at the end gives 2: the header and the "no check-in" row.
            return checkIns.size() + (reachedEnd ? 2 : 1);
        }

        @Override
        public Object getItem(int position){
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Keeps the passed list itself, and showCheckIns later adds older rows to the list
         * returned by getCheckIns.
         */
        public void setCheckIns(List<CheckIn> checkIns) {
            this.checkIns = checkIns;
            notifyDataSetChanged();
        }

        /**
         * Does not notify. The next setCheckIns call in showCheckIns does.
         */
        public void setReachedEnd(boolean end) {
            reachedEnd = end;
        }

        public List<CheckIn> getCheckIns() {
            return checkIns;
        }

        /**
         * Membership is computed against the activity's crewState at the time of the call, so
         * refreshCrewViews calls this again after every state reread.
         */
        public void setClub(CrewClub club) {
            this.club = club;
            if (club != null) {
                isInClub = crewState.isMemberInClub(club.clubid);
            }
        }

        public void setCrew(CrewV2 crew) {
            this.crew = crew;
            if (crew != null) {
                isInCrew = crewState.isMemberInCrew(crew.crewid);
            }
        }

        public ViewGroup getHeaderView() {
            return headerBlock;
        }

        public float getHeaderY() {
            return headerBlock == null ? 0 : headerBlock.getY();
        }

        /**
         * Returns true when the block sits in its row. Before the header row has been built, both
         * references are null and this also returns true.
         */
        public boolean isHeaderAttached() {
            if (headerBlock != null && headerContainer != null) {
                return headerBlock.getParent().equals(headerContainer);
            } else {
                return true;
            }
        }

        /**
         * Before removing the block, the stub takes its height so the list row does not shrink.
         * Example: a 420px block leaves a 420px stub. Returns the block, or null if the row has
         * not been built.
         */
        public View detachHeader() {
            if (headerContainer != null && headerBlock != null) {
                if (headerStub != null) {
                    int h = headerBlock == null ? 0 : headerBlock.getHeight();
                    ViewGroup.LayoutParams lp = headerStub.getLayoutParams();
                    lp.height = h;
                }
                headerLayoutParams = headerBlock.getLayoutParams();
                headerContainer.removeView(headerBlock);
            }
            return headerBlock;
        }

        /**
         * Restores the saved layout params and sets the stub back to height 0, so the row's height
         * comes from the block again.
         */
        public void attachHeader(View view) {
            if (headerContainer != null && view != null) {
                ViewGroup.LayoutParams lp = headerLayoutParams;
                if (lp != null) {
                    view.setLayoutParams(lp);
                }
                headerContainer.addView(view);
            }
            View stub = headerStub;
            if (stub != null) {
                stub.getLayoutParams().height = 0;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The first row is always the header. The end row exists only when reachedEnd is set
            // and sits at the last position.
            if (position == 0) { // header
                return 0;
            } else if (reachedEnd && position == getCount() - 1) {
                return 2;
            } else {
                return 1;
            }
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            int type = getItemViewType(position);
            if (type == 0) {// crew info block
                if (convertView == null) {
                    // A holder is created only when there is no recycled view. The adapter's
                    // headerHolder field always points at the header row bound most recently.
                    headerHolder = new CrewTopHolder(getLayoutInflater());
                    headerHolder.membersView.setOnClickListener(this);//成员管理
                    headerHolder.eventView.setOnClickListener(this);
                    headerHolder.msgboardView.setOnClickListener(this);
                    headerHolder.leaderboardView.setOnClickListener(this);
                    headerHolder.chatView.setOnClickListener(this);

                    // These references let detachHeader and attachHeader move the block out of and
                    // back into this row.
                    View header = headerHolder.rootView;
                    headerStub = headerHolder.stubView;
                    headerBlock = headerHolder.moveLayout;
                    headerContainer = (ViewGroup) header;

                    ViewGroup moveLayout = (ViewGroup) header.findViewById(R.id.layout_crew_top);
                    // Measures the top section once to set headerHeight, which the club icon
                    // animation uses as its starting top margin.
                    moveLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CrewLayoutListener(moveLayout));
                    // for crew member count
                    boolean isDeveloper = AppConfig.getDevMode().isSuperMode();
                    // The member-count view is shown and clickable only in the developer super
                    // mode.
                    if (isDeveloper) {
                        headerHolder.membersCountView.setVisibility(View.VISIBLE);
                        headerHolder.membersCountView.setOnClickListener(this);
                    } else {
                        headerHolder.membersCountView.setVisibility(View.GONE);
                    }

                    headerHolder.startButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    // Records the banner tap, then passes it to PriradexCrewAppListener's own
                    // onClick.
                    headerHolder.guideLayout.setOnClickListener(new PriradexCrewAppListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            PageTracker.trackEvent(v.getContext(), "crew_banner");
                            super.onClick(v);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    header.setTag(headerHolder);
                    convertView = header;
                } else {
                    headerHolder = (CrewTopHolder) convertView.getTag();
                }

                // The progress bar takes the truncated integer rate, for example 87.6 becomes 87,
                // while the label formats the full double.
                headerHolder.punchProgress.setProgress((int) checkinRate);
                headerHolder.checkinRateView.setText(NumberFormatUtil.formatDecimal(1, checkinRate) + "%");
                // Shown as checked-in members over the total, for example "12/30".
                headerHolder.punchCountView.setText(checkinNum + "/" + totalMember);

                headerHolder.crewNameView.setText(crew == null ? "" : crew.crewname);
                headerHolder.crewNumView.setText(crew == null ? "" : getString(R.string.crew_number) + ": " + crew.displayid);

                String crewLocation = crew == null ? "" : CityNameUtils.formatLocationWithSeparator(crew.province, crew.city, "·");
                // Only the first comma is replaced with a line break. For example, a location
                // "A,B,C" becomes "A" and "B,C" on two lines.
                if (crewLocation.contains(",")) {
                    int index = crewLocation.indexOf(',');
                    crewLocation = crewLocation.substring(0, index) + "\n" + crewLocation.substring(index + 1);
                }
                TextView locationTextView = (TextView) convertView.findViewById(R.id.tv_crew_location);
                locationTextView.setText(crewLocation);

                if (crew != null) {
                    // An empty face URL falls back to a bundled resource image. Otherwise
                    // ImageUrls builds the thumbnail URL with the usual suffix.
                    String crewUrl = TextUtils.isEmpty(crew.faceurl) ? "res://co.evterix.app/2131231425" : ImageUrls.buildThumbUrl(crew.faceurl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
                    headerHolder.logoView.setImageURI(Uri.parse(crewUrl));
                    headerHolder.logoView.setOnClickListener(v -> {
                        GActivityCenter
                                .ImageActivity()
                                .imageUrl(crew.faceurl)
                                .start(CrewV1Activity.this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    convertView.findViewById(R.id.btn_crew_detail).setOnClickListener(this);
                }
                // Until the server detail arrives, every membership-based row is hidden, so stale
                // cached state cannot show wrong join buttons.
                if (!detailLoaded) {
                    headerHolder.joinCancelLayout.setVisibility(View.GONE);
                    headerHolder.functionLayout.setVisibility(View.GONE);
                    headerHolder.noticeLayout.setVisibility(View.GONE);
                    headerHolder.clubInfoLayout.setVisibility(View.GONE);
                } else {

                    // A crew or club member sees the function row. Event, message board and chat
                    // appear only for crew members, so a club-only member sees just members and
                    // leaderboard.
                    if (isInClub || isInCrew) {

                        headerHolder.joinCancelLayout.setVisibility(View.GONE);
                        headerHolder.functionLayout.setVisibility(View.VISIBLE);

                        headerHolder.eventView.setVisibility(isInCrew ? View.VISIBLE : View.GONE);
                        headerHolder.msgboardView.setVisibility(isInCrew ? View.VISIBLE : View.GONE);
                        headerHolder.chatView.setVisibility(isInCrew ? View.VISIBLE : View.GONE);

                        if (isInCrew) {
                            headerHolder.noticeLayout.setVisibility(View.VISIBLE);

                            // The board count shows only when positive; INVISIBLE keeps its space
                            // in the layout.
                            int unreadCount = unreadRepo.countUnread();
                            if (unreadCount > 0) {
                                headerHolder.msgboardCountView.setVisibility(View.VISIBLE);
                                headerHolder.msgboardCountView.setText(unreadCount + "");
                            } else {
                                headerHolder.msgboardCountView.setVisibility(View.INVISIBLE);
                            }
                            // The event dot follows CrewHelper's saved crew id, not the crew being
                            // viewed.
                            if (CrewHelper.getSavedCrewId() > 0) {
                                headerHolder.eventCountView.setVisibility(View.VISIBLE);
                            } else {
                                headerHolder.eventCountView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            headerHolder.noticeLayout.setVisibility(View.GONE);
                        }
                        headerHolder.applyButton.setVisibility(View.GONE);
                    } else {
                        headerHolder.joinCancelLayout.setVisibility(View.VISIBLE);
                        headerHolder.functionLayout.setVisibility(View.GONE);
                        headerHolder.noticeLayout.setVisibility(View.GONE);
                        headerHolder.applyButton.setVisibility(View.VISIBLE);

                        // Outsider with a crew state. If the pending application is for this crew,
                        // the button offers to cancel it. Otherwise the button is disabled and the
                        // message names the crew the user already has or is applying to.
                        if (crewState != null && crewState.crewid > 0) {//has select another crew is applying or is member
                            if (crewState.crewid == mCrewId && crewState.isApplying()) {
                                headerHolder.applyButton.setEnabled(true);
                                headerHolder.applyButton.setTextColor(getResources().getColor(R.color.white));
                                headerHolder.applyButton.setText(R.string.cancel_application);
                                headerHolder.applyButton.setOnClickListener(this);
                                headerHolder.applicantMsgView.setText(R.string.please_wait_application_pass);
                            } else {
                                CrewV2 selected = crewRepo.findCrew(crewState.crewid, 0);
                                headerHolder.applyButton.setText(R.string.apply_join);
                                headerHolder.applyButton.setEnabled(false);
                                headerHolder.applyButton.setTextColor(getResources().getColor(R.color.white_tran_06));
                                String name = "";
                                if (selected != null && !TextUtils.isEmpty(selected.crewname)) {
                                    name = "(" + selected.crewname + ")";
                                }
                                String content = getString(R.string.can_not_join_multiple_crew, name);
                                SpannableString spannableString = new SpannableString(content);
                                if (selected != null && !TextUtils.isEmpty(selected.crewname)) {
                                    // Colours the "(name)" part, from the first '(' to the
                                    // matching ')' inclusive, which is why end+1 is used as the
                                    // exclusive span end.
                                    int start = content.indexOf('(');
                                    int end = content.indexOf(')', start);
                                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_text)), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                headerHolder.applicantMsgView.setText(spannableString);
                            }
                        } else {
                            // The user has no crew and no pending application, so the apply button
                            // is enabled.
                            headerHolder.applyButton.setBackgroundResource(R.drawable.btn_blue_cornor_selector);
                            headerHolder.applyButton.setText(R.string.apply_join);
                            headerHolder.applyButton.setTextColor(getResources().getColor(R.color.white));
                            headerHolder.applyButton.setEnabled(true);
                            headerHolder.applyButton.setOnClickListener(this);
                            headerHolder.applicantMsgView.setText(R.string.only_join_one_crew);
                        }
                    }

                    // Club info text is set only when the crew has a clubid and the club is
                    // cached. A crew without a clubid hides the layout.
                    if (crew != null && !TextUtils.isEmpty(crew.clubid)) {
                        if (club != null) {
                            headerHolder.clubInfoView.setText(getString(R.string.belong_club_and_crew_cout, club.clubname, club.totalmember + ""));
                        }
                    } else {
                        headerHolder.clubInfoLayout.setVisibility(View.GONE);
                    }
                }

            } else if (type == 1) {// view_crew_checkin

                CheckInHolder checkInHolder;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.view_crew_checkin, null);
                    convertView.setOnClickListener(null);

                    checkInHolder = new CheckInHolder();
                    checkInHolder.timeView = (TextView) convertView.findViewById(R.id.tv_crew_punch_time);
                    checkInHolder.avatarView = (SimpleDraweeView) convertView.findViewById(co.evterix.avatar.R.id.iv_avatar);
                    checkInHolder.nameView = (TextView) convertView.findViewById(co.evterix.map.R.id.tv_name);
                    checkInHolder.infoView = (TextView) convertView.findViewById(R.id.tv_record_info);
                    checkInHolder.recordLayout = (ViewGroup) convertView.findViewById(R.id.layout_record);
                    convertView.setTag(checkInHolder);
                } else {
                    checkInHolder = (CheckInHolder) convertView.getTag();
                }
                // Position 0 is the header, so check-in rows are offset by one.
                final CheckIn checkIn = checkIns.get(position - 1);

                // Listeners are set again on each bind because recycled rows would otherwise keep
                // the previous check-in.
                checkInHolder.recordLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        openCheckInUser(checkIn.uid, checkIn.fid, checkIn.type, view);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                checkInHolder.avatarView.setOnClickListener(new CrewUserOnClickListener(checkIn.uid, mCrewId));
                // Only cached users get a name and avatar. Others get an empty name until
                // onUsersRefreshed redraws the row.
                if (userCache.containsUid(checkIn.uid)) {
                    BasicUser userInfo = userCache.getUserInfo(checkIn.uid);
                    checkInHolder.nameView.setText(userInfo.nick);
                    imageLoader.display(userInfo.faceurl + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90", checkInHolder.avatarView);
                } else {
                    checkInHolder.nameView.setText("");
                }

                // Builds "<distance> km" in bold app colour, then four spaces and the duration in
                // a faded colour. Each span covers only its own part, using the length before and
                // after the append.
                SpannableStringBuilder spb = new SpannableStringBuilder();
                spb.append(DistanceUnits.formatMetersAsKilometers(checkIn.meter) + " km");
                spb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text)), 0, spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spb.setSpan(new StyleSpan(Typeface.BOLD), 0, spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int start = spb.length();
                spb.append("    " + TimeUtils.formatHms(checkIn.second));
                spb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_tran_04)), start,
                        spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                checkInHolder.infoView.setText(spb);

                // Formats the check-in's dateline into the time label using TimeUtils' flag-based
                // formatter.
                checkInHolder.timeView.setText(TimeUtils.formatDateFlags(checkIn.dateline, ":", false, true));

            } else if (type == 2) {// check in end

                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(
                            R.layout.view_checkin_end, null);
                    convertView.setOnClickListener(null);
                }

                TextView textView = (TextView) convertView.findViewById(R.id.tv_checkin_end);
                // An empty list shows "no check-in", otherwise "no more data".
                if (checkIns.size() == 0) {
                    textView.setText(R.string.no_checkin);
                } else {
                    textView.setText(R.string.no_more_data);
                }
                int checkinsLen;
                // Bottom padding depends on the row count: 2 or fewer rows get none, 3–4 rows get
                // 2.5 × 40dp (100dp), and 5 or more get 40dp.
                if ( (checkinsLen = checkIns.size() ) <= 2) {
                    convertView.setPadding(0, 0, 0, 0);
                } else if (checkinsLen > 2 && checkinsLen < 5) {
                    convertView.setPadding(0, 0, 0, (int) ((paddingSize) * 2.5));
                } else {
                    convertView.setPadding(0, 0, 0, paddingSize);
                }
            }

            return convertView;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("cid", crew.crewid);
            switch (view.getId()) {
                case R.id.layout_crew_members:
                case R.id.tv_crew_members:
                    PageTracker.trackEvent(getContext(), "crew_member");
                    // Multi-tier crews open tier management; others open single-level member
                    // management. Both receive the current crew and node ids.
                    if (CrewV1Activity.this.crew.isMuilt()) {
                        GActivityCenter.TierManageActivity()
                            .crewId(mCrewId)
                            .nodeId(nodeId)
                            .start(CrewV1Activity.this);
                    } else {
                        GActivityCenter.SingleManagerActivity()
                            .crewId(mCrewId)
                            .nodeId(nodeId)
                            .start(CrewV1Activity.this);
                    }
                    break;
                case R.id.layout_crew_event:// 跑团活动
                    PageTracker.trackEvent(getContext(), "crew_event");
                    GActivityCenter.CrewEventListActivity()
                            .mCrewId(mCrewId)
                            .mNodeId(nodeId)
                            .start(getContext());
                    break;
                case R.id.layout_crew_msgboard:// 留言板
                    PageTracker.trackEvent(getContext(), "crew_announcement");
                    // Started with request code 1.
                    GActivityCenter.CrewAnnounceListActivity().mCrewId(mCrewId)
                            .mNodeId(nodeId)
                            .startForResult(CrewV1Activity.this, 1);
                    break;
                case R.id.btn_crew_apply:
                    if (crewState != null) {
                        // Three cases: a pending application to this crew opens a confirmation to
                        // cancel it; a pending application elsewhere or an existing crew shows
                        // "quit your crew first"; otherwise the application dialog opens.
                        if (crewState.crewid == crew.crewid && crewState.isApplying()) {//取消申请
                            new MyMaterialDialog.SafeBuilder(CrewV1Activity.this)
                                    .title(R.string.is_sure_cancel_application)
                                    .content(R.string.cannot_apply_crew_in_24hours_after_cancel_application)
                                    .positiveText(getString(R.string.ok) + getString(R.string.cancel_application))
                                    .negativeText(R.string.do_it_next_time)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog,@NonNull DialogAction which) {
                                            crewApplyPresenter.cancelApply(mCrewId);
                                        }
                                    }).show();
                        } else if (crewState.isApplying() || crewState.hasCrew()) {
                            new MyMaterialDialog.SafeBuilder(CrewV1Activity.this)
                                    .title(R.string.apply_fail)
                                    .content(R.string.quit_your_crew_first)
                                    .positiveText(R.string.ok)
                                    .show();
                        } else {
                            showApplicationDialog(CrewV1Activity.this);
                        }
                    }
                    break;

                case R.id.btn_crew_detail:// 跑团详情
                    PageTracker.trackEvent(getContext(), "crew_detail");
                    showCrewIntroDialog(CrewV1Activity.this, crew);
                    break;
                case R.id.layout_leaderbord:
                    PageTracker.trackEvent(getContext(), "crew_rank");
                    Intent intent = new Intent(CrewV1Activity.this, CrewV1RankActivity.class);
                    intent.putExtra("cid", mCrewId);
                    intent.putExtra("nodeid", nodeId);
                    startActivity(intent);
                    break;
                // Opens the crew chat room, using the crew id as the room target, only for
                // logged-in users.
                case R.id.layout_chat:
                    if (ProviderManager.userProvider().isLoggedIn(CrewV1Activity.this)) {
                        RongIM.getInstance().startConversation(CrewV1Activity.this, Conversation.ConversationType.CHATROOM, "" + crew.crewid, getString(R.string.message_board));
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }


        /**
         * Friend state is -1 when the uid has no relation entry. Anyone other than the user who is
         * not marked friend 1 opens the profile through CrewUserOnClickListener, whether friend is
         * 0 or -1. The user's own check-ins and followed users open the record detail with fid,
         * uid and type. Example: with no relations, another member's row opens a profile and the
         * user's own row opens the record.
         */
        public void openCheckInUser(int uid, int entryid, int action, View view) {

            int index = relations.indexOfKey(uid);

            int friend = -1;
            if (index > -1) {
                friend = relations.get(uid).friend;
            }

            if (friend != 1 && !(uid == MyInfo.getMyUid())) {// 不是自己，而且未关注
                if (friend==0) {
                    new CrewUserOnClickListener(uid, mCrewId).onClick(view);
                } else {
                    new CrewUserOnClickListener(uid, mCrewId).onClick(view);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("fid", entryid);
                bundle.putInt("uid", uid);
                bundle.putInt("type", action);
                launchActivity(RecordDataActivity.class, bundle, false);
            }
        }

        /**
         * Cached in each check-in row's tag so recycled rows skip the findViewById lookups.
         */
        public class CheckInHolder {
            public TextView timeView;
            public SimpleDraweeView avatarView;
            public TextView nameView;
            public TextView infoView;
            public ViewGroup recordLayout;
        }

    }

    /**
     * Turns the header row's scroll distance into a 0–1 progress. Progress fades the pinned header
     * in, moves the crew icon (and the club icons when the crew has a club) toward the pinned
     * stubs, and moves the header block into listHeader once the row has scrolled past its limit.
     * Lengths stay 0 until initScrollMetrics fills them.
     */
    public class CrewScrollListener implements AbsListView.OnScrollListener {

        public float clubStartX;
        public float tagStartX;
        public float clubMargin;
        public float clubSize;
        public float tagSize;

        public float scrollLimit;
        /**
         * True for about 320ms after a snap scroll, so the snap does not start again while it is
         * running.
         */
        public boolean isAutoScrolling;

        /**
         * Every scroll state received is appended here.
         */
        public List<Integer> scrollStates = new ArrayList<>();

        public CrewScrollListener() {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            try {

                int scrollY = getScrollY();
                initScrollMetrics();

                float alpha = 0;
                // scrollLimit of 0 or less means the header row has not been measured yet, so
                // nothing is animated.
                if (scrollLimit > 0) {// compute the scrollprogress between the 0 and the scrollLimit
                    float progress = getScrollProgress();

                    headerHolder.headerLayout.setAlpha(progress);
                    float crewStubX = headerHolder.getCrewStubX();
                    // The crew icon moves from clubStartX and a 15dp top margin at 60dp size to
                    // the crew stub's position and height, all by the same progress.
                    applyViewTransform(clubStartX, clubMargin, crewStubX,
                            headerHolder.getCrewStubY(), clubSize, headerHolder.getCrewStubHeight(), progress,
                            progress, headerHolder.crewImage);

                    if (checkHasClub()) {
                        // Club alpha stays 0 up to progress 0.7 and then rises linearly to 1. For
                        // example, progress 0.85 gives (0.85 − 0.7) / 0.3 = 0.5.
                        if (progress > 0.7f) {
                            alpha = (progress - 0.7f) / 0.3f;
                        }

                        float transProgress = 1;
                        float sizeScrollProgress;
                        // The vertical progress is piecewise. Example with headerHeight 330, stub
                        // Y 20 (sizeTrans 310), icon 120 (preCropLen 210) and scrollLimit 400: at
                        // scrollY 105 it is 105/310 ≈ 0.34; at 305 it is ((95/190) × 100 + 210) /
                        // 310 ≈ 0.84; at 400 it reaches exactly 1.
                        if (firstVisibleItem == 0 && scrollY < scrollLimit) {
                            float sizeTrans = headerHeight - headerHolder
                                    .getCrewStubY();
                            float preCropLen = headerHeight
                                    - headerHolder.getIconSize();
                            if (scrollY < preCropLen) {
                                sizeScrollProgress = scrollY / sizeTrans;
                            } else {
                                sizeScrollProgress = ((scrollY - preCropLen) / (scrollLimit - preCropLen) * (headerHolder
                                        .getIconSize() - headerHolder.getCrewStubY()) + preCropLen)
                                        / sizeTrans;
                            }

                            // Horizontal club movement uses the alpha ramp, so the icons slide
                            // sideways only after progress passes 0.7.
                            transProgress = alpha;
                        } else {
                            // Once the row has scrolled past the header or the limit, the club
                            // icons are placed at their final position.
                            sizeScrollProgress = 1;
                        }

                        applyViewTransform(tagStartX, headerHeight,
                                headerHolder.getClubStubX(), headerHolder.getCrewStubY(), tagSize, headerHolder.getCrewStubHeight(), transProgress,
                                sizeScrollProgress, headerHolder.clubImage);

                        // The tag is placed 12dp inside the club icon's right edge at both ends.
                        // Its size arguments are 0, so only its position changes.
                        float crop = ScreenUtils.dp2px(CrewV1Activity.this, 12);
                        applyViewTransform(tagStartX + tagSize - crop, headerHeight,
                                headerHolder.getClubStubX() + headerHolder.getCrewStubHeight() - crop,
                                headerHolder.getCrewStubY(), 0, 0, transProgress, sizeScrollProgress,
                                headerHolder.clubTagImage);
                    }

                    // Past the limit the block leaves its list row and sits in listHeader, below
                    // the pinned header, at full width. Otherwise it goes back into its row.
                    if (firstVisibleItem > 0 || (firstVisibleItem == 0 && scrollY >= scrollLimit)) {

                        if (adapter.isHeaderAttached()) {
                            View headerView = adapter.detachHeader();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.BELOW, R.id.layout_crew_header);
                            headerView.setLayoutParams(params);
                            listHeader.addView(headerView);

                        }
                    } else {
                        if (CrewV1Activity.this.isHeaderAttached()) {
                            View headerView = getDetachedHeader();
                            adapter.attachHeader(headerView);
                        }
                    }

                } else {
                    String log = "else scrollY=" + scrollY + " , needScrollY=" + scrollLimit + " , firstVisibleItem=" + firstVisibleItem;
                }

            } catch (Exception e) {
            }
        }


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Only when the list stops with the header row on top. After a 50ms delay, a
                    // partly collapsed header snaps over 300ms: below half, it scrolls back to 0;
                    // at half or more, it scrolls to scrollLimit. With scrollLimit 400, stopping
                    // at 150 (0.375) scrolls by −150, and stopping at 260 (0.65) scrolls by +140.
                    if (listView.getFirstVisiblePosition() == 0 && !isAutoScrolling) {

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                float progress = getScrollProgress();
                                if (progress < 1 && !isAutoScrolling) {
                                    int scrollY = getScrollY();
                                    if (progress < 0.5) {// show header
                                        listView.smoothScrollBy(-scrollY, 300);
                                    } else {// hide header
                                        listView.smoothScrollBy((int) (scrollLimit - scrollY), 300);
                                    }
                                    isAutoScrolling = true;

                                    // Clears the flag after 320ms on a pool thread, just past the
                                    // 300ms snap animation.
                                    ThreadPoolManager.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(320);
                                            } catch (InterruptedException e) {
                                            }
                                            isAutoScrolling = false;
                                        }
                                    });
                                }
                            }
                        }, 50);
                    }

                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    try {
                        // On the first drag, the floating pinned crew icon replaces the header
                        // row's logo so the icon can travel. initRefresh does the reverse while
                        // the pull-to-refresh drag is active.
                        if (headerHolder.crewImage.getVisibility() != View.VISIBLE) {
                            headerHolder.crewImage.setVisibility(View.VISIBLE);
                        }
                        if (adapter.headerHolder.logoView.getVisibility() != View.INVISIBLE) {
                            adapter.headerHolder.logoView.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
            scrollStates.add(scrollState);
        }

        public final void initScrollMetrics() {
            try {

                int imageWidth = headerHolder.getIconSize();
                // scrollLimit is the block's Y minus the icon size; for example, Y 520 and icon
                // 120 give 400. With a club, it can only grow later, as the header's layout
                // changes.
                if (scrollLimit <= 0) {
                    scrollLimit = adapter.getHeaderY() - imageWidth;
                } else if (checkHasClub()) {
                    float checkScrollLimit = adapter.getHeaderY() - imageWidth;
                    if (checkScrollLimit > scrollLimit) {
                        scrollLimit = checkScrollLimit;
                    }
                }

                // A value of 0 marks each length as unset. Example for clubStartX: a 1080px screen
                // at density 3 gives 540 − 90 = 450.
                if (clubStartX == 0) {
                    int screenWidth = ScreenUtils.getScreenWidth(CrewV1Activity.this);
                    int halfView = screenWidth / 2;
                    float initMarginLeft = ScreenUtils.dp2px(CrewV1Activity.this, 30);
                    clubStartX = halfView - initMarginLeft;
                }
                if (tagStartX == 0) {
                    // The club icons start from the header row's club icon X position.
                    tagStartX = adapter.headerHolder.clubIconView.getX();
                }
                if (clubMargin == 0) {
                    clubMargin = ScreenUtils.dp2px(CrewV1Activity.this, 15);
                }
                if (clubSize == 0) {
                    clubSize = ScreenUtils.dp2px(CrewV1Activity.this, 60);
                }
                if (tagSize == 0) {
                    tagSize = ScreenUtils.dp2px(CrewV1Activity.this, 50);
                }

            } catch (Exception e) {
            }
        }

        /**
         * On the header row, scrollY divided by scrollLimit is clamped to 0–1. Any later first row
         * gives 1, and an unmeasured limit gives 0.
         */
        public final float getScrollProgress() {
            int scrollY = getScrollY();
            int pos = listView.getFirstVisiblePosition();
            float progress;
            if (scrollLimit > 0 && pos == 0) {
                progress = scrollY / scrollLimit;
                if (progress > 1) {
                    progress = 1;
                } else if (pos > 0) {
                    progress = 1;
                } else if (progress < 0) {
                    progress = 0;
                }
            } else if (pos > 0) {
                progress = 1;
            } else {
                progress = 0;
            }
            return progress;
        }

        /**
         * Derived from the first visible child: its negated top plus the first position times that
         * child's height. While the header row is first, this is the exact scroll offset; for
         * example, a top of −150 gives 150.
         */
        public int getScrollY() {
            View c = listView.getChildAt(0);
            if (c == null) {
                return 0;
            }
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = c.getTop();
            return -top + firstVisiblePosition * c.getHeight();
        }


        /**
         * Linear interpolation from start to end. X uses scrollProgress, top margin uses
         * sizeScrollProgress, and width and height (kept equal) use scrollProgress. A start value
         * of 0 or less leaves that property alone. Example: startX 450, endX 60 at progress 0.5
         * gives X 255. The view's layout params must be RelativeLayout params.
         */
        public final void applyViewTransform(float startX, float startY, float endX,
                                        float endY, float startSize, float endSize, float scrollProgress,
                                        float sizeScrollProgress, View view) {

            if (startX > 0) {
                view.setX(startX - (startX - endX) * scrollProgress);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (startY > 0) {
                lp.topMargin = (int) (startY - (startY - endY) * sizeScrollProgress);
            }
            if (startSize > 0) {
                lp.height = (int) (startSize - (startSize - endSize) * scrollProgress);
                lp.width = lp.height;
            }
            view.setLayoutParams(lp);
        }
    }


    /**
     * True when the adapter's block currently sits in listHeader. It is false before the header
     * row exists.
     */
    public boolean isHeaderAttached() {
        if (adapter.getHeaderView() != null
                && listHeader != null) {
            return adapter.getHeaderView().getParent().equals(listHeader);
        }
        return false;
    }

    /**
     * Removes the block from listHeader and returns it, so the adapter can put it back in its row.
     */
    public final View getDetachedHeader() {
        if (listHeader != null && adapter.getHeaderView() != null) {
            listHeader.removeView(adapter.getHeaderView());
        }
        return adapter.getHeaderView();
    }

    /**
     * A crew has a club exactly when its clubid is non-empty.
     */
    public final boolean checkHasClub() {
        return crew != null && !TextUtils.isEmpty(crew.clubid);
    }

    /**
     * Opens the crew settings fragment with the crew, node and crew type. The top bar's more icon
     * is set only for members in refreshCrewViews.
     */
    @Override
    public void onTopBarRightClick() {
        PageTracker.trackEvent(getContext(), "crew_more");
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragment", CrewSettingFragment.class);
        bundle.putInt("cid", mCrewId);
        bundle.putInt("nodeid", nodeId);
        bundle.putInt("nodeType", crew.getCrewtype());
        launchActivity(SimpleFragmentActivity.class, bundle, false);

    }

    /**
     * Uses the inner list of the swipe layout. Tapping the top title jumps straight to the first
     * row.
     */
    public final void initListView() {
        listView = mSwipeRefreshListView.getRootListView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(scrollListener);

        findViewById(R.id.tv_top_title).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listView.setSelection(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final void initRefresh() {
        mSwipeRefreshListView.setLoadEnabled(true);
        mSwipeRefreshListView.setLoadAutoEnabled(true);
        // During a move, reflection reads the swipe layout's private drag flag. While a
        // pull-to-refresh drag is active, the floating crew icon is hidden and the row's logo
        // shown. If the field cannot be read, the exception is swallowed. Returning false lets the
        // list handle the touch as usual.
        mSwipeRefreshListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    try {
                        Field mField = PullUpSwipeRefreshLayout.class.getDeclaredField("mIsBeingDragged");
                        mField.setAccessible(true);
                        boolean mIsBeingDragged = mField.getBoolean(mSwipeRefreshListView.getPullUpSwipeRefreshLayout());
                        String log = "mIsBeingDragged=" + mIsBeingDragged;
                        if (mIsBeingDragged) {
                            if (headerHolder.crewImage.getVisibility() == View.VISIBLE) {
                                headerHolder.crewImage.setVisibility(View.INVISIBLE);
                                adapter.headerHolder.logoView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        });
        mSwipeRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCrewData();
            }
        });
        // Pull-up paging uses the last shown check-in's dateline and runid as the cursor. With no
        // rows, no request is made.
        mSwipeRefreshListView.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                List<CheckIn> checkIns = adapter.getCheckIns();
                if (checkIns.size() > 0) {
                    CheckIn checkIn = checkIns.get(checkIns.size() - 1);
                    loadCheckInPage(mCrewId, checkIn.dateline, checkIn.runid, nodeId);
                }
            }
        });
    }


    /**
     * 跑团申请框
     */
    public final void showApplicationDialog(Context content) {
        // Builds a new dialog on each call. Sending passes the crew id, the saved reason and the
        // password field's text to applyJoin; this listener does not close the dialog.
        try {
            View applicationBoxLayout = LayoutInflater.from(content).inflate(R.layout.dialog_application, null);
            final EditText edtReason = (EditText) applicationBoxLayout.findViewById(R.id.edt_application_msg);
            final EditText auditPassword = (EditText) applicationBoxLayout.findViewById(R.id.edt_auto_pwd);
            final TextView wordsView = (TextView) applicationBoxLayout.findViewById(R.id.tv_applicant_words);

            final Button btnSure = (Button) applicationBoxLayout.findViewById(R.id.btn_sure);
            Button btnCancel = (Button) applicationBoxLayout.findViewById(R.id.btn_cancel);

            btnSure.setText(R.string.send_application);

            // The hint is shown only while no reason has been saved.
            if(TextUtils.isEmpty(applyReason)){
                edtReason.setHint(getString(R.string.tell_your_apply_reason));
            }

            edtReason.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Deletes from index 49 up to the last character. At 51 characters, index 49
                    // is removed, leaving 50; at 50, nothing is removed. The deletion triggers
                    // this watcher again, which then finds 50 characters and only updates the
                    // counter.
                    if (s.length() > 49) {
                        s.delete(49, s.length() - 1);
                    }
                    applyReason = s.toString();
                    wordsView.setText(s.length() + "/50");
                }
            });

            // Stored in the field so the cancel button and onPageScrolled can close it.
            applicationDialog = new Dialog(content, R.style.dialog);
            applicationDialog.setContentView(applicationBoxLayout);
            applicationDialog.setCancelable(true);
            applicationDialog.setCanceledOnTouchOutside(true);
            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    String pwd = auditPassword.getText().toString();

                    crewApplyPresenter.applyJoin(mCrewId, applyReason, pwd);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (applicationDialog != null && applicationDialog.isShowing()) {
                        applicationDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            applicationDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * 一些提示的窗口
     */
    public final void showGuideDialog(Context content) {

        // Shows a one-time guide to crew members who are managers, or to non-managers of a
        // multi-tier crew on a non-zero node whose node type is not 3. Two flags in KeyValueStore
        // record which dialog was shown, keyed by prefix, uid and node id; for example, uid 7 and
        // node 45 give "crewnode_745" and "admin_crewnode_745".
        CrewStateV2 state = new CrewStateStore().getState();
        if (!state.isMemberInCrew(mCrewId)) {
            return;
        }
        boolean isLeaderOrMaster = state.isLeaderOrAsstInCrew(mCrewId) || state.isNodeManager();
        // canChangeCrew requires not being a manager, so it and isLeaderOrMaster are never both
        // true.
        boolean canChangeCrew = state.nodeType != 3 && crew.isMuilt() && !isLeaderOrMaster && crew.getNodeId() != 0;

        if (!(isLeaderOrMaster || canChangeCrew)) {
            return;
        }

        boolean isMasterNodeShown = KeyValueStore.getInstance().getBoolean("crewnode_" + MyInfo.getInstance().uid + crew.getNodeId(), false);
        boolean isLeaderNodeShown = KeyValueStore.getInstance().getBoolean("admin_crewnode_" + MyInfo.getInstance().uid + crew.getNodeId(), false);
        // Returns when the flag for this user's kind of dialog is already set.
        if ((isLeaderOrMaster && isLeaderNodeShown) || (canChangeCrew && isMasterNodeShown))
            return;


        // The flag is written before the dialog shows, so leaving the screen early still counts as
        // shown. The else branch also sets isLeaderNodeShown, which feeds the close tag below.
        if (!isMasterNodeShown && canChangeCrew) {
            KeyValueStore.getInstance().putBoolean("crewnode_" + MyInfo.getInstance().uid + crew.getNodeId(), true);
        } else {
            isLeaderNodeShown = true;
            KeyValueStore.getInstance().putBoolean("admin_crewnode_" + MyInfo.getInstance().uid + crew.getNodeId(), true);
        }

        // Non-managers seeing it for the first time get the change-crew dialog, with the crew name
        // in the subtitle. Every other case gets the guide dialog.
        int guideLayout = R.layout.layout_crew_change_dialog;
        if (isMasterNodeShown || !canChangeCrew) {
            guideLayout = R.layout.layout_crew_guide_dialog;
        }

        try {
            View btnBoxLayout = LayoutInflater.from(content).inflate(guideLayout, null);
            ImageView btnDelete = (ImageView) btnBoxLayout.findViewById(R.id.img_delete);
            if (guideLayout == R.layout.layout_crew_change_dialog) {
                ((TextView) btnBoxLayout.findViewById(R.id.tv_sub_title)).setText(getString(R.string.crew_event_dialog_chg_subtitle, crew.crewname));
            }
            final Dialog dialog = new Dialog(content, R.style.dialog);
            dialog.setContentView(btnBoxLayout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // True means closing ends the sequence. For a non-manager the tag is false, so closing
            // calls this method again; that second call finds the change flag set and returns. For
            // a manager the tag is true, so closing stops at once.
            boolean tag = isLeaderNodeShown && isLeaderOrMaster;
            btnDelete.setTag(tag);// 是否本次不再弹出

            btnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    dialog.dismiss();
                    if (!(Boolean) v.getTag()) {
                        showGuideDialog(CrewV1Activity.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The dialog waits one second so it appears after the screen has settled. It is not
            // shown if the activity is finishing or gone by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips showing the dialog if the activity is already destroyed after the
                    // one-second delay.
                    if (!ActivityUtils.isDestroyed(CrewV1Activity.this)) {
                        dialog.show();
                    }
                }
            }, 1000);
        } catch (Exception e) {
        }

    }

    /**
     * Does nothing when no crew is known, so the top bar stays as it was. The more icon depends on
     * the crewState field, not the parameter. The adapter then gets fresh crew and club membership
     * flags and is redrawn.
     */
    public final void refreshCrewViews(CrewStateV2 crewState, CrewV2 crew) {
        if (crew == null) {
            return;
        }

        getTopBar().setTitleRes(R.string.my_crew)
                .setRightIcon(this.crewState.isMemberInCrew(mCrewId) ? TopBar.topRightMoreIcon : 0);
        updateBadge();

        if (adapter != null) {
            adapter.setCrew(crew);
            adapter.setClub(clubRepo.getClub(crew.clubid));

            adapter.notifyDataSetChanged();
        }
    }


    public final void updateBadge() {
        // The count shows only for team leaders; everyone else gets 0, which clears the notice.
        int count = badgeRepo.getUnreadCount();
        if (count > 0 && crewState.isTeamLeader()) {
            getTopBar().setNoticeCount(count);
        } else {
            getTopBar().setNoticeCount(0);
        }
    }

    /**
     * 跑团详情
     */
    public final void showCrewIntroDialog(Context content, CrewV2 crew) {
        // Total distance is treated as meters and shown in kilometers with grouping and no
        // decimals. For example, 1234567 becomes 1234.567 and then "1,235" with DecimalFormat's
        // default half-even rounding.
        try {
            View btnBoxLayout = LayoutInflater.from(content).inflate(R.layout.dialog_introduction, null);
            ImageView btnDelete = (ImageView) btnBoxLayout.findViewById(R.id.img_delete);
            DecimalFormat format = new DecimalFormat("#,##0");
            String distance = format.format(crew.totaldistance / 1000.0);

            TextView tvOrganizationType = (TextView) btnBoxLayout.findViewById(R.id.tv_organization_name);
            tvOrganizationType.setText(R.string.crew);// 跑团

            TextView tvOrganizationCount = (TextView) btnBoxLayout.findViewById(R.id.tv_organization_count);
            tvOrganizationCount.setText(getString(R.string.people_count, crew.totalmember + ""));

            TextView tvOrganizationDistance = (TextView) btnBoxLayout.findViewById(R.id.tv_organization_distance);
            tvOrganizationDistance.setText(distance + " " + getString(R.string.kilometer));// 总距离

            TextView tvOrganizationIdTips = (TextView) btnBoxLayout.findViewById(R.id.tv_id_tips);
            tvOrganizationIdTips.setText(R.string.crew_id);// ID:

            TextView tvOrganizationId = (TextView) btnBoxLayout.findViewById(R.id.tv_organization_id);
            tvOrganizationId.setText(crew.crewid + "");// 跑团id

            TextView tvOrganizationLocationTips = (TextView) btnBoxLayout
                    .findViewById(R.id.tv_location_tips);
            tvOrganizationLocationTips.setText(R.string.crew_address);// 地址:

            TextView tvOrganizationLocation = (TextView) btnBoxLayout.findViewById(R.id.tv_organization_location);
            // Uses " · " with spaces here, unlike the header row's location, which uses "·".
            tvOrganizationLocation.setText(CityNameUtils.formatLocationWithSeparator(crew.province, crew.city, " · "));// 跑团位置

            TextView tvOrganizationDescriptionTips = (TextView) btnBoxLayout
                    .findViewById(R.id.tv_description_tips);
            tvOrganizationDescriptionTips.setText(R.string.crew_description);// 说明:

            TextView tvOrganizationDescription = (TextView) btnBoxLayout.findViewById(R.id.tv_organization_description);
            tvOrganizationDescription.setText(crew.remark);// 跑团说明

            final Dialog dialog = new Dialog(content, R.style.dialog);
            dialog.setContentView(btnBoxLayout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

}
