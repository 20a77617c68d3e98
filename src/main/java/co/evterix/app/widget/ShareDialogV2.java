/*
 * Builds a bottom-anchored share sheet whose visible buttons and per-channel share tasks come from
 * a Builder2 that the caller fills in before build(Context) constructs the dialog. The constructor
 * inflates the layout from getLayout(), binds views through ButterKnife, and hides or relabels
 * buttons from the builder's flags. Each click handler records an analytics event through onEvent.
 * It then either runs a ShareTask's doShare, pushes a ShareBase through shareContent with a
 * loading view, or starts an external intent. The builder is the state every handler shares, and
 * its getters build fresh tasks from the common ShareContent when no channel-specific task was
 * set.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import co.evterix.app.base.R;
import co.evterix.app.base.R2;
import co.evterix.app.lisenter.URLOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.share.ShareDialogAction;

import rx.android.schedulers.AndroidSchedulers;

import app.provider.ProviderManager;
import app.loading.LoadingView;
import app.loading.BaseLoading;
import app.util.ClipboardUtils;
import app.share.ShareTask;
import app.share.TextShareTask;
import app.share.ShareContent;
import app.share.ImageFeedShareTask;
import app.share.WechatShareTask;
import app.share.ShareBase;
import app.share.ShareErrorSubscriber;
import app.share.WechatMomentsShare;
import app.share.WechatShare;
import app.share.WeiboShare;
import app.share.QqShareTask;
import app.share.RouteShareTask;
import app.util.ActivityHolder;
import app.base.core.dialog.BaseDialog;
import app.share2.ShareActionListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 分享弹窗
 */

public class ShareDialogV2 extends BaseDialog {

    /**
     * The views below are assigned by the generated binding during ButterKnife.bind in the
     * constructor, so they are null before that call and again after unbind.
     */
    @BindView(R2.id.btn_share_picture)
    public ViewGroup btn_share_picture;
    @BindView(R2.id.btn_share_rallaria)
    public ViewGroup btn_share_rallaria;
    @BindView(R2.id.btn_share_other)
    public ViewGroup rl_share_other;
    @BindView(R2.id.btn_share_save2album)
    public ViewGroup rl_save2album;
    @BindView(R2.id.btn_share_refresh)
    public ViewGroup rl_share_refresh;
    @BindView(R2.id.btn_share_copy)
    public ViewGroup rl_share_copy;
    @BindView(R2.id.btn_share_browser)
    public ViewGroup rl_share_browser;
    @BindView(R2.id.btn_share_collect)
    public ViewGroup rl_share_collect;
    @BindView(R2.id.btn_share_report)
    public ViewGroup rl_share_report;
    @BindView(R2.id.iv_share_picture)
    public ImageView iv_share_picture;
    @BindView(R2.id.tv_share_picture_name)
    public TextView tv_share_picture_name;

    /**
     * Root view inflated in the constructor, and the source view in which ButterKnife looks up the
     * bound ids.
     */
    public View contentView;
    /**
     * Configuration read by every click handler, and by onEvent for its analytics fields.
     */
    public Builder2 builder;

    /**
     * Progress and toast view used by shareContent and handed to its error subscriber; it is
     * created as the last step of the constructor.
     */
    public LoadingView loadingDialog;


    /**
     * Passes 0, which the other constructor treats as unset, so the dialog's own getLayout()
     * decides the layout.
     */
    public ShareDialogV2(Context context, Builder2 builder) {
        this(context, builder, 0);
    }

    /**
     * A layoutRes of 0 selects getLayout(), and any other value overrides it. getLayout() is
     * called while the object is still being constructed, so subclass overrides such as the
     * picture variant's must return a constant and not read their own fields.
     */
    public ShareDialogV2(Context context, Builder2 builder, @LayoutRes int layoutRes) {
        super(context);
        this.builder = builder;
        contentView = LayoutInflater.from(context).inflate(layoutRes == 0 ? getLayout() : layoutRes, null);
        setContentView(contentView);

        // Anchors the sheet to the bottom of the screen and applies its own enter and exit
        // animation style.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.shareDialogWindowAnim);

        // Binding must come after setContentView and before any bound field is touched below.
        // getDialog() returns this, so ButterKnife looks up the binding class for the runtime
        // type; for ShareDialogV2withPic that binding also binds its picture view.
        ButterKnife.bind(getDialog(), contentView);
        if (!builder.isOtherEnabled()) {
            rl_share_other.setVisibility(View.GONE);
        }
        if (!builder.isRallariaEnabled()) {
            btn_share_rallaria.setVisibility(View.GONE);
        }
        // Both branches reuse the same button. When pictureShare and brandShare are both set, the
        // brand icon and label are applied second, so they are the ones shown.
        if (builder.isPictureShare()) {
            iv_share_picture.setImageResource(R.drawable.icon_share_picture);
            tv_share_picture_name.setText(R.string.share_to_picture);
            btn_share_picture.setVisibility(View.VISIBLE);
        }
        if (builder.isBrandShare()) {
            iv_share_picture.setImageResource(R.drawable.icon_share_brand);
            tv_share_picture_name.setText(R.string.share_to_brand);
            btn_share_picture.setVisibility(View.VISIBLE);
        }
        // Counts how many of the six optional second-row buttons end up hidden. For example,
        // enabling only copy leaves the count at 5 and the row stays; enabling none of them
        // reaches 6.
        int toHideCount = 0;
        if (builder.isSave2AlbumEnabled()) {
        } else {
            rl_save2album.setVisibility(View.GONE);
            toHideCount++;
        }
        if (builder.isRefreshEnabled()) {

        } else {
            rl_share_refresh.setVisibility(View.GONE);
            toHideCount++;
        }

        if (builder.isCopyEnabled()) {

        } else {
            rl_share_copy.setVisibility(View.GONE);
            toHideCount++;
        }

        if (builder.isBrowserEnabled()) {

        } else {
            rl_share_browser.setVisibility(View.GONE);
            toHideCount++;
        }

        if (builder.isCollectEnabled()) {

        } else {
            rl_share_collect.setVisibility(View.GONE);
            toHideCount++;
        }

        if (builder.isReportEnabledFlag()) {

        } else {
            rl_share_report.setVisibility(View.GONE);
            toHideCount++;
        }
        // With all six hidden, the divider and second row are removed as well. Both lookups are
        // null-checked because an overriding layout may lack those ids.
        if (toHideCount == 6) {
            View driverView = contentView.findViewById(R.id.driver);
            View secondLineView = contentView.findViewById(R.id.second_line);
            if (driverView != null) driverView.setVisibility(View.GONE);
            if (secondLineView != null) secondLineView.setVisibility(View.GONE);
        }

        // Shows the mini-program friend icon when mini-program params exist, matching the choice
        // onWechatFriendClkick makes on click. The ImageView is used without a null check, so
        // every layout must contain it.
        WechatShareTask miniProgramParams = builder.getMiniProgramParams();
        ImageView iv_share_wechat_friend = (ImageView) contentView.findViewById(R.id.iv_share_wechat_friend);
        iv_share_wechat_friend.setImageDrawable(miniProgramParams == null ? contentView.getResources().getDrawable(R.drawable.icon_share_wechat_friend) : contentView.getResources().getDrawable(R.drawable.icon_share_wechat_friend_mini));
        loadingDialog = new BaseLoading(getContext());
    }

    /**
     * Mutable, chainable holder of share content, per-channel tasks and button flags. Every field
     * is public, so callers may also set values directly instead of through setters. Each setter
     * returns this except setTag.
     */
    public static class Builder2 {
        public String title;
        public String description;
        public String url;
        public String text;
        /**
         * Tasks keyed by their getShareType(); registering a second task with the same type
         * replaces the first.
         */
        public Map<Integer, ShareTask> extraParams = new HashMap<>();
        /**
         * Common content from which channel tasks are derived when no dedicated task was set.
         */
        public ShareContent shareParamsHolder;
        public RouteShareTask feedParams; // 动态分享
        public WechatMomentsShare picParams; // 朋友圈
        public WechatShare wechatParams; // 微信好友
        public WechatShareTask miniProgramParams; // 微信小程序
        public WeiboShare weiboParams; // 微博
        public ImageFeedShareTask brandCodeParams;
        public TextShareTask linkParams;
        public QqShareTask qqParams;
        public ParamsProvider shareCallback;
        public boolean showLoading = false;
        public boolean pictureShare;
        public boolean brandShare;
        public boolean rallariaEnabled;
        public boolean otherEnabled;
        public boolean reportEnabled;
        public boolean collectEnabled;
        public boolean feedEnabled;
        public boolean browserEnabled;
        public boolean copyEnabled;
        public boolean refreshEnabled;
        public String sourceId;
        public ShareActionListener reportListener;

        public Builder2 withShareParams(ShareContent shareParams) {
            return setShareParams(shareParams);
        }

        public Builder2 setShareParams(ShareContent shareParams) {
            this.shareParamsHolder = shareParams;
            return this;
        }

        public Builder2 setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder2 setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder2 setRallariaEnabled(boolean rallariaEnabled) {
            this.rallariaEnabled = rallariaEnabled;
            return this;
        }

        public Builder2 setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Returns the holder's ShareParams, or a new empty ShareParams when the holder or its
         * params are null, so callers never receive null. A fresh instance is made on each such
         * call, so edits to it are not kept.
         */
        public Platform.ShareParams createPlatformParams() {
            if (shareParamsHolder == null || shareParamsHolder.getShareParams() == null) {
                return new Platform.ShareParams();
            }
            return shareParamsHolder.getShareParams();
        }

        /**
         * This getter and the three below return the explicitly set task, or else build a new one
         * from createPlatformParams() on every call; the built task is not stored back.
         */
        public QqShareTask getQqParams() {
            return qqParams == null ? new QqShareTask(createPlatformParams()) : qqParams;
        }

        public WechatMomentsShare getPicParams() {
            return picParams == null ? new WechatMomentsShare.MomentsShareFactory().createFromParams(createPlatformParams()) : picParams;
        }

        public WechatShare getWechatParams() {
            return wechatParams == null ? new WechatShare(createPlatformParams()) : wechatParams;
        }

        public WeiboShare getWeiboParams() {
            return weiboParams == null ? new WeiboShare(createPlatformParams()) : weiboParams;
        }

        public boolean isBrowserEnabled() {
            return browserEnabled;
        }

        public boolean isCopyEnabled() {
            return copyEnabled;
        }

        public boolean isRefreshEnabled() {
            return refreshEnabled;
        }

        public boolean isCollectEnabled() {
            return feedEnabled;
        }

        public boolean isReportEnabledFlag() {
            return reportEnabled;
        }

        public boolean isSave2AlbumEnabled() {
            return collectEnabled;
        }

        public boolean isBrandShare() {
            return brandShare;
        }

        public boolean isPictureShare() {
            return pictureShare;
        }

        public boolean isRallariaEnabled() {
            return rallariaEnabled;
        }

        public boolean isOtherEnabled() {
            return otherEnabled;
        }


        /**
         * Besides storing the task, turns on the rallaria button and registers the task under its
         * share type in extraParams.
         */
        public Builder2 setFeedParams(RouteShareTask feedParams) {
            this.feedParams = feedParams;
            setRallariaEnabled(true);
            addExtraParams(feedParams);
            return this;
        }

        public Builder2 setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public Builder2 setBrandShare(boolean brandShare) {
            this.brandShare = brandShare;
            return this;
        }

        public Builder2 setPictureShare(boolean pictureShare) {
            this.pictureShare = pictureShare;
            return this;
        }

        public WechatShareTask getMiniProgramParams() {
            return miniProgramParams;
        }

        public ParamsProvider getShareCallback() {
            return shareCallback;
        }

        public String tag;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public ImageFeedShareTask getBrandCodeParams() {
            return brandCodeParams == null ? new ImageFeedShareTask("", 0L, "", "", 0L, "", 0) : brandCodeParams;
        }

        public RouteShareTask getFeedParams() {
            return feedParams == null ? new RouteShareTask(createPlatformParams()) : feedParams;
        }

        public Builder2 setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder2 setPicParams(WechatMomentsShare picParams) {
            this.picParams = picParams;
            return this;
        }

        public Builder2 setWechatParams(WechatShare wechatParams) {
            this.wechatParams = wechatParams;
            return this;
        }

        public Builder2 setMiniProgramParams(WechatShareTask miniProgramParams) {
            this.miniProgramParams = miniProgramParams;
            return this;
        }

        public Builder2 setWeiboParams(WeiboShare weiboParams) {
            this.weiboParams = weiboParams;
            return this;
        }

        public Builder2 setQqParams(QqShareTask qqParams) {
            this.qqParams = qqParams;
            return this;
        }

        /**
         * Turns on pictureShare, which makes the picture button visible and makes onPictureClick
         * share this task; the task is also registered in extraParams.
         */
        public Builder2 setBrandCodeParams(ImageFeedShareTask brandCodeParams) {
            this.brandCodeParams = brandCodeParams;
            setPictureShare(true);
            addExtraParams(brandCodeParams);
            return this;
        }

        /**
         * Turns on brandShare, which shows the same picture button with the brand icon;
         * onPictureClick reaches this task only when pictureShare is off.
         */
        public Builder2 setLinkParams(TextShareTask linkParams) {
            this.linkParams = linkParams;
            setBrandShare(true);
            addExtraParams(linkParams);
            return this;
        }

        /**
         * shareTask must be non-null, because its getShareType() is called before insertion.
         */
        public Builder2 addExtraParams(ShareTask shareTask) {
            extraParams.put(shareTask.getShareType(), shareTask);
            return this;
        }

        public Builder2 setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder2 setReportEnabled(boolean enabled) {
            this.reportEnabled = enabled;
            return this;
        }

        /**
         * A non-null listener also enables the report button. Passing null stores null but leaves
         * reportEnabled unchanged.
         */
        public Builder2 setReportListener(ShareActionListener reportListener) {
            this.reportListener = reportListener;
            if(reportListener != null) {
                setReportEnabled(true);
            }
            return this;
        }

        public Builder2 setShareCallback(ParamsProvider shareCallback) {
            this.shareCallback = shareCallback;
            return this;
        }

        public TextShareTask getLinkParams() {
            return linkParams == null ? new TextShareTask("") : linkParams;
        }

        /**
         * Returns null for a channel with no registered task, apart from the fallback below.
         */
        public ShareTask getExtraParams(int channel) {
            ShareTask t = extraParams.get(channel);
            // channel 10 falls back to the feed share when nothing was registered for it
            if (t == null && channel == 10) {
                return getFeedParams();
            }
            return t;
        }

        /**
         * Subclasses such as PicBuilder override this to return a different dialog type over the
         * same builder.
         */
        public ShareDialogV2 build(Context context) {
            return new ShareDialogV2(context, this);
        }

        /**
         * Supplies an asynchronous value computed from the builder; it is stored by
         * setShareCallback and returned by getShareCallback.
         */
        public interface ParamsProvider<T> {
            Observable<T> provide(Builder2 builder);
        }
    }

    /**
     * Default layout, called from the constructor and overridden by subclasses.
     */
    @LayoutRes
    public int getLayout() {
        return R.layout.dialog_share_v2;
    }

    @OnClick(R2.id.btn_share_picture)
    public void onPictureClick() {
        // The login check comes first; when it fails, the handler returns without logging an event
        // or closing the dialog. The current activity from ActivityHolder is cast to
        // AppCompatActivity, so it must be one.
        if (!ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getActivity())) {
            return;
        }
        // pictureShare takes priority over brandShare. If neither is set nothing is shared, but
        // cancel() below still runs.
        if (builder.isPictureShare()) {
            onEvent("动态");
            builder.getBrandCodeParams().doShare(getContext());
        } else if (builder.isBrandShare()) {
            onEvent("品牌码");
            builder.getLinkParams().doShare(getContext());
        }
        cancel();
    }
    @OnClick(R2.id.btn_share_rallaria)
    public void onFeedClick() {
        // Same login gate as onPictureClick. On success it shares the feed task, which is built
        // from createPlatformParams() when none was set.
        if (!ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getActivity())) {
            return;
        }
        onEvent("动态");
        builder.getFeedParams().doShare(getContext());
        cancel();
    }
    @OnClick(R2.id.btn_share_wechat_friend)
    public void onWechatFriendClkick() {
        onEvent("微信");
        // A mini-program task, when set, replaces the plain WeChat share. Either one goes through
        // shareContent's loading and result handling.
        ShareBase miniProgramParams = builder.getMiniProgramParams();
        WechatShare wechatParams = builder.getWechatParams();
        shareContent(miniProgramParams == null ? wechatParams : miniProgramParams);
    }

    @OnClick(R2.id.btn_share_wechat_moment)
    public void onWechatMoment() {
        onEvent("朋友圈");
        shareContent(builder.getPicParams());
    }
    @OnClick(R2.id.btn_share_sina_weibo)
    public void onSinaWeiboClick() {
        onEvent("微博");
        shareContent(builder.getWeiboParams());
    }


    @OnClick(R2.id.btn_share_qzone)
    public void onQQClick() {
        onEvent("QQ");
        shareContent(builder.getQqParams());
    }
    @OnClick(R2.id.btn_share_browser)
    public void onBrowserClick(View v) {
        onEvent("在浏览器打开");
        // Opens the URL taken from the common ShareContent params, not from any channel task; the
        // dialog stays open.
        Platform.ShareParams shareParams = builder.createPlatformParams();
        new URLOnClickListener(shareParams.getUrl()).onClick(v);
    }

    @OnClick(R2.id.btn_share_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R2.id.btn_share_other)
    public void onOtherClick() {
        onEvent("其他");
        // Builds a system chooser for ACTION_SEND from the common params; this handler does not
        // close the dialog.
        Platform.ShareParams shareParams = builder.createPlatformParams();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets startActivity work when getContext() is not an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file is attached only when an image path is set. It is exposed through FileProvider
        // with a read grant so the receiving app can open the content URI, and getUriForFile
        // throws if the file lies outside the provider's configured paths.
        if (shareParams.getImagePath() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), "com.priradex.picture.provider", new File(shareParams.getImagePath())));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(Intent.EXTRA_TEXT, shareParams.getText());
        intent.putExtra(Intent.EXTRA_SUBJECT, shareParams.getTitle());
        intent.setType("image/*");
        intent.putExtra("ACTIVITY_FROM", getContext().getClass().getName());
        getContext().startActivity(Intent.createChooser(intent, shareParams.getTitle()));
    }

    @OnClick(R2.id.btn_share_save2album)
    public void onSave2AlbumClick() {
        onEvent("保存");
    }
    @OnClick(R2.id.btn_share_copy)
    public void onCopyLinkClick(View v) {
        onEvent("复制链接");
        // Copies the URL from the common params and confirms with a short toast built from the
        // clicked view's context.
        Platform.ShareParams shareParams = builder.createPlatformParams();
        ClipboardUtils.copyText(shareParams.getUrl());
        Toast toast = Toast.makeText(v.getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT);
        toast.show();
    }
    @OnClick(R2.id.btn_share_refresh)
    public void onShareRefreshClick() {
        onEvent("刷新");
    }

    @OnClick(R2.id.btn_share_collect)
    public void onCollectClick() {
        onEvent("收藏");
    }


    @OnClick(R2.id.btn_share_report)
    public void onReportClick() {
        // Records no analytics event and does not close the dialog. The listener receives this
        // dialog and the REPORT action, and decides what follows.
        ShareActionListener reportListener = builder.reportListener;
        if (reportListener != null) {
            reportListener.onShareAction(this, ShareDialogAction.REPORT);
        }
    }

    public void shareContent(ShareBase shareBase) {
        // Shows a cancelable progress view before subscribing, so the user sees it while the share
        // observable runs.
        loadingDialog.showCancelableProgressById(R.string.sharing);
        // Results are observed on the main thread, so the loading view and toasts are only touched
        // there. Each onNext shows the success toast, and error handling is left to
        // ShareErrorSubscriber, which gets the same loading view.
        shareBase.getShareObservable().
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareErrorSubscriber<Integer>(loadingDialog) {
                    @Override
                    public void onNext(Integer integer) {
                        loadingDialog.showToastById(R.string.share_success);
                    }
                });
    }


    /**
     * Sends the action label to analytics together with the builder's title, description,
     * sourceId, showLoading flag and text; any of these builder fields may be null.
     */
    public void onEvent(String action) {
        AnalyticsManager.trackStayShare(builder.title, builder.description, builder.sourceId, action, builder.showLoading, builder.text, "");
    }

    /**
     * Decodes the drawable into a Bitmap and returns whatever
     * ImageUtilsV2.saveBitmapToCacheDefault returns for it. BitmapFactory returns null for a
     * resource it cannot decode, and that null is passed on unchecked.
     */
    public static String encodeBitmapResource(Context context, @DrawableRes int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
    }

    /**
     * Returns this. It is used as the ButterKnife target in the constructor and is overridden with
     * the same result by the picture subclass.
     */
    public ShareDialogV2 getDialog() {
        return this;
    }

}
