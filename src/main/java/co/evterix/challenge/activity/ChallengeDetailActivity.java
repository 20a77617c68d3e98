/*
 * Shows one challenge's detail screen: a header image or video, the rules text, a countdown,
 * avatars of users who completed it and a task list whose layout depends on whether the user has
 * joined. onCreate works out the challenge id from the routed fields, connects the view model's
 * live data to updateEvent, showTasks, showCompleteUsers and the sign-up callbacks, then starts
 * loading. Each event goes through bindEvent, which fills the header and inflates the joined or
 * not-joined task area on first need. It then goes through loadTasks, which may append a status
 * entry before the list reaches showTasks. A handler that fires once a second redraws the
 * remaining time while the page is resumed, and a share menu item appears once an event is bound.
 */
package co.evterix.challenge.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.priradex.videoplayer.video_player_manager.manager.SingleVideoPlayerManager;
import co.priradex.videoplayer.video_player_manager.manager.VideoPlayerManager;
import co.priradex.videoplayer.video_player_manager.meta.MetaData;
import co.priradex.videoplayer.video_player_manager.ui.MediaPlayerWrapper;
import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.exception.MyException;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.textview.SimplePriradexTextView;
import co.evterix.challenge.R;
import co.evterix.challenge.R2;
import co.evterix.challenge.bean.challenge.ChallengeCompleteUsersEntity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.ChallengeTaskEntity;
import co.evterix.challenge.ui.PagingScrollHelper;
import co.evterix.challenge.viewmodel.ChallengeViewModel;
import co.evterix.challenge.widget.CirclePageIndicator;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.challenge.base.ChallengeMarker;
import app.misc.ChallengeRunStartEvent;
import app.challenge.store.ChallengeDbStore;
import app.challenge.store.ChallengeStore;
import app.challenge.ui.ChallengeViewHelper;
import app.core.UserManager;
import app.analytics.PageTracker;
import app.api.misc2.ImageUrls;
import app.loading.BaseLoading;
import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.NumberFormatter;
import app.util.PackageInfoUtils;
import app.util.ScreenUtils;
import app.util.VideoCoverUtils;
import app.util.WeakHandler;
import app.share.RouteShareTask;
import app.share.ShareContent;
import app.share.WeiboShare;
import app.feed.text.FeedSpans;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the route name challenge. The two RouterField values below are read by
 * TorvaDor.inject in onCreate.
 */
@RouterActivity("challenge")
public class ChallengeDetailActivity extends AppCompactBaseActivity implements ChallengeMarker, CompleteUserAdapter.UserClickListener {

    /**
     * When cid is nonzero, onCreate copies it over mChallengeId, so either route key can select
     * the challenge.
     */
    @RouterField("cid")
    public int cid;
    @RouterField("challenge_id")
    public int mChallengeId;

    @BindView(2131427439)
    public Button mBtnSignUp;
    @BindView(2131428215)
    public SimpleDraweeView mSimpleDrawViewPic;
    @BindView(2131427750)
    public ImageView iv_more;

    @BindView(2131427754)
    public ImageView iv_rule_top;
    @BindView(2131427753)
    public ImageView iv_rule_bottom;

    @BindView(2131428381)
    public TextView mTvChallengeRestTime;
    @BindView(2131428382)
    public TextView mTvChallengeStatu;
    @BindView(2131428600)
    public View mCover;
    // 视频
    @BindView(2131428594)
    public ExpendableVideoPlayerView mVideoPlayerHead;

    @BindView(2131428631)
    public ViewStub viewStub_nojoin;
    @BindView(2131428628)
    public ViewStub viewStub_join;
    /**
     * Each holder is built once from its ViewStub the first time it is needed. A null holder means
     * that stub has not been inflated yet.
     */
    public NoJoinViewHolder noJoinHolder;
    public JoinViewHolder joinHolder;
    /**
     * Created only on the first bindEvent, so later events never start a second chain of ticks.
     */
    public RefreshHandler refreshHandler;

    @BindView(2131428355)
    public TextView tv_user;
    @BindView(2131428387)
    public TextView tv_no_user;
    @BindView(2131428389)
    public SimplePriradexTextView tv_rule;
    @BindView(2131427898)
    public LinearLayout layout_user;// 完成用户头像
    @BindView(2131427889)
    public LinearLayout suitableLayout;// 确定的布局
    @BindView(2131428352)
    public TextView tv_applyTime;

    public int screenWidth;// 屏幕宽度
    /**
     * Header height: 48% of the screen width, set in initView.
     */
    public int imageHeight;

    public ChallengeStore challengeDataSource;
    public VideoPlayerManager<MetaData> videoPlayerHelper;
    /**
     * The most recently bound event. It is null until the first bindEvent, and several handlers
     * return early or skip work while it is null.
     */
    public ChallengeEventEntity challengeEvent;
    /**
     * showTasks keeps taskNoJoinAdapter for reuse. taskJoinAdapter only exists after initJoinView
     * has run.
     */
    public TaskNoJoinAdapter taskNoJoinAdapter;
    public TaskJoinAdapter taskJoinAdapter;
    public SpacingDecoration spacingDecoration;

    public ChallengeRefreshListener refreshListener = new ChallengeRefreshListener();
    /**
     * resumed controls whether the once-a-second countdown redraw happens. needRefresh is set when
     * a URL task is tapped and makes the next onResume reload the challenge.
     */
    public boolean resumed = true;
    public boolean needRefresh = false;

    public ChallengeViewModel viewModel;

    /**
     * Shows tasks in the layout that matches the join state. If the user has not joined, the first
     * call creates the horizontal adapter and later calls update it. If the user has joined, the
     * paged list and indicator are refilled and, 500 ms later, scrolled to a chosen task.
     */
    public void showTasks(List<ChallengeTaskEntity> tasks) {
        if (tasks == null || challengeEvent == null) {
            return;
        }
        if (!challengeEvent.getUserIsJoin()) {
            if (taskNoJoinAdapter == null) {
                taskNoJoinAdapter = new TaskNoJoinAdapter(tasks);
                noJoinHolder.mRecyclerViewTasks.setAdapter(taskNoJoinAdapter);
            } else {
                taskNoJoinAdapter.updateTasks(tasks);
            }
        } else {
            // The adapter treats the user as signed whenever the join status is anything other
            // than 1.
            taskJoinAdapter.setSigned(challengeEvent.getUserJoinStatus() != 1);
            joinHolder.indicator.setPage(tasks.size());
            taskJoinAdapter.setTasks(tasks);
            int position = 0;
            // The list needs at least one task here. If the last task is an ordinary one (type -1
            // or above), the target is the first task below 100% progress, or the last task if all
            // are complete: progress [100,100,40,0] gives 2, and [100,100,100] gives 2. If the
            // last entry is a special one, such as the -2 or -5 entry that loadTasks appends, the
            // target is that entry.
            if (tasks.get(tasks.size() -1).getTaskType() >= -1) {// 最后一个任务为普通任务
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getTaskProgress() != 100) {
                        position = i;
                        break;
                    }
                    if (i == tasks.size() - 1) {
                        position = i;
                    }
                }
            } else {
                position = tasks.size() - 1;
            }
            final int scrollPosition = position;
            // The list and the indicator move to the same position together, so the dots match the
            // page being shown.
            joinHolder.viewPager_detail_task.postDelayed(()->{
                joinHolder.viewPager_detail_task.smoothScrollToPosition(scrollPosition);
                joinHolder.indicator.selectPage(scrollPosition);
            }, 500);
        }
    }

    /**
     * Fills the screen from one event and ignores null. The event is stored before
     * supportInvalidateOptionsMenu runs, because onCreateOptionsMenu adds the share item only when
     * challengeEvent is set.
     */
    public final void bindEvent(ChallengeEventEntity event) {
        if (event == null) {
            return;
        }
        mCover.setVisibility(View.GONE);
        this.challengeEvent = event;
        supportInvalidateOptionsMenu();

        setTitle(event.getTitle());

        ImageLoader.getInstance().display(event.getImageSubject(), mSimpleDrawViewPic);
        // Subject type 3 keeps the static image, and onHeaderContainerClick opens its URL as a web
        // page. Type 2 with a URL shows the video player and starts playback only when the player
        // is idle, so binding again does not restart a running video. Type 2 without a URL hides
        // the player.
        if (event.getSubjectType() != 3){
            if (event.getSubjectType() == 2) {
                if (!TextUtils.isEmpty(event.getSubjectUrl())) {
                    VideoPlayerManager<MetaData> playerManager = new SingleVideoPlayerManager(listener -> { });
                    mVideoPlayerHead.setVisibility(View.VISIBLE);
                    if (mVideoPlayerHead.getCurrentState() == MediaPlayerWrapper.State.IDLE) {
                        VideoCoverUtils.setVideoCover(mVideoPlayerHead, event.getImageSubject());
                        playerManager.stopPlayback(mVideoPlayerHead);
                        playerManager.playNewVideo(null, mVideoPlayerHead, event.getSubjectUrl());
                    }
                } else {
                    mVideoPlayerHead.setVisibility(View.GONE);
                }
            }
        }

        // Not joined: inflate the horizontal task list and show the sign-up button. Joined: hide
        // the not-joined area if it was inflated earlier, inflate the paged area and hide the
        // button. After a sign-up, the old stub's area is therefore hidden, not removed.
        if (!event.getUserIsJoin()) {
            initNoJoinView();
            mBtnSignUp.setVisibility(View.VISIBLE);
            TaskNoJoinAdapter taskNoJoinAdapter = new TaskNoJoinAdapter(event.getTasks());
            noJoinHolder.mRecyclerViewTasks.setAdapter(taskNoJoinAdapter);
        } else {
            if (noJoinHolder != null) {
                noJoinHolder.rootView.setVisibility(View.GONE);
            }
            initJoinView();
            mBtnSignUp.setVisibility(View.GONE);
        }

        // Activity status 2 hides the sign-up button whatever the join state.
        if (event.getActivityStatus() == 2) {
            mBtnSignUp.setVisibility(View.GONE);
        }

        NumberFormatter format = new NumberFormatter(",###");
        // The rules always start collapsed at two lines; expendOrHide expands and collapses them.
        tv_rule.setMaxLines(2);
        if (!TextUtils.isEmpty(event.getDescription())){
            Spannable span = FeedSpans.buildContentSpan(event.getDescription(), tv_rule.getTextSize(), "活动挑战", true);
            tv_rule.setText(span);
        }
        tv_user.setText(getString(R.string.challenge_detail_people, format.formatWithCommas(event.getCompleteCount())));

        ChallengeViewHelper.showActivityStatus(this, mTvChallengeStatu, event);
        ChallengeViewHelper.showCountdownState(this, mTvChallengeRestTime, event, refreshListener);
        if (refreshHandler == null) {
            refreshHandler = new RefreshHandler(this);
            refreshHandler.sendEmptyMessageDelayed(1, 1000);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // The join time is multiplied by 1000L to turn seconds into milliseconds in long
        // arithmetic. A time of zero or below hides the line but keeps its space (INVISIBLE).
        if (event.getJoinTime() > 0) {
            tv_applyTime.setText(getString(R.string.challenge_apply_time,
                    simpleDateFormat.format(event.getJoinTime() * 1000L)));
            tv_applyTime.setVisibility(View.VISIBLE);
        } else {
            tv_applyTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Live-data entry point for an event: it rebinds the screen, passes the event to the joined
     * adapter, then rebuilds the task list. The adapter is null-checked because bindEvent creates
     * it only on the joined branch.
     */
    public void updateEvent(ChallengeEventEntity event) {
        challengeEvent = event;
        bindEvent(event);
        if (taskJoinAdapter != null) {
            taskJoinAdapter.setEvent(event);
        }
        loadTasks(event.getTasks(), false);
    }

    /**
     * The header acts as a link only for subject type 3. It records an analytics event, then opens
     * subjectUrl in the web view.
     */
    @OnClick(2131427644)
    public void onHeaderContainerClick(View view) {
        if (challengeEvent != null && challengeEvent.getSubjectType() == 3) {
            new AnalyticsManager.Builder<>().property("名称", challengeEvent.getTitle()).buildTrack("挑战列表-详情-banner");
            GActivityCenter.WebViewActivity()
                    .url(challengeEvent.getSubjectUrl())
                    .openSource("挑战")
                    .start(this);
        }
    }

    /**
     * Switches the rules between two lines and up to 100 lines, using iv_rule_top's visibility as
     * the "expanded" flag. Only expanding is tracked, and the tracking event differs depending on
     * whether the user has joined.
     */
    @OnClick(2131427888)
    public void expendOrHide(View view) {
        if (iv_rule_top.getVisibility() == View.VISIBLE) {
            tv_rule.setMaxLines(2);
            iv_rule_top.setVisibility(View.GONE);
            iv_rule_bottom.setVisibility(View.VISIBLE);
        } else {
            new AnalyticsManager.Builder<>().buildTrack("挑战列表-详情页-规则");
            tv_rule.setMaxLines(100);
            iv_rule_top.setVisibility(View.VISIBLE);
            iv_rule_bottom.setVisibility(View.GONE);
            if (challengeEvent != null && challengeEvent.getUserIsJoin()) {
                PageTracker.trackEvent(getContext(), "challenge_rule_after");
            } else {
                PageTracker.trackEvent(getContext(), "challenge_rule_before");
            }
        }
    }

    /**
     * Signs up only if the user has not joined yet. The result arrives through signUpResultData,
     * which calls onJoinSuccess or onSignUpFailed.
     */
    @OnClick(2131427439)
    public void onJoin(View view) {
        if (!challengeEvent.getUserIsJoin()) {
            viewModel.signUp(mChallengeId);
            new AnalyticsManager.Builder<>().buildTrack("挑战列表-详情-参加挑战");
        }
    }

    /**
     * Shows the button again so the user can retry. Only MyException messages are shown as a
     * toast; any other error just dismisses the progress dialog.
     */
    public void onSignUpFailed(Throwable error) {
        mBtnSignUp.setVisibility(View.VISIBLE);
        dismissProgressDialog();
        if (error instanceof MyException) {
            showToast(error.getMessage());
        }
    }

    /**
     * Inflates the joined layout once; later calls return at once. The page listener keeps the
     * indicator in step with swipes and switches adapter animation off as soon as the user changes
     * page.
     */
    public final void initJoinView() {
        if (joinHolder != null) {
            return;
        }
        joinHolder = new JoinViewHolder(viewStub_join.inflate());
        taskJoinAdapter = new TaskJoinAdapter(this, mChallengeId);
        taskJoinAdapter.setActionListener(new TaskJoinListener());
        joinHolder.viewPager_detail_task.setAdapter(taskJoinAdapter);
        joinHolder.pagingHelper.setOnPageChangeListener(page -> {
            joinHolder.indicator.selectPage(page);
            if (taskJoinAdapter != null) {
                taskJoinAdapter.setAnimate(false);
            }
        });
    }

    /**
     * Sizes the header video and image to the full screen width at a 0.48 ratio: a 1080 px wide
     * screen gives 518 px (518.4 truncated). This must run after ButterKnife.bind, because it uses
     * the bound views.
     */
    public final void initView() {
        screenWidth = ScreenUtils.getScreenWidth(this);// 屏幕的宽
        imageHeight = (int) (screenWidth * 0.48f);
        // 设置 头部视频播放 高度
        mVideoPlayerHead.getLayoutParams().height = imageHeight;
        mVideoPlayerHead.getLayoutParams().width = screenWidth;
        // 设置 头部图片高度
        mSimpleDrawViewPic.getLayoutParams().height = imageHeight;
        mSimpleDrawViewPic.getLayoutParams().width = screenWidth;
    }

    public void onUsersLoadFailed(Throwable error) {
        if (error instanceof MyException) {
            showToast(error.getMessage());
        }
    }

    /**
     * Inflates the not-joined list once, with a horizontal layout manager and the spacing
     * decoration. The decoration is kept in a field so onDestroy can remove it.
     */
    public final void initNoJoinView() {
        if (noJoinHolder != null) {
            return;
        }
        noJoinHolder = new NoJoinViewHolder(viewStub_nojoin.inflate());
        spacingDecoration = new SpacingDecoration((int) getResources().getDimension(R.dimen.challenge_detail_task_margin));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        noJoinHolder.mRecyclerViewTasks.setLayoutManager(layoutManager);
        noJoinHolder.mRecyclerViewTasks.addItemDecoration(spacingDecoration);
    }

    /**
     * RefreshHandler reads this on every tick.
     */
    public boolean isPageResumed() {
        return resumed;
    }

    /**
     * Requests the challenge and its completed users. Results come back through the observers,
     * which is why onCreate registers them before calling this.
     */
    public final void loadChallenge() {
        viewModel.loadTasks(mChallengeId);
        viewModel.loadMoreCompleteUsers(mChallengeId);
    }

    /**
     * Routes each live-data stream to its handler, tied to this activity's lifecycle. The second
     * argument to showCompleteUsers is true only for an empty list.
     */
    public final void observeViewModel() {
        viewModel.completeUsersData.observe(this,
                users -> showCompleteUsers(users, users.size() == 0));
        viewModel.completeUsersData.getErrorData().observe(this,
                this::onUsersLoadFailed);
        viewModel.challengeEventData.observe(this,
                this::updateEvent);
        viewModel.signUpResultData.observe(this,
                result -> onJoinSuccess());
        viewModel.signUpResultData.getErrorData().observe(this,
                this::onSignUpFailed);
        viewModel.tasksData.observe(this,
                this::showTasks);
    }

    /**
     * Hides the sign-up button and reloads the challenge so the screen can pick up the new join
     * state.
     */
    public void onJoinSuccess() {
        mBtnSignUp.setVisibility(View.GONE);
        viewModel.loadTasks(mChallengeId);
    }

    /**
     * Reads the event from the local store rather than challengeEvent, and redraws the countdown
     * only when the store returns one.
     */
    public void refreshRestTime() {
        ChallengeEventEntity event = challengeDataSource.queryChallenge(mChallengeId);
        if (event != null) {
            ChallengeViewHelper.showCountdownState(this, mTvChallengeRestTime, event, refreshListener);
        }
    }

    /**
     * Builds the web share link from four parts: a host that depends on test-server mode, the
     * challenge id, a sign parameter and the app's deep link. The sign is a lowercase hash of a
     * wrapped, lowercase hash of the id, so it depends only on the id.
     */
    public final String buildShareUrl(ChallengeEventEntity event) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://wap");
        sb.append(AppConfig.getDevMode().isTestServer() ? "-test" : "");
        sb.append(".sportsclub.example/challenge/index");
        sb.append("?");
        String cidStr =  "cid=" + event.getChallengeId();
        sb.append(cidStr).append("&");
        PackageInfoUtils.hash(String.valueOf(event.getChallengeId()))
                .toLowerCase();
        String tempSign = "SIGN_PREFIX" + PackageInfoUtils.hash(String.valueOf(event.getChallengeId()))
                .toLowerCase() + "SIGN_SUFFIX";
        String sign = "sign=" + PackageInfoUtils.hash(tempSign).toLowerCase();
        sb.append(sign).append("&");
        String schemeUrl = "sportsclub://www.sportsclub.example/challenge?cid=" + event.getChallengeId();
        // The deep link is URI-encoded so its own ? and = characters do not split the outer query
        // string.
        String encodeUrl = Uri.encode(schemeUrl);
        String scheme = "priradex_extra=" + encodeUrl;
        sb.append(scheme);
        return sb.toString();
    }

    /**
     * Any ChallengeRunStartEvent posted on the bus closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeEvent(ChallengeRunStartEvent event) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters here. Views are bound before initView uses them, route fields are injected
     * before cid is checked, and the view model exists before observers are registered and loading
     * starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challeng_detail_activity1);
        setTitle("挑战详情");
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        if (cid != 0) {
            mChallengeId = cid;
        }
        challengeDataSource = new ChallengeDbStore();
        viewModel = (ChallengeViewModel) ViewModelProviders.of(this).get(ChallengeViewModel.class).bindLifecycle(this, new BaseLoading(this));
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        observeViewModel();
        loadChallenge();
    }

    /**
     * Adds the share item only after an event is bound; bindEvent invalidates the menu so this
     * runs again at that point.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (challengeEvent != null) {
            menu.add("share").setIcon(R.drawable.icon_share).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the video player and the listeners. Removing all handler messages ends the
     * once-a-second chain, and the EventBus registration from onCreate is undone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noJoinHolder != null) {
            noJoinHolder.mRecyclerViewTasks.removeItemDecoration(spacingDecoration);
            spacingDecoration = null;
        }
        if (videoPlayerHelper != null) {
            videoPlayerHelper.stopPlayback(mVideoPlayerHead);
            videoPlayerHelper = null;
        }
        if (mVideoPlayerHead !=null) {
            mVideoPlayerHead.release();
        }
        EventBus.getDefault().unregister(this);
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        refreshListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // Finds the item by its title, the same string added in onCreateOptionsMenu. The share
        // text uses the square cover when one exists, otherwise the normal cover; the route task
        // always uses the normal cover.
        if (title.equals("share")) {
            if (challengeEvent == null) {
                return false;
            }
            new AnalyticsManager.Builder<>().buildTrack("挑战列表-详情-分享");
            ShareDialogV2.Builder2 builder2 = new ShareDialogV2.Builder2();
            String url = buildShareUrl(challengeEvent);
            String shareHead = getString(R.string.challenge_show_you_a_challenge,
                    UserManager.getUserInfo().getNick());
            String title1 =  challengeEvent.getTitle();
            RouteShareTask routeShareTask = new RouteShareTask(challengeEvent.getTitle(),"", challengeEvent.getImageCover(),url);
            builder2.addExtraParams(routeShareTask);
            String imgCover = challengeEvent.getImageCover();
            if (!TextUtils.isEmpty(challengeEvent.getImageCoverSquare())) {
                imgCover = challengeEvent.getImageCoverSquare();
            }
            WeiboShare weiboParams = new WeiboShare(shareHead + title1 + url, imgCover);
            builder2.setWeiboParams(weiboParams);
            builder2.setTitle("挑战链接");
            builder2.setDescription(String.valueOf(challengeEvent.getChallengeId()));
            builder2.setSourceId(challengeEvent.getTitle());
            ShareContent shareContent = new ShareContent(shareHead, title1, imgCover, url);
            builder2.setShareParams(shareContent);
            ShareDialogV2 dialog = builder2.build(this);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed stops the countdown redraws without stopping the handler.
        resumed = false;
        if (mVideoPlayerHead != null) {
            mVideoPlayerHead.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Reloads once after the user returns from a URL task, then clears the flag.
        if (needRefresh) {
            loadChallenge();
        }
        needRefresh = false;
    }

    /**
     *
     * @param evententities 初始任务链表
     * @param isTimeOut 为 false 且已参加时先构建奖励任务
     */
    public void loadTasks(List<ChallengeTaskEntity> evententities, boolean isTimeOut) {
        if (evententities == null || challengeEvent == null) {
            return;
        }
        // The passed-in list is changed here. With activity status 0 or 1, one status entry is
        // appended and the list is shown: type -2 for join status -1, type -5 for join status 2,
        // and nothing for other statuses. showTasks then scrolls to that entry because its type is
        // below -1. Otherwise, for a joined user with isTimeOut false, the list goes to
        // viewModel.buildAwardTask instead of being shown here. Every other case shows the list as
        // it is.
        if (challengeEvent.getActivityStatus() == 1 || challengeEvent.getActivityStatus() == 0) {
            ChallengeTaskEntity task = new ChallengeTaskEntity();
            if (challengeEvent.getUserJoinStatus() == -1) {
                task.setTaskType(-2);
                evententities.add(task);
            } else if (challengeEvent.getUserJoinStatus() == 2) {
                task.setTaskType(-5);
                evententities.add(task);
            }
            showTasks(evententities);
        } else if (challengeEvent.getUserIsJoin()){
            if (!isTimeOut) {
                viewModel.buildAwardTask(mChallengeId, evententities, challengeEvent.getUserJoinStatus());
            } else {
                showTasks(evententities);
            }
        } else {
            showTasks(evententities);
        }
    }

    /**
     * Shows up to as many avatars as fit in one row. An empty list shows the no-user text instead.
     * If the layout has not been measured yet (width 0), the method returns before the old avatars
     * are cleared.
     */
    public void showCompleteUsers(List<ChallengeCompleteUsersEntity> users, boolean isAppend) {
        if (users == null) {
            return;
        }
        if (users.size() == 0) {
            tv_no_user.setVisibility(View.VISIBLE);
            layout_user.setVisibility(View.GONE);
            return;
        }
        tv_no_user.setVisibility(View.GONE);
        layout_user.setVisibility(View.VISIBLE);
        int simpleDraweeViewMaxWidth = ScreenUtils.dp2px(30);// SimpleDraweeView 宽
        int simpleDraweView_rightMargin = ScreenUtils.dp2px(15);
        int suitableLayoutWidth = suitableLayout.getWidth();
        if (suitableLayoutWidth == 0) {
            return;
        }
        suitableLayout.removeAllViews();
        final int suitableNums;
        // The count that fits is worked out once and cached in the layout's tag. Each avatar takes
        // 30 dp plus a 15 dp margin; at 3x density that is 90 + 45 = 135 px, so a width of 990 px
        // holds 7.
        if (suitableLayout.getTag() == null) {
            suitableNums = suitableLayoutWidth / (simpleDraweeViewMaxWidth + simpleDraweView_rightMargin);
            suitableLayout.setTag(suitableNums);
        } else {
            suitableNums = (int) suitableLayout.getTag();
        }

        int roundNums = Math.min(users.size(), suitableNums);
        for (int i = 0; i < roundNums; i++) {
            final ChallengeCompleteUsersEntity user = users.get(i);
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(simpleDraweeViewMaxWidth, simpleDraweeViewMaxWidth);
            params.rightMargin = simpleDraweView_rightMargin;
            simpleDraweeView.setLayoutParams(params);
            simpleDraweeView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            simpleDraweeView.getHierarchy().setPlaceholderImage(R.drawable.avatar_male_100x100);
            ImageLoader.getInstance().display(ImageUrls.defaultAvatar(user.getFaceUrl(), user.getGender()), simpleDraweeView);
            // Each avatar opens that user's profile. The final user variable gives each click
            // listener its own user.
            simpleDraweeView.setOnClickListener(v -> {
                GActivityCenter.UserActivityV2().uid(user.getUid()).start(ChallengeDetailActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            suitableLayout.addView(simpleDraweeView);
        }

        if (users.size() <= 0) {
            iv_more.setVisibility(View.INVISIBLE);
        } else {
            iv_more.setVisibility(View.VISIBLE);
            suitableLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The "more" arrow opens the award screen in mode 2 and passes the current event.
        iv_more.setOnClickListener(v -> {
            Intent intent = new Intent(ChallengeDetailActivity.this, ChallengeAwardActivity.class);
            intent.putExtra("challenge_id", mChallengeId);
            intent.putExtra("challenge_mode", 2);
            intent.putExtra("challenge", challengeEvent);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Holds the not-joined stub's inflated root. rootView is kept so bindEvent can hide this area
     * once the user has joined.
     */
    public static class NoJoinViewHolder {
        @BindView(R2.id.recyclerview_challenge_detail_tasks)
        public RecyclerView mRecyclerViewTasks;
        public View rootView;

        public NoJoinViewHolder(View root) {
            ButterKnife.bind(this, root);
            rootView = root;
        }
    }

    public static class JoinViewHolder {

        @BindView(R2.id.viewpager_challenge_detail_tasks)
        public RecyclerView viewPager_detail_task;
        @BindView(R2.id.indicator_challenge)
        public CirclePageIndicator indicator;

        public PagingScrollHelper pagingHelper = new PagingScrollHelper();

        /**
         * Sets up a horizontal list with PagingScrollHelper attached and paging enabled;
         * initJoinView adds the page listener afterwards.
         */
        public JoinViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            viewPager_detail_task.setLayoutManager(new LinearLayoutManager(viewPager_detail_task.getContext(), RecyclerView.HORIZONTAL, false));
            pagingHelper.attach(viewPager_detail_task);
            pagingHelper.enablePaging();
        }
    }

    /**
     * Gives inner items half the spacing on each side, so neighbours sit a full spacing apart, and
     * gives both list ends the full spacing. For example, spacing 20 gives 10 + 10 between items
     * and 20 at each edge; a single item gets 20 on both sides.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            if (0 == parent.getChildAdapterPosition(view)) {
                outRect.left = spacing;
            }

            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.right = spacing;
            }
        }
    }

    /**
     * When the countdown reaches zero, the challenge is reloaded so its status and tasks update.
     */
    public class ChallengeRefreshListener implements ChallengeViewHelper.CountdownFinishListener {

        @Override
        public void onFinish() {
            viewModel.loadTasks(mChallengeId);
        }
    }

    /**
     * Ticks once a second until the activity is destroyed. It only redraws the remaining time
     * while the page is resumed.
     */
    public class RefreshHandler extends WeakHandler<ChallengeDetailActivity> {

        public RefreshHandler(ChallengeDetailActivity activity) {
            super(activity);
        }

        /**
         * The handler reposts message 1 on every tick, whether or not the page is resumed. The
         * chain only ends when onDestroy removes the pending messages.
         */
        @Override
        public void dispatchMessage(Message msg, ChallengeDetailActivity activity) {
            super.dispatchMessage(msg, activity);
            if (msg.what == 1) {
                if (activity.isPageResumed()) {
                    activity.refreshRestTime();
                }
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * The joined adapter calls this when a URL task is clicked, so the page reloads when the user
     * comes back.
     */
    public class TaskJoinListener implements TaskJoinAdapter.OnUrlTaskClickListener {

        @Override
        public void onUrlTaskClick() {
            needRefresh = true;
        }
    }
}
