/*
 * Binds the like, comment, share, topic, location and time row of one feed item, and handles taps
 * on that row. bindFeed must run before any click handler, because the handlers read the feed,
 * position and fid fields that it stores. Liking goes through a LikeViewModel owned by this
 * holder, which flips the button at once. When a like or unlike result comes back, the rate
 * limiter entry for the like view is reset. Sharing first fetches a share key on the main thread,
 * then shareFeedLink builds the share dialog with one entry per channel. The nested listeners read
 * this holder's feed, fid and context.
 */
package co.evterix.feed.ui.vh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.domain.Feed;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.base.widget.dialog.BasicIOSListDialog;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.activity.reply.BaseCommentReplyAdapter;
import co.evterix.feed.bean.VisibleTypes;
import co.evterix.feed.ui.listener.FeedForwardCallback;
import co.evterix.feed.viewmodel.LikeViewModel;
import co.evterix.topic.fragment.FeedMainAdapter;
import co.evterix.topic.fragment.TopicMainFragment;

import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.core.UserManager;
import app.provider.ProviderManager;
import app.loading.BaseLoading;
import app.api.ApiFactory;
import app.share.ImageFeedShareTask;
import app.share.QqShareTask;
import app.share.RouteShareTask;
import app.share.WechatMomentsShare;
import app.share.WechatShare;
import app.share.WeiboShare;
import app.util.AppConfig;
import app.util.TimeUtils;
import app.throttle.RateLimiter;
import app.feed.view.FeedListView;
import app.feed.api.TimelineApi;
import app.feed.page.PageHost;
import app.feed.dialog.MoreOptionsClickListener;

@Deprecated
public class LikeAndCommentVH extends IVH {

    @BindView(R2.id.ll_feed_like)
    public View ll_feed_like;
    @BindView(R2.id.btn_like)
    public Button btn_like;
    @BindView(R2.id.btn_share)
    public Button btn_share;
    @BindView(R2.id.ll_feed_comment)
    public ViewGroup ll_feed_comment;
    @BindView(R2.id.time_location_layout)
    public ViewGroup time_location_layout;
    @BindView(R2.id.tv_feed_like_count)
    public TextView tv_feed_like_count;
    @BindView(R2.id.tv_feed_comment_count)
    public TextView tv_feed_comment_count;
    @BindView(R2.id.time_location_text_view)
    public TextView time_location_text_view;
    @BindView(R2.id.time)
    public TextView time;
    @BindView(R2.id.tv_privacy)
    public TextView tv_privacy;
    @BindView(R2.id.ll_topic)
    public ViewGroup ll_topic;
    @BindView(R2.id.tv_topic)
    public TextView tv_topic;

    /**
     * A new instance is made for each holder, so whether a feed is liked is decided by this view
     * model's state and not by the bound feed's hasliked.
     */
    public LikeViewModel viewModel;

    public Feed feed;

    public int position;
    public long fid;

    public Fragment fragment;

    public LikeAndCommentVH(LayoutInflater inflater, ViewGroup parent, PageHost pageHost, Fragment fragment) {
        super(inflater.inflate(R.layout.feed_like_comment, parent, false), pageHost);
        this.fragment = fragment;
        // Fills the @BindView fields and connects the @OnClick handlers; every view field read
        // below depends on it.
        ButterKnife.bind(this, itemView);


        viewModel = new LikeViewModel();

        // One observer instance serves both the like and the unlike results. It clears the rate
        // limiter entry keyed by ll_feed_like.
        Observer<Long> rateResetObserver = value -> RateLimiter.reset(ll_feed_like);
        viewModel.getLikeData().observe(fragment, rateResetObserver);
        viewModel.getUnlikeData().observe(fragment, rateResetObserver);

        Observer<Throwable> errorObserver = error -> {
            if (getContext() != null) {
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // The error observers are registered with observeForever, so they are not tied to the
        // fragment's lifecycle. The getContext check stops the toast when no context is available.
        viewModel.getLikeData().getErrorLiveData().observeForever(errorObserver);
        viewModel.getUnlikeData().getErrorLiveData().observeForever(errorObserver);
    }


    /**
     * 隐藏不需要显示的用户资料
     */
    public void hideOtherViews() {
        // The cast requires the root item view to be a ViewGroup. Only direct children are
        // visited, so views nested inside the two kept rows are not touched.
        ViewGroup vlist = (ViewGroup) itemView;
        for (int i = 0; i < vlist.getChildCount(); i++) {
            View view = vlist.getChildAt(i);
            if (view == time_location_layout || view == ll_topic) {
                continue;
            }
            view.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.time_location_text_view)
    public void onDomainClick(View view) {
        // The check compares the fragment's simple class name. From that fragment a tap does
        // nothing; from any other it opens the domain screen for feed.domainId.
        if (!fragment.getClass().getSimpleName().equals("RunDomainFeedFragmentV2")) {
            GActivityCenter.AmapSolnoLioActivity().id(feed.domainId).start(itemView.getContext());
        }
    }


    @OnClick(R2.id.ll_feed_comment)
    public void onRe(View view) {
        // For a blocked feed a toast is shown and nothing opens, even outside edit mode.
        if (feed.isBlocked()) {
            Toast.makeText(view.getContext(), "对方已把你拉黑，暂无法操作", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!getPageHost().isEditMode()) {
            // Opens the detail screen scrolled to the comments with the input shown, and then logs
            // the click event; neither happens in edit mode.
            GActivityCenter.FeedDetailActivity().fid(fid).isLocateToComment(true).isShowInput(true).start(getContext());
            onEventFeedClick(fid, "点击评论");
        }
    }

    @OnClick(R2.id.btn_share)
    public void onShare(View view) {
        // The share key request is delivered on the main thread because both the success path and
        // the failure path touch views and dialogs.
        ApiFactory.create(TimelineApi.class)
                .getFeedShareKey(feed.getFid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base SafeSubscriber handling runs first, then the error message is
                        // shown as a toast.
                        super.onError(e);

                        Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {
                        shareFeedLink(s);
                    }
                });

    }

    @OnClick(R2.id.ll_topic)
    public void onTopic(View view) {
        // The page host's fragment must implement FeedListView, or this cast throws. The analytics
        // event needs a non-empty title, but navigation to the topic happens in any case.
        String title = ((FeedListView) getPageHost().getFragment()).getTitle();
        if (!TextUtils.isEmpty(title)) {
            new AnalyticsManager.Builder<>(new AnalyticsProperty.FEED_TOPIC_CLICK(title, feed.getFirstTopic()))
                    .buildTrackV2("feed_topic_click");
        }
        GActivityCenter.TopicDetailActivityV3()
                .topicName(feed.getFirstTopic())
                .start(view.getContext());
    }

    @OnClick({R2.id.iv_item_feed_more})
    public void onMoreClick(View view) {
        new MoreOnClickListener(feed)
                .onClick(view);
        // The analytics event is sent only when the host is a FeedMainAdapter, and it is tagged
        // with that page's name.
        if (getPageHost() instanceof FeedMainAdapter) {
            new AnalyticsManager.Builder<>().property("Tab名称", ((FeedMainAdapter) getPageHost()).getPageName()).buildTrack("社区-更多");
        }
    }

    @OnClick(R2.id.ll_feed_like)
    public void onLike(View view) {
        // A true result means this view's hash code was already recorded in the throttle window,
        // so the tap is dropped with a toast and no like request is sent.
        if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
            // 点的太快了
            Toast.makeText(getContext(), "你点太快了", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getPageHost() instanceof FeedMainAdapter) {
            // This runs before the toggle, so only taps that will like (not unlike) are tracked.
            if (!viewModel.isLiked(feed.getFid())) {
                new AnalyticsManager.Builder<>().property("Tab名称", ((FeedMainAdapter) getPageHost()).getPageName()).buildTrack("社区-点赞");
            }
        }
        new LikeOnClickListener(position, feed).onClick(view);
    }

    @OnClick(R2.id.like_view)
    public void onItemView(View view) {
        if (!getPageHost().isEditMode()) {
            GActivityCenter.FeedDetailActivity()
                    .fid(fid)
                    .start(getContext());
            onEventFeedDetail(fid);
        }
    }


    @SuppressLint("SetTextI18n")
    public void bindFeed(Feed feed, int position) {
        this.feed = feed;
        this.position = position;
        // fid is cached here for the detail, report and comment handlers. The local below shadows
        // it only for the checks in this method.
        this.fid = feed.getFid();
        long fid = feed.fid;

        // The topic row is shown only when the topic list is non-null and non-empty, and it
        // displays the first topic.
        if (feed.getTopicInfos() != null && feed.getTopicInfos().size() > 0) {
            ll_topic.setVisibility(View.VISIBLE);
            tv_topic.setText(feed.getFirstTopic());
        } else {
            ll_topic.setVisibility(View.GONE);
        }

        setLikeCount(feed.likestotal);

        int commentCount = feed.restotal;
        if (commentCount > 0) {
            // A count above 9999 is capped at "1W+". For example 12000 shows "1W+", 57 shows "57",
            // and 0 or a negative count shows an empty label.
            tv_feed_comment_count.setText(commentCount > 9999 ? "1W+" : String.valueOf(Math.max(0, commentCount)));
        } else {
            tv_feed_comment_count.setText("");
        }

        // An fid above 1000000000 hides the like and comment areas with INVISIBLE, so they still
        // take up space and the row keeps its layout.
        if (fid > 1000000000) {
            ll_feed_comment.setVisibility(View.INVISIBLE);
            ll_feed_like.setVisibility(View.INVISIBLE);
        } else {
            ll_feed_comment.setVisibility(View.VISIBLE);
            ll_feed_like.setVisibility(View.VISIBLE);
        }
        // Any positive hasliked selects the like button; it is replaced by the view model's state
        // only after a tap.
        setLiked(feed.hasliked > 0);
        String address = "";// 电子围栏优先级高于位置信息

        // A domain label needs both domainId and domainName; if either is empty, the code falls
        // back to the plain location.
        if (!TextUtils.isEmpty(this.feed.domainId) && !TextUtils.isEmpty(this.feed.domainName)) {
            address = this.feed.domainName + "";
            //电子围栏
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ico_feed_runningroute);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            time_location_text_view.setCompoundDrawables(drawable, null, null, null);
        } else {
            boolean isTopicPage = this.fragment instanceof TopicMainFragment;
            // The first non-empty of city, province and country wins. For example, with an empty
            // city and province "X" the label is "X"; with all three empty it stays "".
            if (!TextUtils.isEmpty(this.feed.city))
                address = this.feed.city + "";
            else if (!TextUtils.isEmpty(this.feed.province))
                address = this.feed.province + "";
            else if (!TextUtils.isEmpty(this.feed.country))
                address = this.feed.country + "";

            if (address.startsWith(" · ")) {
                // replace removes every " · ", not only the leading one: " · A · B" becomes "AB".
                address = address.replace(" · ", "");
            }

            // The icon is cleared because a recycled holder may still carry the domain icon from
            // an earlier feed.
            time_location_text_view.setCompoundDrawables(null, null, null, null);
        }

        time_location_text_view.setText(address);

        updateVisibility(this.feed);

        // The separator follows the time only when there is an address to show after it.
        if (!TextUtils.isEmpty(address)) {
            time.setText(TimeUtils.formatTimeAgo(this.feed.lasttime) + " · ");
        } else {
            time.setText(TimeUtils.formatTimeAgo(this.feed.lasttime));
        }
    }


    public final void updateVisibility(Feed feed) {
        // Visible types other than 1, 2 and 3 change nothing, so the share button and privacy
        // label keep the state left by the previous bind of this recycled holder.
        switch (feed.getVisibleType()) {
            case 1:
                btn_share.setVisibility(View.VISIBLE);
                tv_privacy.setVisibility(View.GONE);
                break;
            case 2:
                btn_share.setVisibility(View.GONE);
                // For type 2 the privacy label is shown only when the author's uid matches the
                // signed-in user's uid.
                if (feed.user.uid == UserManager.getUserInfo().getUid()) {
                    tv_privacy.setText(VisibleTypes.getTextId(2));
                    tv_privacy.setVisibility(View.VISIBLE);
                } else {
                    tv_privacy.setVisibility(View.GONE);
                }
                break;
            case 3:
                btn_share.setVisibility(View.GONE);
                tv_privacy.setText(VisibleTypes.getTextId(3));
                tv_privacy.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Uses the same formatting as the comment count: above 9999 is "1W+", and zero or below is an
     * empty label.
     */
    public final void setLikeCount(int likeCount) {
        if (likeCount > 0) {
            tv_feed_like_count.setText(likeCount > 9999 ? "1W+" : String.valueOf(likeCount));
        } else {
            tv_feed_like_count.setText("");
        }
    }

    public final void setLiked(boolean flag) {
        btn_like.setSelected(flag);
    }


    public final void shareFeedLink(String shareKey) {
        String url = "";
        // The host is chosen by the dev-mode test-server flag, and the share key is appended as
        // the id query value.
        if (AppConfig.getDevMode().isTestServer()) {
            url = "http://web-test.sharehost.example/feed-detail?id=" + shareKey;
        } else {
            url = "http://web.sharehost.example/feed-detail?id=" + shareKey;
        }
        String title = feed.user.nick + "的运动社区动态";
        String desc;
        // An empty memo gives a description built from the nickname. A memo longer than 40
        // characters is cut to its first 40 and given the suffix; for example, a 55-character memo
        // keeps characters 0 to 39. A shorter memo keeps all its text plus the suffix.
        if (TextUtils.isEmpty(feed.getMemo())) {
            desc = feed.user.nick + " 的 @运动社区 动态 ";
        } else if (feed.getMemo().length() > 40) {
            desc = feed.getMemo().substring(0, 40) + "...戳我看完整动态 ";
        } else {
            desc = feed.getMemo() + "...戳我看完整动态 ";
        }
        String imgUrl = "";
        String wechathinturl;
        // With no images, a logo resource is encoded as the image, and the hint image for the text
        // channel is null.
        if (feed.getImgs().size() > 0) {
            imgUrl = feed.getImgs().get(0).getImgurl();
            wechathinturl = imgUrl;
        } else {
            wechathinturl = null;
            imgUrl = ShareDialogV2.encodeBitmapResource(itemView.getContext(), R.drawable.logo_non_corner);
        }

        title = feed.user.nick + "的运动社区动态";
        WechatShare wechatShare = new WechatShare(title, feed.getMemo(), imgUrl, url);
        QqShareTask qqShareTask = new QqShareTask(title, feed.getMemo(), imgUrl, url);
        WechatMomentsShare share = new WechatMomentsShare.MomentsShareFactory().createLinkShare(title, imgUrl, url);
        // Only the WeiboShare text gets the URL appended; the other channels receive the URL as a
        // separate argument.
        desc = desc + url;
        WeiboShare weiboShare = new WeiboShare(desc, wechathinturl);
        RouteShareTask routeShareTask = new RouteShareTask(feed.user.uid, feed.fid,
                new FeedForwardCallback(getContext(), feed));

        // The flag is enabled only for an author with verType 2 on a feed of type 2 or 3.
        boolean showFV = feed.user.verType == 2 && (feed.getType() == 2 || feed.getType() == 3);

        ShareDialogV2.Builder2 builder2 = new ShareDialogV2.Builder2();
        builder2.setWeiboParams(weiboShare);
        builder2.setWechatParams(wechatShare);
        builder2.setQqParams(qqShareTask);
        builder2.addExtraParams(routeShareTask);
        builder2.setRallariaEnabled(showFV);
        builder2.setPicParams(share);
        builder2.setTitle("动态详情");

        String shareImg = "";
        // The first feed image is preferred and imgtext is the fallback. With neither, there is no
        // image card entry.
        if (feed.getImgs().size() > 0) {
            shareImg = feed.getImgs().get(0).getImgurl();
        } else if (feed.imgtext != null && !TextUtils.isEmpty(feed.imgtext.getImgurl())) {
            shareImg = feed.imgtext.getImgurl();
        }
        // The image card is added only for authors whose verType is not 2. The time is scaled by
        // 1000 in long arithmetic.
        if (feed.user.verType != 2 && !TextUtils.isEmpty(shareImg)) {
            ImageFeedShareTask shareTask = new ImageFeedShareTask(shareImg,
                    feed.fid, feed.memo, feed.user.nick, feed.lasttime * 1000L,
                    feed.user.faceurl, feed.user.gender);
            builder2.setBrandCodeParams(shareTask);
        }
        builder2.build(itemView.getContext()).show();
    }

    /**
     * Captures the author's uid when it is created. onClick compares that uid with the signed-in
     * user to choose between the delete sheet and the report sheet.
     */
    public class MoreOnClickListener implements View.OnClickListener {
        public int uid;

        public MoreOnClickListener(Feed feed) {
            feed.getFid();
            uid = feed.user.getUid();
            new BaseLoading(getContext());
        }

        public final String getString(@StringRes int resId) {
            return getContext().getResources().getString(resId);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The author gets a delete entry that opens a confirm dialog; its positive action is
            // handed to MoreOptionsClickListener together with this listener.
            if (uid == UserManager.getUserInfo().getUid()) {
                BasicIOSListDialog.Builder2 builder = new BasicIOSListDialog.Builder2(itemView.getContext());
                builder.setDeleteText(getString(R.string.delete));
                builder.setOnDeleteListener((iosListDialog, v) -> {
                    Context context = iosListDialog.getContext();
                    new MyMaterialDialog.SafeBuilder(context).title(R.string.feed_delete_info)
                            .content(R.string.feed_is_delete_that_info)
                            .positiveText(R.string.ok).negativeText(R.string.cancel)
                            .titleColorRes(R.color.priradex_red)
                            .onPositive(new MoreOptionsClickListener(MoreOnClickListener.this))
                            .show();
                });

                builder.setConfirmText(getString(R.string.cancel));
                builder.show();
            } else {
                // 举报
                BasicIOSListDialog.Builder2 builder = new BasicIOSListDialog.Builder2(itemView.getContext());
                String report = BaseCommentReplyAdapter.MenuLabels.LABEL_REPORT;

                builder.setItemArray(new String[]{report});
                // Reporting uses the holder's cached fid from the last bindFeed, and passes true
                // as the last argument for feed types 1 and 7.
                builder.setOnItemClickListener((dialog, view1, which, parent) -> {
                    boolean isSportLog = feed.getType() == 1 || feed.getType() == 7;
                    ProviderManager.userProvider().showDialogCancelable(view1.getContext(), uid, 10, String.valueOf(fid), isSportLog);
                });

                builder.setConfirmTextRes(R.string.cancel);
                builder.show();
            }
            // This method is marked @SensorsDataInstrumented, so the auto-track call is made here
            // on this path.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public class LikeOnClickListener implements View.OnClickListener {
        public Feed feed;

        public LikeOnClickListener(int pos, Feed feed) {
            this.feed = feed;
        }

        public final String getLikeNote() {
            String type = "";
            if (getFragment(LikeAndCommentVH.this) != null) {
            }
            return type;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 点赞
            long fid = feed.fid;

            // 检测fid是否大于0
            if (fid <= 0) {
                // Non-positive ids are reported as an error and no request is made, but the click
                // is still tracked before the early return.
                RxJavaPluginUtils.reportError(new Throwable("FID小于0"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The toggle follows the view model's state. The button changes before the request
            // finishes, and a result later only resets the rate limiter.
            if (viewModel.isLiked(fid)) {
                viewModel.unlike(fid);
                updateLiked(LikeAndCommentVH.this, false);
            } else {
                viewModel.like(fid, getLikeNote());
                updateLiked(LikeAndCommentVH.this, true);
            }
            // The count is redrawn from feed.likestotal, which this path does not change.
            updateLikeCount(LikeAndCommentVH.this, feed.likestotal);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The static helpers give other classes access to this holder's setters, fragment and share
     * flow.
     */
    public static void updateLiked(LikeAndCommentVH holder, boolean liked) {
        holder.setLiked(liked);
    }

    public static void updateLikeCount(LikeAndCommentVH holder, int likeCount) {
        holder.setLikeCount(likeCount);
    }

    public static Fragment getFragment(LikeAndCommentVH holder) {
        return holder.fragment;
    }

    /**
     * Skips the key request in onShare and builds the share dialog straight from the given key.
     */
    public static void forwardShare(LikeAndCommentVH holder, String sk) {
        holder.shareFeedLink(sk);
    }
}
