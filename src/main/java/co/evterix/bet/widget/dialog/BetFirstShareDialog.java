/*
 * Shows the share sheet that follows creating or joining a class. The constructor picks texts by
 * whether a class was created and whether it is private, then fills in the class id and title. It
 * builds the share payloads from shareDataProvider and posts a BetDefaults event on EventBus
 * whenever the dialog is dismissed. Weibo sharing attaches shareUrl as a local image, and the
 * invite entry opens a card dialog with the class as JSON. The cancel entry also finishes the
 * hosting activity.
 */
package co.evterix.bet.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.activity.BetInviteCardDialog;
import co.evterix.bet.bean.BetClass;

import app.bet.model.BetDefaults;
import app.share.RouteShareTask;
import app.share.ShareContent;
import app.share.WechatShareTask;
import app.share.WeiboShare;
import bet.presenter.ShareHelper;
import share.builder.ShareConfigBuilder;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class BetFirstShareDialog extends BetFullShareDialog {
    public Activity activity;
    public BetClass betClass;
    public String shareUrl;
    public ShareHelper shareDataProvider;

    public BetFirstShareDialog(Context context, BetClass betClass, String shareUrl, ShareHelper shareDataProvider, boolean isCreateClass) {
        super(context);
        this.betClass = betClass;
        this.shareUrl = shareUrl;
        // The context must be an Activity, since onLayoutClick finishes it; any other context
        // throws ClassCastException here.
        activity = (Activity) context;
        if (isCreateClass) {
            if (betClass.isPrivate()) {
                setTitle(R.string.bet_create_private_class_successful);
                setTips(R.string.bet_create_private_class_tips);
                setActionText(R.string.bet_create_private_class);
            } else {
                setTitle(R.string.bet_create_class_successful);
                setTips(R.string.bet_create_class_tips_dialog);
                setActionText(R.string.bet_create_class);
            }
        } else {
            // Joining sets no tips text, unlike the two create branches.
            setTitle(R.string.bet_join_class_successful);
            setActionText(R.string.bet_join_class);
        }
        if (this.betClass != null) {
            setClassId(String.valueOf(betClass.getClassId()));
            setClassTitle(betClass.getTitle());
            setLinkTitle("约定跑链接");
        }
        // shareDataProvider has to be assigned before buildShareContent, which calls it.
        this.shareDataProvider = shareDataProvider;
        buildShareContent();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new BetDefaults());
            }
        });
    }

    /**
     * Asks shareDataProvider for a link, text, image and mini program share of the class, and
     * installs them on the base dialog through setShareConfig.
     */
    public final void buildShareContent() {
        ShareContent shareContent = shareDataProvider.buildLinkShare(betClass);
        WeiboShare weiboShare = shareDataProvider.buildTextShare(betClass);
        RouteShareTask shareTask = shareDataProvider.buildImageShare(betClass);
        WechatShareTask miniProgram = shareDataProvider.buildMiniProgramShare(betClass);

        ShareConfigBuilder builder = new ShareConfigBuilder();
        builder.setShareInfo(shareContent);
        builder.setEmail(miniProgram);
        builder.setSms(weiboShare);
        builder.setWechat(shareTask);
        setShareConfig(builder);
    }

    @Override
    public void onShareWeibo(View view) {
        WeiboShare shareWeibo = shareProvider.createWeiboShare();
        shareWeibo.setLocalImage(shareUrl);
        shareToWeibo(shareWeibo);
    }

    @OnClick(R2.id.layout_share_invite)
    public void onInvide(View view) {
        // BetInviteCardDialog receives the class as a Gson JSON string, along with shareUrl.
        Gson gson = new Gson();
        new BetInviteCardDialog(view.getContext(), gson.toJson(betClass), shareUrl).show();
    }


    @OnClick(R2.id.tv_cancel)
    public void onLayoutClick() {
        // cancel below closes the dialog and fires the dismiss listener set in the constructor, so
        // BetDefaults is posted both here and on dismiss.
        EventBus.getDefault().post(new BetDefaults());
        new AnalyticsManager.Builder<>().buildTrack("加入跑班成功-完成");
        activity.finish();
        cancel();
    }
}
