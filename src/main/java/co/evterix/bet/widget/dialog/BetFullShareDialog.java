/*
 * Shows a share sheet whose three share buttons draw on one ShareConfigBuilder held in
 * shareProvider. The constructor lays out and binds the views; callers then fill the labels and
 * call setShareConfig, which replaces the provider, so a tap before that uses an empty config. A
 * Weibo tap builds a fresh share from the provider and passes it through shareToWeibo, which
 * subclasses reuse. The other two buttons read tasks straight from the config and do nothing when
 * those are null.
 */
package co.evterix.bet.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.bet.R;
import co.evterix.bet.R2;

import app.share.RouteShareTask;
import app.share.WechatShareTask;
import app.share.WeiboShare;
import app.ui.dialog2.TouchCancelDialog;
import share.builder.ShareConfigBuilder;

/**
 * Full-screen share sheet of a bet class: a title, a tip and an action line, the class's link card,
 * and the WeChat, image and Weibo shares of the config it is given.
 */
public class BetFullShareDialog extends TouchCancelDialog {

    @BindView(R2.id.tv_share_title)
    public TextView tv_share_title;
    @BindView(R2.id.tv_share_tips)
    public TextView tv_share_tips;
    @BindView(R2.id.tv_share_action)
    public TextView tv_share_action;
    @BindView(R2.id.tv_class_id)
    public TextView tv_class_id;
    @BindView(R2.id.tv_class_title)
    public TextView tv_class_title;
    @BindView(R2.id.tv_link_title)
    public TextView tv_link_title;

    /**
     * Starts with an empty config, so the click handlers have a provider before setShareConfig is
     * called.
     */
    public ShareProvider shareProvider = new ShareProvider(new ShareConfigBuilder());

    public BetFullShareDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_bet_full_share);
        setBackgroundColorRes(R.color.black_tran90);
        // Binding must come after setContentView, since it looks up the required views in the
        // dialog's content.
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        tv_share_title.setText(titleId);
    }

    public void setTips(@StringRes int tips) {
        tv_share_tips.setText(tips);
    }

    public void setActionText(@StringRes int action) {
        tv_share_action.setText(action);
    }

    public void setClassId(String classId) {
        tv_class_id.setText(classId);
    }

    public void setClassTitle(String title) {
        tv_class_title.setText(title);
    }

    public void setLinkTitle(String linkTitle) {
        tv_link_title.setText(linkTitle);
    }

    public void setShareConfig(ShareConfigBuilder builder) {
        shareProvider = new ShareProvider(builder);
    }

    public void shareToWeibo(WeiboShare weiboShare) {
        weiboShare.shareAndLog();
    }

    @OnClick(R2.id.layout_share_weibo)
    public void onShareWeibo(View view) {
        shareToWeibo(shareProvider.createWeiboShare());
    }

    @OnClick(R2.id.layout_share_wechat)
    public void onShareWechat(View view) {
        // The WeChat button shares the config's getEmail task; a null task makes the tap do
        // nothing.
        WechatShareTask miniProgram = shareProvider.config.getEmail();
        if (miniProgram != null) {
            miniProgram.shareAndLog();
        }
    }

    @OnClick(R2.id.layout_share_image)
    public void onShareImage(View view) {
        RouteShareTask imageShare = shareProvider.config.getWechat();
        if (imageShare != null) {
            imageShare.doShare(view.getContext());
        }
    }

    @OnClick(R2.id.iv_close)
    public void onClose(View view) {
        cancel();
    }

    /**
     * The shares of one config; each Weibo share is a new one, so a changed image stays with it.
     */
    public static class ShareProvider {
        public ShareConfigBuilder config;

        public ShareProvider(ShareConfigBuilder config) {
            this.config = config;
        }

        public WeiboShare createWeiboShare() {
            WeiboShare weiboShare = config.getSms();
            // Uses the share params of the config's getSms share when there is one, else the
            // config's own share params.
            return new WeiboShare(weiboShare != null ? weiboShare.shareParams : config.getShareParams());
        }
    }
}
