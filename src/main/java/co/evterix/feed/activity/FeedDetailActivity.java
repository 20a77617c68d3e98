/*
 * Shows one feed post with its comment list and a two-column grid of recommended feeds below it,
 * and offers following, liking and sharing. onCreate builds one MultiAdapter, with the detail
 * adapter first and the recommended-feed adapter second, then starts the first load; observeData
 * reacts to the view models. A loaded feed fills the header and the bottom bar, requests a share
 * key, and that key builds the share dialog. Comment pages, recommended-feed pages, follow state
 * and EventBus like events each update their own part of the list. The fields feed, page,
 * pageNumber and lastSortNumber are shared state that these callbacks read and update between
 * requests.
 */
package co.evterix.feed.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.domain.Feed;
import co.evterix.app.domain.FeedBase;
import co.evterix.app.eventbus.FeedChangeEvent;
import co.evterix.app.eventbus.LikeChangeEvent;
import co.evterix.app.exception.MyException;
import co.evterix.app.listener.FeedUserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.activity.post.RecyclerAdapterWrapper;
import co.evterix.feed.activity.reply.FeedDetailAdapter;
import co.evterix.feed.bean.feed.Comment;
import co.evterix.feed.mvvm.viewmodel.RecommendViewModel;
import co.evterix.feed.ui.adapter.FeedsAdapter;
import co.evterix.feed.ui.listener.FeedForwardCallback;
import co.evterix.feed.utils.CommentSmoothScroller;
import co.evterix.feed.viewmodel.FeedViewModel;
import co.evterix.feed.viewmodel.FeedViewModelV2;
import co.evterix.feed.widget.MultiAdapter;
import co.evterix.topic.fragment.TopicMainFragment;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.core.UserManager;
import app.api.ApiFactory;
import app.model.holder.follow.UserFollowCounts;
import app.loading.BaseLoading;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.AppConfig;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.share.ImageFeedShareTask;
import app.share.QqShareTask;
import app.share.RouteShareTask;
import app.share.WechatMomentsShare;
import app.share.WechatShare;
import app.share.WeiboShare;
import app.net.result.Result2;
import app.feed.api.FeedPostApi;
import lib.common.feed.share.ShareHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态详情
 */
@RouterActivity("feed_item")
public class FeedDetailActivity extends BaseReplyActivity {

    @BindView(R2.id.swipeRefreshView)
    public SwipeRefreshRecyclerView swipeRefreshView;

    @BindView(R2.id.btn_follow)
    public Button btn_follow;

    @BindView(R2.id.layout_user)
    public ViewGroup layout_user;
    @BindView(R2.id.iv_avatar)
    public VipUserHeadViewV2 iv_avatar;
    @BindView(R2.id.tv_name)
    public VipUserNickNameView tv_name;
    @BindView(R2.id.layout_error)
    public ViewGroup layout_error;

    /**
     * Route parameter filled by TorvaDor.inject in onCreate; every feed, comment, share-key and
     * recommendation request uses it.
     */
    @RouterField("fid")
    public long fid;
    /**
     * When non-zero, the first comment page scrolls to this comment. The scroll is skipped if the
     * adapter cannot find it.
     */
    @RouterField("commentId")
    public int commentId;
    /**
     * Passed once to detailAdapter.onSortChanged while the screen is being built.
     */
    @RouterField("position")
    public int position;
    @RouterField("is_show_input")
    public boolean isShowInput;
    /**
     * When set, each successful recommended-feed result calls locateComment, until a scroll
     * succeeds and clears this flag.
     */
    @RouterField("is_locate_to_comment")
    public boolean isLocateToComment;

    public FeedDetailAdapter detailAdapter;

    /**
     * Carries follow states from checkFollowStatus to updateFollowButton.
     */
    public RxLiveData<Integer> followStateLiveData = new RxLiveData<>();
    /**
     * Stays -2 until a state arrives. onFollow treats every value except -1 as "already following"
     * and shows the unfollow confirmation.
     */
    public int followState = -2;//关注按钮状态
    public ListRecyclerView listView;

    /**
     * Set only by FeedReplyListener.onSortChanged, and passed unchanged to every comment request
     * and to setComments.
     */
    public int page = 2;
    public UserProvider2 followService;
    public ShareHelper shareHelper;
    public MultiAdapter multiAdapter;
    public FeedViewModel feedViewModel;
    public FeedViewModelV2 feedViewModelV2;
    /**
     * True only until the first comment result arrives, so the jump to commentId happens once.
     */
    public boolean firstLoad = true;
    public Feed feed;
    public TopicMainFragment.WaterFallFeedsAdapter waterFallAdapter;
    /**
     * The time of the previous recommendation request, sent with the next one. It is 0 on the
     * first call and updated after each request.
     */
    public long lastRefreshTime = 0;
    /**
     * Cursor for recommended feeds: the sortNumber of the last feed received, or -1 before any
     * result.
     */
    public int lastSortNumber = -1;
    /**
     * 1 means the next recommendation result replaces the grid; values above 1 append. It is
     * incremented after each non-empty result.
     */
    public int pageNumber = 1;
    public RecommendViewModel recommendViewModel;

    /**
     * Static helpers that inner listeners use to call back into this activity.
     */
    public static void refreshFrom(FeedDetailActivity ac, boolean isSubPage) {
        ac.refreshFeedDetail(isSubPage);
    }

    public static void locateCommentFrom(FeedDetailActivity ac) {
        ac.locateComment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.FeedCoolTheme);
        setContentView(R.layout.activity_feed_detail);
        setTitle("");
        // Must run before fid, commentId and the other route fields are read below.
        TorvaDor.inject(this);
        // Binds views after setContentView. The swipeRefreshView, layout_user and other bound
        // fields stay null until this runs.
        ButterKnife.bind(this);

        pageName = "动态详情页";

        // The comment page size. A page with at least this many comments means more may follow.
        pageSize = 10;

        FeedPostApi feedApi = ApiFactory.create(FeedPostApi.class);
        followService = ProviderManager.userProvider();

        recommendViewModel = new ViewModelProvider(this).get(RecommendViewModel.class);
        feedViewModel = (FeedViewModel) ViewModelProviders.of(this).get(FeedViewModel.class).bindLifecycle(this, new BaseLoading(this));
        feedViewModelV2 = new ViewModelProvider(this).get(FeedViewModelV2.class);

        // This fragment is never shown. It only supplies the title and the fragment that the
        // recommended-feed adapter needs.
        TopicMainFragment topicMainFragment = new TopicMainFragment();
        topicMainFragment.setTitle("动态详情页-推荐动态");
        waterFallAdapter = new RecommendFeedAdapter(this, topicMainFragment);

        detailAdapter = new FeedDetailAdapter(this);
        detailAdapter.setReplyListener(new FeedReplyListener());
        detailAdapter.setLoadMoreListener(() -> loadReplies());
        detailAdapter.setFeedId(fid);
        detailAdapter.onSortChanged(position);
        setAdapter(detailAdapter);
        // The detail adapter is added first, so the post and its comments come before the
        // recommended grid in the shared list.
        MultiAdapter.Builder multiAdapterBuilder = new MultiAdapter.Builder();
        multiAdapterBuilder.addAdapter(detailAdapter, true);
        multiAdapterBuilder.addAdapter(waterFallAdapter, false);
        multiAdapter = multiAdapterBuilder.build();
        listView = swipeRefreshView.getRootListView();
        listView.setRecyclerAdapter(new RecyclerAdapterWrapper(this, multiAdapter));
        // Turning off item animations means calls such as notifyItemChanged from onLikeChangeEvent
        // redraw items without an animation.
        listView.setItemAnimator(null);
        // Any touch on the list brings back the bottom bar. Returning false lets the list still
        // scroll.
        listView.setOnTouchListener((v, event) -> {
            feedCommentView.showBottomBar();
            return false;
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the two-column grid from moving items between columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);

        feedCommentView.setListener(new FeedCommentListener());
        feedCommentView.setFid(fid);
        // Load-more stays off until a recommendation result of 20 or more feeds turns it on.
        swipeRefreshView.setLoadEnabled(false);
        swipeRefreshView.setRefreshing(true);
        // Pulling up loads more recommended feeds. Comment paging goes through the detail
        // adapter's own load-more listener.
        swipeRefreshView.setOnLoadListener(() -> {
            loadMoreReplies();
        });
        swipeRefreshView.setOnRefreshListener(() -> {
            refreshFeedDetail(true);
        });
        // The first full load: the feed, the first recommendations and the first comment page.
        refreshFeedDetail(true);

        observeData();

        // Needed for the @Subscribe follow and like handlers. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    @Override
    public void observeData() {
        super.observeData();

        // Saves the feed before anything else, because the menu, sharing, following and
        // locateComment all read this.feed.
        feedViewModel.getFeedLiveData().observe(this, (feed) -> {
            System.out.println("feed=" + feed);
            this.feed = feed;

            detailAdapter.setFeed(feed);

            layout_user.setVisibility(View.VISIBLE);
            iv_avatar.bindUser(feed.user, dpToPx(32.0F));
            tv_name.setUser(feed.user, ScreenUtils.dp2px(16.0F));

            feedCommentView.setVisibility(View.VISIBLE);
            // Treats a hasliked value of 1 as liked. Any other value shows the post as not liked.
            feedCommentView.bindCounts(feed.likestotal, feed.restotal, feed.hasliked == 1);
            if (this.feed.getVisibleType() == 1) {
                feedCommentView.showShareButton();
            }

            // Rebuilds the menu so onCreateOptionsMenu can add the share item when visibleType is
            // 1.
            supportInvalidateOptionsMenu();

            checkFollowStatus(feed);

            // The share key comes back through shareKeyLiveData, which calls shareFeed. The share
            // dialog exists only after that.
            feedViewModel.loadShareKey(fid);

            swipeRefreshView.setRefreshing(false);
        });
        // Only a MyException with status 20095 changes the screen. Other errors leave it as it
        // was.
        feedViewModel.getFeedLiveData().getErrorLiveData().observe(this, e -> {
            if (e instanceof MyException) {
                if (((MyException) e).getStatusCode() == 20095) {//动态不存在
                    // Clearing feed removes the share item from the rebuilt menu and makes
                    // locateComment do nothing.
                    feed = null;

                    layout_error.setVisibility(View.VISIBLE);
                    layout_user.setVisibility(View.GONE);
                    setTitle(R.string.feed_overdue);
                    supportInvalidateOptionsMenu();
                }
            }
        });
        feedViewModel.shareKeyLiveData.observe(this, (e) -> shareFeed(e));


        followStateLiveData.observe(this, (state) -> {
            updateFollowButton(state);
        });


        // Comment pages. A last comment id of 0 marks a fresh first page, because
        // refreshFeedDetail always requests with id 0.
        replyViewModel.commentListLiveData.observe(this, (result) -> {
            List<Comment> comments = result.getComments();
            // With pageSize 10, a page of 10 comments keeps load-more on. A page of 7 turns it
            // off.
            boolean hasMoreComment = comments.size() >= pageSize;
            if (result.getLastCommentId() == 0) {
                detailAdapter.setComments(comments, page, hasMoreComment);

                if (firstLoad) {
                    // indexOfComment may return a negative index, and scrollToPosition ignores
                    // those.
                    if (commentId != 0) {
                        scrollToPosition(detailAdapter.indexOfComment(commentId), 0);
                    }
                }
            } else {
                //加载更多
                detailAdapter.addComments(comments, hasMoreComment);
            }

            firstLoad = false;
            // Sends 0 for a first page and 1 for an appended page.
            finishLoading(result.getLastCommentId() == 0 ? 0 : 1, comments, swipeRefreshView);
        });
        LiveEventBus.get("feed_change", FeedChangeEvent.class).observe(this, (e) -> {
            // A feed_change event with state 2 closes this screen.
            if (e.getState() == 2) {
                finish();
            }
        });
        feedViewModelV2.getDeleteFeedResult2().observe(this, e -> {
            if (e instanceof Result2.Error) {
                showToast(((Result2.Error) e).getExceptionInfo().getMessage());
            }
        });


        // Recommended-feed pages. Results that are empty or not a Success change nothing, and
        // pageNumber does not advance.
        recommendViewModel.getFeedDetailResult().observe(this, result2 -> {

            if (result2 instanceof Result2.Success) {
                List<Feed> result = (List<Feed>) ((Result2.Success) result2).getData();

                // This runs before the grid is updated, and it only scrolls to detail-adapter
                // items.
                if (isLocateToComment) {
                    locateComment();
                }
                if (result != null && result.size() > 0) {
                    if (pageNumber > 1) {
                        waterFallAdapter.appendFeeds(result);
                    } else {
                        waterFallAdapter.safeSetFeeds(result);
                    }

                    swipeRefreshView.setLoading(false);
                    // Load-more stays on only after a full page of 20. For example, 13 feeds means
                    // no further pages.
                    if (result.size() >= 20) {
                        swipeRefreshView.setLoadEnabled(true);
                    } else {
                        swipeRefreshView.setLoadEnabled(false);
                    }

                    // The next request continues after the last feed received.
                    lastSortNumber = result.get(result.size() - 1).sortNumber;
                    pageNumber++;
                }
            }
        });
    }

    /**
     * Asks for the next comment page after the last shown comment, using its id and like count as
     * the cursor together with the current page value.
     */
    public final void loadReplies() {
        Comment comment = detailAdapter.getLastComment();
        replyViewModel.loadCommentList(fid, comment.getCommentId(), comment.getLikeCount(), pageSize, page);
    }

    /**
     * With isSubPage true, this reloads the feed and restarts the recommendations, where
     * pageNumber 1 makes the next result replace the grid. With false, as after a sort change,
     * only the comments reload.
     */
    public final void refreshFeedDetail(boolean isSubPage) {
        if (isSubPage) {
            feedViewModel.loadFeed(fid);

            pageNumber = 1;
            recommendViewModel.getFeedDetailFeedList(lastRefreshTime, lastSortNumber, 2, 20);

            lastRefreshTime = System.currentTimeMillis();
        }
        // Always starts from the first comment page, because a last comment id of 0 makes the
        // observer replace the list.
        replyViewModel.loadCommentList(fid, 0, 0, pageSize, page);
    }

    /**
     * Appends recommended feeds after lastSortNumber. The mode argument is 1 here and 2 in
     * refreshFeedDetail.
     */
    public final void loadMoreReplies() {
        recommendViewModel.getFeedDetailFeedList(lastRefreshTime, lastSortNumber, 1, 20);

        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item appears only for a loaded feed whose visibleType is 1. The item is
        // matched by its title "share".
        if (feed != null && feed.getVisibleType() == 1) {
            menu.add("share").setIcon(R.drawable.icon_feed_menu_share).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence item) {
        // If the share key has not arrived yet, shareHelper is null and the selection goes to the
        // superclass.
        if (item.equals("share")) {
            if (shareHelper != null) {
                shareHelper.show();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Smooth-scrolls with CommentSmoothScroller. A negative position, such as a comment that was
     * not found, does nothing, and so does a missing layout manager.
     */
    public void scrollToPosition(int position, int offsetInPixels) {
        if (position >= 0) {
            RecyclerView.LayoutManager lm = listView.getLayoutManager();
            RecyclerView.SmoothScroller scroller = new CommentSmoothScroller(this);
            scroller.setTargetPosition(position);
            if (lm != null) {
                lm.startSmoothScroll(scroller);
            }
        }
    }

    /**
     * 根据关注状态设置按钮显示
     */
    public final void updateFollowButton(Integer state) {
        followState = state;
        btn_follow.setVisibility(View.VISIBLE);

        // -1 shows the red follow button, 0 shows following and 1 shows friend. Any other value
        // makes the button visible but leaves its text and style unchanged.
        switch (state) {
            case -1:
                btn_follow.setText(R.string.feed_follow);
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.white));
                this.followState = state;
                btn_follow.setBackgroundResource(R.drawable.sl_feed_red_round);
                break;
            case 0:
                btn_follow.setText(R.string.feed_following);
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                break;
            case 1:
                btn_follow.setText(R.string.feed_friend);
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                break;
        }
    }


    // ----------------------------------------------------- 响应界面处理begin


    @OnClick(R2.id.layout_error)
    public void onError(View v) {
    }

    @OnClick(R2.id.btn_follow)
    public void onFollow(View v) {
        int uid = feed.getUser().getUid();
        // Only state -1 follows right away. Unfollowing needs a confirmation, and the result then
        // arrives through onFollowStatusChangeEvent.
        if (followState == -1) {
            followService.observeFollowing(uid, this);
        } else {
            new MyMaterialDialog.Builder(this)
                    .content("确定取消关注吗？")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog1, which) -> {
                        followService.observeFollowCount(uid, FeedDetailActivity.this);
                    }).show();
        }

        // The follow analytics event is sent on every tap, even if the confirmation dialog is
        // later cancelled.
        AnalyticsProperty.FOLLOW follow = new AnalyticsProperty.FOLLOW("动态详情页", feed.getUser().getUid());
        new AnalyticsManager.Builder<>(follow).buildTrackV2("follow");
    }

    /**
     * Both the avatar and the nickname lead here. The tap is logged, then handed to
     * FeedUserOnClickListener for the post's author.
     */
    @OnClick({R2.id.iv_avatar, R2.id.tv_name})
    public void onUserClick(View v) {
        AnalyticsProperty.USERPORTRAIT_CLICK userportrait_click = new AnalyticsProperty.USERPORTRAIT_CLICK("动态详情页", feed.getUser().getUid());
        new AnalyticsManager.Builder<>(userportrait_click).buildTrackV2("userportrait_click");

        FeedUserOnClickListener listener = new FeedUserOnClickListener(feed.getUser().getUid());
        listener.onClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        feedCommentView.hideKeyboard();
    }

    /**
     * Delivered on the main thread. The value of getFollowCount is passed straight to
     * updateFollowButton as a follow state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChangeEvent(UserFollowCounts counts) {
        updateFollowButton(counts.getFollowCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeChangeEvent event) {

        // Updates every grid item whose fid matches the event. For example, a like on a feed with
        // 5 likes sets hasliked to 1 and the total to 6.
        for (int i = 0; i < waterFallAdapter.getItems().size(); i++) {

            FeedsAdapter.FeedItem feedItem = waterFallAdapter.getItems().get(i);

            if (feedItem.fid == event.getFid()) {
                FeedBase feed = waterFallAdapter.findFeedByFid(feedItem.fid);
                if (event.isLiked()) {
                    feed.hasliked = 1;
                    feed.setLikestotal(feed.getLikestotal() + 1);
                } else {
                    feed.hasliked = 0;
                    feed.setLikestotal(feed.getLikestotal() - 1);
                }
                waterFallAdapter.notifyItemChanged(i);
            }
        }
    }

    // ------------------------------------------------------------------- 响应界面处理end




    public final void shareFeed(String shareId) {

        // 分享路径
        String shareUrl;
        // Uses the test share host when dev mode points at the test server. The Weibo text below
        // uses the nickname when the memo is empty, otherwise the memo: a 50-character memo keeps
        // its first 40 characters and a 10-character memo is used whole, each followed by the same
        // suffix.
        if (AppConfig.getDevMode().isTestServer()) {
            shareUrl = "http://web-test.share.example/feed-detail?id=" + shareId;
        } else {
            shareUrl = "http://web.share.example/feed-detail?id=" + shareId;
        }

        //分享描述
        String desc = TextUtils.isEmpty(feed.getMemo()) ? feed.user.nick + " 的 @乐动社区 动态 " :
                feed.getMemo().length() > 40 ? feed.getMemo().substring(0, 40) + "...戳我看完整动态 " : feed.getMemo() + "...戳我看完整动态 ";

        //分享图片
        String shareImage;
        String weiboImage = null;
        // The first image is shared when the post has images. Otherwise the bundled logo is
        // encoded and Weibo gets no image.
        if (feed.getImgs().size() > 0) {
            shareImage = feed.getImgs().get(0).getImgurl();
            weiboImage = shareImage;
        } else {
            shareImage = ShareDialogV2.encodeBitmapResource(this, R.drawable.logo_non_corner);
        }


        // 分享标题
        String title = feed.user.nick + "的乐动社区动态";
        // 微信、qq、微博时候会用到
        WechatShare wechatTask = new WechatShare(title, feed.getMemo(), shareImage, shareUrl);
        QqShareTask qqTask = new QqShareTask(title, feed.getMemo(), shareImage, shareUrl);
        WechatMomentsShare momentsShare = new WechatMomentsShare.MomentsShareFactory().createLinkShare(title, shareImage, shareUrl);

        // Weibo gets the description and the URL joined together as one text.
        WeiboShare weiboTask = new WeiboShare(desc + shareUrl, weiboImage);

        RouteShareTask routeTask = new RouteShareTask(feed.user.uid, feed.fid, new FeedForwardCallback(this, feed));

        ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
        builder.setWeiboParams(weiboTask);
        builder.setWechatParams(wechatTask);
        builder.setQqParams(qqTask);
        builder.setFeedParams(routeTask);


        // Turns on the Rallaria entry only when the author's verType is 2.
        if (feed.user.verType == 2) {
            builder.setRallariaEnabled(true);
        } else {
            builder.setRallariaEnabled(false);
        }

        builder.setPicParams(momentsShare);

        builder.setTitle("动态详情");

        String imgurl;
        // The brand-code image falls back to imgtext's image, and then to an empty string, which
        // skips the brand-code share.
        if (feed.getImgs().size() > 0) {
            imgurl = feed.getImgs().get(0).getImgurl();
        } else {
            imgurl = feed.imgtext != null && !TextUtils.isEmpty(feed.imgtext.getImgurl()) ? feed.imgtext.getImgurl() : "";
        }
        if (!(feed.user.verType == 2) && !TextUtils.isEmpty(imgurl)) {
            // The feed's lasttime is multiplied by 1000 in long arithmetic before it is passed on.
            builder.setBrandCodeParams(new ImageFeedShareTask(imgurl, feed.fid, feed.memo, feed.user.nick, 1000L * feed.lasttime, feed.user.faceurl, feed.user.gender));
        }
        // Once this is set, the menu item and the bottom bar share button can open the dialog.
        shareHelper = new ShareHelper(this, builder);

        detailAdapter.setShareListener(builder);
        supportInvalidateOptionsMenu();
    }


    public final void locateComment() {
        if (feed == null) {
            return;
        }

        // Takes the later of the first item of type 0 and the first item of type 3. For example,
        // -1 and 4 give 4, and -1 for both means no scroll.
        int position = Math.max(detailAdapter.indexOfItemType(0), detailAdapter.indexOfItemType(3));
        if (position >= 0) {
            scrollToPosition(position, dpToPx(56.0F));
            // The flag is cleared only after a scroll starts, so a later recommendation result can
            // try again.
            isLocateToComment = false;
        }
    }


    @Override
    public String getPageName() {
        return "动态详情页";
    }

    /**
     * Bottom-bar callbacks: tapping comment jumps to the comments, and tapping share opens the
     * dialog once it exists.
     */
    public class FeedCommentListener extends CommentViewListener {

        @Override
        public void onCommentTapped() {
            locateCommentFrom(FeedDetailActivity.this);
        }

        @Override
        public void onShareTapped(long fid) {
            if (shareHelper != null) {
                shareHelper.show();
            }
        }

    }


    public void checkFollowStatus(Feed feed) {
        int feedUid = feed.user.getUid();
        // On the user's own post no follow state is requested, so updateFollowButton is never
        // called from here.
        if (feedUid == UserManager.getUserInfo().getUid()) {
            return;
        }
        followService.observeFollowers(feedUid)
                .observe(this, (state) -> {

                    followStateLiveData.setValue(state);
                });
    }

    /**
     * Callbacks from the detail adapter for the empty comment list, deleting the feed and changing
     * the sort.
     */
    public class FeedReplyListener extends ReplyAdapterListener implements FeedDetailAdapter.ReplyListener {

        @Override
        public void onNoCommentClick() {
            // Opens the comment editor for the post itself, with 0 as the target and 0 as the
            // extra argument.
            feedCommentView.openEditor(fid, 0L, 0);
        }

        @Override
        public void onDeleteFeed(long cid) {
            // Failures come back through getDeleteFeedResult2 and are shown as a toast. A
            // successful delete is not handled here.
            feedViewModelV2.deleteFeed(cid);
        }

        @Override
        public void onSortChanged(int page) {
            // Stores the new value in page, then reloads only the comments with the refresh
            // spinner showing.
            FeedDetailActivity.this.page = page;
            swipeRefreshView.setRefreshing(true);
            refreshFrom(FeedDetailActivity.this, false);
        }
    }

    /**
     * Subclasses the fragment's grid adapter with no changes, so the activity can create it from
     * outside the fragment.
     */
    public class RecommendFeedAdapter extends TopicMainFragment.WaterFallFeedsAdapter {

        public RecommendFeedAdapter(Activity activity, TopicMainFragment fragment) {
            super(activity, fragment);
        }
    }
}
