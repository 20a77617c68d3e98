/*
 * Shows a full-width bottom share sheet and sends the current item to a third-party platform, the
 * system chooser, a route share task, the clipboard, a browser or the photo album. Callers supply
 * the item with setItem, which also shows the dialog. They can set an alternate item with addItem,
 * analytics fields with setValue, setLabel and setCaption, and the visible optional buttons with
 * onIndexChosen. Every button goes through clickListener, which logs an analytics event first.
 * Platform buttons then run share(): it picks an item on a new thread and dispatches on the main
 * thread. Utility buttons call dispatchShare directly with a numeric action. A result goes to the
 * pair listener at most once, and the listener is then cleared.
 */
package co.evterix.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import co.evterix.app.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.feed.activity.post.ShareRichMediaActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.analytics.PageTracker;
import app.util.ClipboardUtils;
import app.util.ScreenUtils;
import app.util.ThirdPartyShareUtils;
import app.util.image.Base64ImageUtils;
import app.share.RouteShareTask;
import app.widget.dialog.picker.PickerCallbacks;

import java.io.File;
import java.util.HashMap;

public class ShareDialog implements PickerCallbacks {
    /**
     * Primary item, set by setItem. It is used as is by the utility actions and is the default for
     * the platform buttons.
     */
    public PickerCallbacks.PickerItem shareData;
    /**
     * Alternate item set by addItem. ShareOptions.pickShareData returns it instead of shareData
     * for some platforms, but only when it is non-null.
     */
    public PickerCallbacks.PickerItem fallbackData;
    /**
     * Created only in shareToPlatform, and not for the two platform names that call skips. Each
     * such call replaces it.
     */
    public MaterialDialog progressDialog;
    /**
     * Gets at most one result per share: every path that reports sets it back to null, so later
     * results go nowhere until setPairListener is called again.
     */
    public StringPairListener callback;
    public boolean dismissOnClick = true;
    public String trackPage = "";
    public String trackSource = "";
    public String trackTarget = "";
    /**
     * Shared by every button in the sheet. The dismiss happens before the action runs, so actions
     * that start another activity or show a toast do so with the sheet already closing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing() && dismissOnClick) {
                dialog.dismiss();
            }
            // Every click is logged, cancel included. For ids getLabel does not list, the event is
            // still sent, with an empty share type.
            onEvent(getLabel(v.getId()));
            switch (v.getId()) {
                case R.id.btn_share_rallaria:
                case R.id.btn_share_sina_weibo:
                case R.id.btn_share_wechat_friend:
                case R.id.btn_share_wechat_moment:
                case R.id.btn_share_qzone:
                case R.id.btn_share_other:
                    // The view id itself is passed as the flag, and dispatchShare has a case for
                    // each of these ids.
                    share(v.getId());
                    break;
                // Cancel reports ("", "cancel") and clears the listener, so no later platform
                // result reaches it. It dismisses even when dismissOnClick is false.
                case R.id.btn_share_cancel:
                    if (callback != null) {
                        callback.onPairChosen("", "cancel");
                        callback = null;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // Utility buttons pass the same numeric values that onIndexChosen tests to show
                // them. They use shareData directly and never the alternate item.
                case R.id.btn_share_refresh:
                    dispatchShare(2, shareData);
                    break;
                case R.id.btn_share_copy:
                    dispatchShare(4, shareData);
                    break;
                case R.id.btn_share_save2album:
                    dispatchShare(32, shareData);
                    break;
                case R.id.btn_share_browser:
                    dispatchShare(8, shareData);
                    break;
                case R.id.btn_share_collect:
                    dispatchShare(16, shareData);
                    break;
                case R.id.btn_share_report:
                    dispatchShare(65, shareData);
                    break;
                // Reached only for a view not listed above, for example if clickListener is
                // attached elsewhere. It dismisses regardless of dismissOnClick.
                default:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    PageTracker.trackEvent(activity, "record_share_cancel");
                    break;
            }
        }
    };
    /**
     * With the value 1 every optional button is hidden: bits 2 to 128 are clear, and 1 & 65 is 1,
     * not 65. The divider and second row are hidden too.
     */
    public int flags = 1;
    /**
     * Callers can replace this with a subclass to change which item each platform gets and to hook
     * the selection steps in share().
     */
    public ShareOptions options = new ShareOptions();
    public Activity activity;
    public final View rootView;
    public Dialog dialog;

    public ShareDialog(Activity context) {
        activity = context;
        // Inflated once. Every findViewById in this class searches this tree, so each id used must
        // exist in this layout or the call returns null and the next call on it fails.
        rootView = activity.getLayoutInflater().inflate(R.layout.dialog_share_v2, null);
        dialog = new Dialog(activity, R.style.Dialog_Fullscreen_Remove_Black_Line);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is forced to the screen width. With bottom gravity the sheet spans the
        // screen along its lower edge.
        lp.width = ScreenUtils.getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.shareDialogWindowAnim);

        rootView.findViewById(R.id.btn_share_wechat_moment).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_wechat_friend).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_sina_weibo).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_qzone).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_other).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_save2album).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_cancel).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_browser).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_copy).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_refresh).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_collect).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_report).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_rallaria).setOnClickListener(clickListener);
        // Applies the default flags so the optional row starts hidden until a caller chooses other
        // buttons.
        onIndexChosen(flags);
    }

    /**
     * Maps a clicked view id to the label sent as the analytics share type. Anything unmatched
     * gets the empty string.
     */
    public final String getLabel(int btnId) {
        switch (btnId) {
            case R.id.btn_share_wechat_friend:
                return "微信";
            case R.id.btn_share_wechat_moment:
                return "朋友圈";
            case R.id.btn_share_qzone:
                return "QQ";
            case R.id.btn_share_sina_weibo:
                return "微博";
            case R.id.btn_share_other:
                return "其他";
            case R.id.btn_share_rallaria:
                return "动态";
            case R.id.btn_share_save2album:
                return "保存";
            case 8:
                return "在浏览器打开";
            case 4:
                return "复制链接";
        }
        return "";
    }

    /**
     * Only the share type varies between calls. The page, source and target come from the fields,
     * and the last three arguments are fixed.
     */
    public void onEvent(String shareType) {
        AnalyticsManager.trackStayShare(trackPage, trackSource, trackTarget, shareType, false, "", "");
    }

    /**
     * Calls onPlatformDeselected first, on the calling thread. pickShareData then runs on a new
     * thread, dispatchShare runs on the main thread, and onPlatformSelected runs last, after
     * onComplete or onError.
     */
    public final void share(final int newPlatform) {
        getOptions().onPlatformDeselected(newPlatform);
        Observable.create(new ObservableOnSubscribe<PickerItem>() {
            @Override
            public void subscribe(ObservableEmitter<PickerItem> e) {
                // This runs off the main thread, so an override may block. If it returns null,
                // RxJava 2 signals a NullPointerException to onError: nothing is dispatched, but
                // onPlatformSelected still runs.
                PickerItem item = getOptions().pickShareData(newPlatform, shareData, fallbackData);
                e.onNext(item);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PickerItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PickerItem value) {
                        dispatchShare(newPlatform, value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Still calls the selected hook so every deselected call is matched, even
                        // when picking fails.
                        e.printStackTrace();
                        getOptions().onPlatformSelected(newPlatform);
                    }

                    @Override
                    public void onComplete() {
                        getOptions().onPlatformSelected(newPlatform);
                    }
                });
    }

    /**
     * Keeps a single alternate item; a second call replaces the first.
     */
    @Override
    public void addItem(PickerItem item) {
        fallbackData = item;
    }

    @Override
    public void setValue(String trackPageName) {
        this.trackPage = trackPageName;
    }

    @Override
    public void setLabel(String trackLabel) {
        trackSource = trackLabel;
    }

    @Override
    public void setCaption(String trackTargetName) {
        trackTarget = trackTargetName;
    }

    @Override
    public void setVisible(boolean visible) {
        // Only the system share button is toggled. A later onIndexChosen does not change it.
        rootView.findViewById(R.id.btn_share_other).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Shows each optional button whose bit is set in the given flags.
    @Override
    public void onIndexChosen(int chosenFlag) {
        // Example: 6 (2|4) shows refresh and copy, hides the rest, and because 6 is not 1 it shows
        // the divider and second row.
        flags = chosenFlag;
        if ((chosenFlag & 2) == 2) {
            rootView.findViewById(R.id.btn_share_refresh).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btn_share_refresh).setVisibility(View.GONE);
        }
        if ((chosenFlag & 4) == 4) {
            rootView.findViewById(R.id.btn_share_copy).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btn_share_copy).setVisibility(View.GONE);
        }
        if ((chosenFlag & 8) == 8) {
            rootView.findViewById(R.id.btn_share_browser).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btn_share_browser).setVisibility(View.GONE);
        }
        if ((chosenFlag & 16) == 16) {
            rootView.findViewById(R.id.btn_share_collect).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btn_share_collect).setVisibility(View.GONE);
        }
        if ((chosenFlag & 32) == 32) {
            rootView.findViewById(R.id.btn_share_save2album).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btn_share_save2album).setVisibility(View.GONE);
        }
        // Both bits 64 and 1 must be set, so 65 or 97 shows report, while 64 alone hides it.
        if ((chosenFlag & 65) == 65) {
            rootView.findViewById(R.id.btn_share_report).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btn_share_report).setVisibility(View.GONE);
        }
        if ((chosenFlag & 128) == 128) {
            rootView.findViewById(R.id.btn_share_rallaria).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btn_share_rallaria).setVisibility(View.GONE);
        }

        // Only the exact value 1 hides these. Any other value, 0 included, shows them even if
        // every optional button is hidden.
        rootView.findViewById(R.id.driver).setVisibility(chosenFlag == 1 ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.second_line).setVisibility(chosenFlag == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Overrides the visibility set by onIndexChosen, and the next onIndexChosen call overrides
        // it in turn.
        rootView.findViewById(R.id.driver).setVisibility(enabled ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.second_line).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setItem(PickerItem item) {
        // The item is stored before showing, so any click already sees it. An exception from show,
        // such as when the window can no longer be attached, is printed and the dialog stays
        // hidden.
        shareData = item;
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * flag is either a platform view id or a small numeric action. Generated resource ids sit in a
     * high package range, so the two kinds do not clash. Values with no case do nothing.
     */
    public void dispatchShare(int flag, PickerCallbacks.PickerItem data) {
        switch (flag) {
            case R.id.btn_share_qzone:
                // Item fields map to share arguments: title is content, subtitle is url, hint is
                // the image path, extra is the tag.
                shareToPlatform(activity, QQ.NAME, data.title, data.subtitle, data.hint, data.extra);
                break;
            case R.id.btn_share_sina_weibo:
                shareToPlatform(activity, SinaWeibo.NAME, data.title, data.subtitle, data.hint, data.extra);
                break;
            case R.id.btn_share_wechat_friend:
                shareToPlatform(activity, Wechat.NAME, data.title, data.subtitle, data.hint, data.extra);
                break;
            case R.id.btn_share_wechat_moment:
                shareToPlatform(activity, WechatMoments.NAME, data.title, data.subtitle, data.hint, data.extra);
                break;
            case R.id.btn_share_rallaria:
                shareToPriraDex(activity, data.title, data.subtitle, data.hint, data.extra);
                break;
            case R.id.btn_share_other:
                // The system chooser gets title, subtitle and hint only; extra is not passed.
                shareViaSystem(activity, data.title, data.subtitle, data.hint);
                break;
            case 4:
                // Copies extra, not subtitle.
                ClipboardUtils.copyText(data.extra);
                Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                break;
            case 8:
                // Opens extra as a URI. Any failure, such as no app able to view it, is swallowed
                // with no feedback.
                try {
                    onEvent("在浏览器打开");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(data.extra);
                    intent.setData(content_url);
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            case 32:
                // tag must be a data:image URI, otherwise the failure toast shows. On success the
                // toast depends only on reencodeDataUri returning non-null.
                String uri = data.tag;
                if (TextUtils.isEmpty(uri) || !uri.startsWith("data:image")) {
                    Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Base64ImageUtils.reencodeDataUri(uri) != null) {
                    Toast.makeText(activity, R.string.save2album, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public static String encodeDrawable(Context context, @DrawableRes int resId) {
        // Decodes the drawable resource to a bitmap and returns whatever
        // ImageUtilsV2.saveBitmapToCacheDefault returns for it.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
    }

    /**
     * After starting the route share task, it hands the current listener to ShareRichMediaActivity
     * through a static field. This dialog keeps its own reference as well.
     */
    public final void shareToPriraDex(Context mContext, String content, String url, String imgUrl, String tag) {
        String log = "share2PRIRADEX: " + content + "；" + url + "；" + imgUrl + "；" + tag;
        new RouteShareTask(content, url, imgUrl, tag).doShare(mContext);
        ShareRichMediaActivity.resultCallback = callback;
    }

    public static void shareViaSystem(Activity mContext, String content, String url, String imgUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (imgUrl != null) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.priradex.picture.provider", new File(imgUrl)));
            // Needed so the receiving app can open the content URI. Without it the stream cannot
            // be read.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.putExtra(Intent.EXTRA_SUBJECT, content);
        intent.setType("image/*");
        intent.putExtra("ACTIVITY_FROM", mContext.getClass().getName());

        // The chooser title is the same content string as the subject.
        mContext.startActivity(Intent.createChooser(intent, content));
    }

    /**
     * Shows a progress dialog except for the two names compared. Every listener outcome dismisses
     * it and reports platName with "cancel", "success" or "fail" to the listener once.
     */
    public void shareToPlatform(final Activity mContext, final String platName, final String content, final String url, final String imgUrl, final String tag) {
        if (!platName.equals("Wechat") && !platName.equals("WechatMoments")) {
            progressDialog = new MyMaterialDialog.SafeBuilder(mContext)
                    .content(R.string.sharing).progress(true, 0).show();
        }

        // Bound to the looper of the calling thread, the main thread on both paths from
        // dispatchShare. The error toast is posted there in case onError is called from another
        // thread.
        final Handler handler = new Handler();
        ThirdPartyShareUtils.share(mContext, platName, content, url, imgUrl, tag,
                new ThirdPartyShareUtils.EmptyActionListener() {

                    // The null check covers the platforms for which no dialog was created. Dismiss
                    // exceptions, such as a window already gone, are ignored.
                    private void dismissProgress() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        dismissProgress();
                        if (callback != null) {
                            callback.onPairChosen(platName, "cancel");
                            callback = null;
                        }
                    }

                    @Override
                    public void onComplete(final Platform platform, int action,
                                           HashMap<String, Object> hashMap) {
                        dismissProgress();
                        HashMap params = new HashMap<>();
                        // The event parameter joins the label text with the numeric action code,
                        // so each action value is counted separately.
                        params.put("__ct__", "分享成功" + action);
                        PageTracker.trackEvent(mContext, platName + "分享", params);
                        String log = "分享完成(不一定成功) state=" + action + " 内容:" + url + " imagePath=" + imgUrl;
                        if (callback != null) {
                            callback.onPairChosen(platName, "success");
                            callback = null;
                        }
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        final String msg = "分享失败" + " state：" + action;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, R.string.share_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                        dismissProgress();
                        if (callback != null) {
                            callback.onPairChosen(platName, "fail");
                            callback = null;
                        }
                    }
                });
    }

    @Override
    public void setPairListener(PickerCallbacks.StringPairListener listener) {
        this.callback = listener;
    }

    public ShareOptions getOptions() {
        return options;
    }

    /**
     * Picks the item each platform gets. The two hooks are empty by default and meant for
     * subclasses.
     */
    public static class ShareOptions {

        /**
         * Switches which set of platforms receives the alternate item.
         */
        public boolean preferAlternate = false;

        // Picks the alternate data for some platforms when one is given.
        public PickerItem pickShareData(int viewId, PickerItem data, @Nullable PickerItem fallback) {
            // When true, the friend, weibo and qzone buttons get fallback; moment and rallaria get
            // data. When false, friend, qzone, moment and rallaria get fallback, and weibo gets
            // data. In both cases a null fallback gives data, and the other button always gets
            // data.
            if (preferAlternate) {
                return (viewId == R.id.btn_share_wechat_friend || viewId == R.id.btn_share_sina_weibo || viewId == R.id.btn_share_qzone) && fallback != null ? fallback : data;
            }
            return (viewId == R.id.btn_share_wechat_friend || viewId == R.id.btn_share_qzone || viewId == R.id.btn_share_wechat_moment || viewId == R.id.btn_share_rallaria) && fallback != null ? fallback : data;
        }

        /**
         * Called on the main thread after dispatch or after an error.
         */
        public void onPlatformSelected(int viewId) {
        }

        /**
         * Called on the thread that calls share(), before the item is picked.
         */
        public void onPlatformDeselected(int viewId) {
        }
    }

}
