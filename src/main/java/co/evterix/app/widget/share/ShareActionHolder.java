/*
 * Runs the share panel's button actions. Each click handler records an analytics event, then
 * builds a share item from the ShareDialogV2.Builder2 and passes it to performShare. The item
 * comes either from a share class (shareVia, resolveShareAction) or from a numeric type
 * (shareByType). performShare shows a progress view, observes the item's observable on the main
 * thread and shows a toast on success. When the builder has a share callback, resolution waits for
 * the callback's observable to emit. loadingDialog starts as a no-op view until setLoadingDialog
 * replaces it.
 */
package co.evterix.app.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;
import butterknife.Optional;

import co.evterix.app.base.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.ShareDialogV2;

import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.provider.ProviderManager;
import app.loading.NoOpLoadingView;
import app.loading.LoadingView;
import app.share.ShareTask;
import app.share.ShareItem;
import app.share.WechatShareTask;
import app.share.QqShareTask;
import app.share.ShareBase;
import app.share.ShareErrorSubscriber;
import app.share.WechatMomentsShare;
import app.share.WechatShare;
import app.share.WeiboShare;
import app.share.RouteShareTask;
import app.util.ActivityHolder;

public class ShareActionHolder {

    /**
     * Dialog hosting the panel, assigned from outside; only onCancel reads it, and onCancel does
     * nothing when it is null.
     */
    public Dialog dialog;
    public Context context;
    /**
     * Share content and per-platform parameters; shareVia, shareByType and onFeedClick dereference
     * it without a null check, so it must be set before those run.
     */
    public ShareDialogV2.Builder2 shareInfo;

    /**
     * Starts as a NoOpLoadingView so performShare can call it with no null check; performShare
     * relies on it staying non-null, unlike dismissLoading, which checks.
     */
    public LoadingView loadingDialog;

    public ShareActionHolder(Context context) {
        this.context = context;
        this.loadingDialog = new NoOpLoadingView();
    }



    public void setLoadingDialog(LoadingView loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void setShareInfo(ShareDialogV2.Builder2 shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * @param shareClass ShareItem的子类
     */
    public void shareVia(Class<? extends ShareItem> shareClass) {
        // With a share callback, the item is resolved only after the callback's observable emits,
        // once per emission; otherwise it is resolved at once. instanceof is false for null, so a
        // class that resolveShareAction does not map does nothing.
        if (shareInfo.getShareCallback() != null) {
            shareInfo.getShareCallback().provide(shareInfo)
                    .subscribe(new SafeSubscriber() {
                        @Override
                        public void onNext(Object aVoid) {
                            // Goes through the static helper with an explicit holder reference
                            // from inside the anonymous subscriber.
                            ShareItem item = resolveAction(ShareActionHolder.this, shareClass);
                            if (item instanceof ShareItem) {
                                performShare(item);
                            }
                        }
                    });
        }else {
            ShareItem item = resolveShareAction(shareClass);

            if (item instanceof ShareItem) {
                performShare(item);
            }
        }
    }

    /**
     * Static wrapper that only delegates to the holder's resolveShareAction.
     */
    public static ShareItem resolveAction(ShareActionHolder holder, Class shareClass) {
        return holder.resolveShareAction(shareClass);
    }

    @Optional @OnClick(R.id.btn_share_cancel)
    public void onCancel(View v) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Records a share analytics event with the given channel label and the current share fields;
     * skipped entirely when shareInfo is null.
     */
    public void onEvent(String type) {
        if (shareInfo != null) {
            AnalyticsManager.trackStayShare(shareInfo.title,
                    shareInfo.description,
                    shareInfo.sourceId,
                    type,
                    shareInfo.showLoading,
                    shareInfo.text,
                    shareInfo.tag);
        }
    }

    @Optional @OnClick(R.id.btn_share_rallaria)
    public void onFeedClick() {
        // Requires a logged-in user, checked against the current activity cast to
        // AppCompatActivity; when the check fails nothing is tracked or shared.
        if (!ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getActivity())) {
            return;
        }
        onEvent("动态");
        // A share whose title equals this fixed string opens the crew-invite route with
        // shareInfo.url appended as the query; every other title goes through shareByType with
        // type 10.
        if ("跑团邀请图".equals(shareInfo.title)) {
            TorvaDor.getInstance().startActivity(context, "priradex://crew_invite?" + shareInfo.url);
        } else {
            shareByType(10);
        }
    }

    @Optional @OnClick(R.id.btn_share_wechat_moment)
    public void onWechatMoment() {
        onEvent("朋友圈");
        shareVia(WechatMomentsShare.class);
    }

    @Optional @OnClick(R.id.btn_share_wechat_friend)
    public void onWechatFriendClkick() {
        onEvent("微信");
        shareVia(WechatShare.class);
    }

    @Optional @OnClick(R.id.btn_share_sina_weibo)
    public void onSinaWeiboClick() {
        onEvent("微博");
        shareVia(WeiboShare.class);
    }

    @Optional @OnClick(R.id.btn_share_qzone)
    public void onQQClick() {
        onEvent("QQ");
        shareVia(QqShareTask.class);
    }

    @Optional @OnClick(R.id.btn_share_refresh)
    public void onRefresh(View v) {
        System.out.println();
    }

    /**
     * 保存到相册
     */
    @Optional @OnClick(R.id.btn_share_save2album)
    public void onSave2Album(View v) {
        onEvent("保存");
        shareByType(11);
    }

    /**
     * @param shareTaskClass 比如微博，微信，QQ等
     */
    public void performShare(final ShareItem shareTaskClass) {
        // Progress is shown before the type check, so the final else branch must cancel it again
        // for an item that is neither ShareBase nor ShareTask.
        loadingDialog.showCancelableProgressById(R.string.sharing);

        // ShareBase is tested first, so an item that is both a ShareBase and a ShareTask takes
        // this branch.
        if (shareTaskClass instanceof ShareBase) {
            ShareBase shareBase = (ShareBase) shareTaskClass;
            // Results are observed on the main thread so the toast runs on the UI thread; errors
            // go to ShareErrorSubscriber, which is given the loading view.
            shareBase.getShareObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareErrorSubscriber<Integer>(loadingDialog) {
                @Override
                public void onNext(Integer integer) {
                    loadingDialog.showToastById(R.string.share_success);
                }
            });
        } else if (shareTaskClass instanceof ShareTask) {
            final ShareTask task = (ShareTask) shareTaskClass;
            task.share(context).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareErrorSubscriber<Object>(loadingDialog) {
                @Override
                public void onNext(Object o) {
                    // The success toast depends on task.isEnabled() at emission time, so a
                    // disabled task emits without a toast.
                    if (task.isEnabled()) {
                        loadingDialog.showToastById(R.string.share_success);
                    }
                }
            });
        } else {
            loadingDialog.cancel();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Same flow as shareVia, but the item comes from getExtraParams(type) rather than from a share
     * class; onFeedClick passes 10 and onSave2Album passes 11.
     */
    public void shareByType(int type) {
        if (shareInfo.getShareCallback() != null) {
            shareInfo.getShareCallback().provide(shareInfo)
                    .subscribe(new SafeSubscriber() {
                        @Override
                        public void onNext(Object aVoid) {
                            ShareTask task = shareInfo.getExtraParams(type);
                            if (task instanceof ShareItem) {
                                performShare(task);
                            }
                        }
                    });
        }else{
            ShareTask task = shareInfo.getExtraParams(type);
            if (task instanceof ShareItem) {
                performShare(task);
            }
        }
    }

    /**
     * Maps a share class to a builder parameter set by testing, in order, whether the class is
     * assignable to each known share type; the first match wins and any other class yields null.
     */
    public final ShareItem resolveShareAction(Class<? extends ShareItem> shareClass) {
        if (WeiboShare.class.isAssignableFrom(shareClass)) {
            return shareInfo.getWeiboParams();
        }else if(WechatShareTask.class.isAssignableFrom(shareClass)){
            return shareInfo.getMiniProgramParams();
        }else if(WechatShare.class.isAssignableFrom(shareClass)){
            // Mini-program parameters take precedence: when set, a WeChat friend share returns
            // them and ignores getWechatParams; when null, the WechatShare from getWechatParams is
            // returned.
            ShareBase shareBase = shareInfo.getMiniProgramParams();
            WechatShare wechatShare = shareInfo.getWechatParams();
            return shareBase == null ? wechatShare : shareBase;
        }else if(WechatMomentsShare.class.isAssignableFrom(shareClass)){
            return shareInfo.getPicParams();
        } else if (QqShareTask.class.isAssignableFrom(shareClass)) {
            return shareInfo.getQqParams();
        } else if (RouteShareTask.class.isAssignableFrom(shareClass)) {
            return shareInfo.getFeedParams();
        }
        return null;
    }
}
