/*
 * Sets up a BetFullShareDialog from a Builder. The constructor hides the tips and action lines,
 * turns the bottom line into a close button, shows the builder's id, title and link label, and
 * packs the builder's share parts into a config for the parent's buttons. Only the Weibo button is
 * overridden, to add the class's local image.
 */
package co.evterix.bet.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import co.evterix.bet.R;
import co.evterix.bet.bean.BetClass;

import app.share.RouteShareTask;
import app.share.ShareContent;
import app.share.WechatShareTask;
import app.share.WeiboShare;
import share.builder.ShareConfigBuilder;

/**
 * The share sheet of a class from its detail menu. The Weibo share carries the class's saved card
 * image when there is one.
 */
public class BetShareDialog extends BetFullShareDialog {

    public Builder builder;

    public BetShareDialog(Context context, Builder builder) {
        super(context);
        // Kept because onShareWeibo reads the share path after construction.
        this.builder = builder;
        setTitle(R.string.bet_share_class);
        tv_share_tips.setVisibility(View.GONE);
        tv_share_action.setVisibility(View.GONE);
        // The invite card belongs to the first share after joining; here the bottom line only closes.
        findViewById(R.id.layout_share_invite).setVisibility(View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        setClassId(builder.classId);
        setClassTitle(builder.title);
        setLinkTitle(builder.linkLabel);

        ShareConfigBuilder config = new ShareConfigBuilder();
        // Each part goes into the config slot that the parent's handler reads. WeChat taps use
        // getEmail, image taps use getWechat and Weibo taps use getSms, so these setters must stay
        // paired with those getters.
        config.setShareInfo(builder.shareContent);
        config.setEmail(builder.wechatShareTask);
        config.setSms(builder.weiboShare);
        config.setWechat(builder.routeShareTask);
        setShareConfig(config);
    }

    @Override
    public void onShareWeibo(View view) {
        WeiboShare weiboShare = shareProvider.createWeiboShare();
        // The image is set on the fresh share from the provider, so it does not carry over into
        // the config between taps.
        if (!TextUtils.isEmpty(builder.sharePath)) {
            weiboShare.setLocalImage(builder.sharePath);
        }
        shareToWeibo(weiboShare);
    }

    public static class Builder {
        public BetClass betClass;
        public String sharePath;
        public ShareContent shareContent;
        public WechatShareTask wechatShareTask;
        public WeiboShare weiboShare;
        public RouteShareTask routeShareTask;
        /**
         * Empty defaults keep the text views from being given null when a label is not set.
         */
        public String linkLabel = "";
        public String classId = "";
        public String title = "";

        /**
         * An empty or null share path leaves the Weibo share without a local image.
         */
        public Builder setBetClass(BetClass betClass, String sharePath) {
            this.betClass = betClass;
            this.sharePath = sharePath;
            return this;
        }

        public Builder setShareContent(ShareContent shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public Builder setWechatShareTask(WechatShareTask wechatShareTask) {
            this.wechatShareTask = wechatShareTask;
            return this;
        }

        public Builder setWeiboShare(WeiboShare weiboShare) {
            this.weiboShare = weiboShare;
            return this;
        }

        public Builder setRouteShareTask(RouteShareTask routeShareTask) {
            this.routeShareTask = routeShareTask;
            return this;
        }

        public Builder setLinkLabel(String linkLabel) {
            this.linkLabel = linkLabel;
            return this;
        }

        public Builder setClassId(String classId) {
            this.classId = classId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BetShareDialog build(Context context) {
            return new BetShareDialog(context, this);
        }
    }
}
