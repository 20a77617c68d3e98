/*
 * Shows a centered share dialog with a slot for caller-supplied content and one button per share
 * target. Subclasses supply the title, url, content and image url through getShareInfo, which each
 * button handler calls at click time. A handler tags the clicked view with a number for its
 * target, starts the matching share task, then passes the view to the optional shareClickListener.
 * ButterKnife.bind in the constructor wires the buttons to these handlers.
 */
package co.evterix.challenge.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.challenge.R;
import co.evterix.challenge.R2;

import app.provider.ProviderManager;
import app.share.RouteShareTask;
import app.share.QqShareTask;
import app.share.WechatMomentsShare;
import app.share.WechatShare;
import app.share.WeiboShare;
import app.share.SystemShareTask;
import app.util.ActivityHolder;
import app.ui.dialog2.TouchCancelDialog;

/**
 * 分享一级界面
 */
public abstract class PriraDexShareDialog extends TouchCancelDialog {

    /**
     * Optional. Each share handler calls it after starting its share and passes the clicked view,
     * whose tag names the target.
     */
    public View.OnClickListener shareClickListener;
    @BindView(R2.id.framelayout_priradex_share_success_content_view)
    public FrameLayout mFrameLayoutContentView;//分享的内容视图


    public PriraDexShareDialog(Context context) {
        super(context);
        // The layout has to be set before ButterKnife.bind, which looks up the content frame and
        // the buttons inside it.
        setContentView(R.layout.priradex_share_success_view);
        setGravity(Gravity.CENTER);
        ButterKnife.bind(this);
        setBackgroundColor(Color.parseColor("#EE29292F"));

    }

    public void setShareClickListener(View.OnClickListener clickListener) {
        shareClickListener = clickListener;
    }

    /**
     * Views are appended to the frame, so two calls stack both views; null is rejected before
     * anything is added.
     */
    public void addContent(View contentView) {
        if (contentView == null) {
            throw new NullPointerException("contentview can't be  null null null");
        }
        this.mFrameLayoutContentView.addView(contentView);

    }

    @OnClick(R2.id.iv_close)
    public void onClose(View view) {
        cancel();
    }

    @OnClick(R2.id.btn_filter_share_priradex_friend)
    public void onPriradexFriend(View view) {
        // Only this target requires login. checkLogin receives the activity that ActivityHolder
        // currently holds, and a false result ends the method before the tag is set or the
        // listener runs.
        if (!ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getActivity())) return;
        ShareInfo shareInfo = getShareInfo();
        // Tags set by the handlers: 1 WeChat friend, 2 WeChat Moments, 3 Weibo, 4 QQ, 5 this
        // target. onOther sets none, so its listener sees whatever tag the view already had.
        view.setTag(5);
        new RouteShareTask(getContext().getString(R.string.challenge_share_priradex_watermark), shareInfo.getUrl(), shareInfo.getContent()).doShare(getContext());
        if (shareClickListener != null) {
            shareClickListener.onClick(view);
        }
    }


    @OnClick(R2.id.btn_filter_share_other)
    public void onOther(View view) {
        ShareInfo shareInfo = getShareInfo();
        // The chooser title is a format string filled with the share title. The chooser is started
        // from getOwnerActivity, not from the activity held by ActivityHolder.
        SystemShareTask task = new SystemShareTask(getContext().getString(R.string.challenge_share_dialog_title,shareInfo.getTitle()), shareInfo.getUrl(), shareInfo.getContent());
        task.shareViaChooser(getOwnerActivity());

        if (shareClickListener != null) {
            shareClickListener.onClick(view);
        }
    }

    @OnClick(R2.id.btn_filter_share_qq)
    public void onQQ(View view) {
        ShareInfo shareInfo = getShareInfo();
        view.setTag(4);
        // QQ receives only the content; the url and title are not passed.
        new QqShareTask(shareInfo.getContent()).shareAndLog();
        if (shareClickListener != null) {
            shareClickListener.onClick(view);
        }
    }

    @OnClick(R2.id.btn_filter_share_weibo)
    public void onSinaWeibo(View view) {
        ShareInfo shareInfo = getShareInfo();
        view.setTag(3);
        new WeiboShare(shareInfo.getUrl(), shareInfo.getContent()).shareAndLog();
        if (shareClickListener != null) {
            shareClickListener.onClick(view);
        }
    }

    @OnClick(R2.id.btn_filter_share_wechat_f)
    public void onWechat(View view) {
        ShareInfo shareInfo = getShareInfo();
        view.setTag(1);
        // Both WeChat targets pass the watermark string and the image url in addition to the url
        // and content.
        new WechatShare(getContext().getString(R.string.challenge_share_priradex_watermark), shareInfo.getUrl(), shareInfo.getContent(), shareInfo.getImageUrl()).shareAndLog();
        if (shareClickListener != null) {
            shareClickListener.onClick(view);
        }
    }

    @OnClick(R2.id.btn_filter_share_wechat_pengyouquan)
    public void onWechatMoment(View view) {
        ShareInfo shareInfo = getShareInfo();
        view.setTag(2);
        new WechatMomentsShare(getContext().getString(R.string.challenge_share_priradex_watermark), shareInfo.getUrl(), shareInfo.getContent(), shareInfo.getImageUrl()).shareAndLog();
        if (shareClickListener != null) {
            shareClickListener.onClick(view);
        }
    }


    /**
     * Called again on every button click, so a subclass can return current data each time.
     */
    public abstract ShareInfo getShareInfo();

    /**
     * Non-static, so each instance belongs to a dialog instance. Only content has a setter; the
     * other fields are public and are assigned directly.
     */
    public class ShareInfo {
        public String title, url, content, imageUrl;

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }

}
