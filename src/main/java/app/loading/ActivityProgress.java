/*
 * Wraps an Activity to show toasts, indeterminate progress dialogs and OK-only message dialogs,
 * and to collect Rx subscriptions. Progress dialogs are built at once but shown through the shared
 * Handler, after 500 ms for every showProgressDialog overload and showLoading. A dialog enters
 * progressDialogs or messageDialogs only once it has really been shown, so the dismiss methods and
 * destroy close exactly those. destroy tears everything down: the floating info bar, both dialog
 * lists, pending shows and all collected subscriptions.
 */
package app.loading;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

import co.evterix.app.base.R;
import co.evterix.app.widget.FloatAppInfoBar;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util.ActivityUtils;
import app.util.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class ActivityProgress implements ProgressView {
    public Activity activity;
    /**
     * Latest progress dialog built. The delayed show reads this field when it runs, so nulling it
     * in dismissProgressDialog stops a show that is still pending.
     */
    public MaterialDialog progressDialog;
    /**
     * Filled by addSubscription; each entry is unsubscribed in destroy.
     */
    public List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Only progress dialogs whose show runnable actually ran on a live Activity.
     */
    public List<MaterialDialog> progressDialogs = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction belongs on the UI thread. dismissProgressDialog clears all its pending
     * callbacks.
     */
    public Handler handler = new Handler();
    /**
     * Created only by showSuperModeBar in super mode; removed and set to null in destroy.
     */
    public FloatAppInfoBar floatInfoBar;

    public List<MaterialDialog> messageDialogs = new ArrayList<>();

    /**
     * Latest message dialog; the show runnable checks it for null before showing.
     */
    public MaterialDialog messageDialog;

    public ActivityProgress(Activity activity) {
        this.activity = activity;
    }

    public void makeToast(String text, int length) {
        Toast.makeText(activity, text, length).show();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 0 is never a valid resource id, so it is skipped rather than passed to getString.
     */
    public void showToast(int stringId) {
        if (stringId != 0) {
            Toast.makeText(activity, activity.getResources().getString(stringId), Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String str) {
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }

    public MaterialDialog showProgressDialog() {
        // Null content becomes an empty string further down; the dialog is cancelable and appears
        // after 500 ms.
        return showProgressDialog(null, true);
    }

    public MaterialDialog showProgressDialog(@StringRes int stringId) {
        return showProgressDialog(getActivity().getResources().getString(stringId), true);
    }

    /**
     * Every showProgressDialog overload ends here with a fixed 500 ms delay; dismiss becomes the
     * dialog's cancelable flag.
     */
    public MaterialDialog showProgressDialog(String content, boolean dismiss) {
        return showProgressDialogDelayed(content,dismiss,500);
    }

    public MaterialDialog showProgressDialog(@StringRes int stringId, boolean dismiss) {
        return showProgressDialog(getActivity().getResources().getString(stringId), dismiss);
    }

    public MaterialDialog showLoading(String content) {
        return showProgressDialog(content,true);
    }

    /**
     * 延时显示Dialog
     */
    public MaterialDialog showProgressDialogDelayed(String content, boolean dismiss,int delay) {
        // progress(true, 0) makes the dialog indeterminate, with no numeric progress.
        progressDialog = new MyMaterialDialog.SafeBuilder(getActivity())
                .content(content == null ? "" : content)
                .progress(true, 0)
                .cancelable(dismiss)
                .build();

        // Reads the field when it runs, not the dialog built above, and returns early on a
        // destroyed Activity so no window is shown for it.
        final Runnable showDialog = () -> {
            if (progressDialog != null) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return;
                }

                progressDialog.show();
                // Added only after show, so the dismiss loop never sees a dialog that was never
                // displayed.
                progressDialogs.add(progressDialog);
            }
        };

        // With 500 the show is posted and happens half a second later unless dismissProgressDialog
        // runs first; 0 or less shows synchronously on the calling thread.
        if (delay>0){
            handler.postDelayed(showDialog, delay);
        }else{
            showDialog.run();
        }
        // The dialog is returned even when it is never shown.
        return progressDialog;
    }

    /**
     * Nulling the field and clearing the handler before the loop keeps a pending show from adding
     * a dialog afterwards. removeCallbacksAndMessages(null) drops every pending callback on this
     * handler, not only the latest.
     */
    public void dismissProgressDialog() {
        progressDialog = null;
        handler.removeCallbacksAndMessages(null);

        for (MaterialDialog dialog : progressDialogs) {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
        progressDialogs.clear();
    }

    /**
     * When the list has been set to null the subscription is unsubscribed at once instead of being
     * kept.
     */
    public void addSubscription(Subscription subscription){
        if (subscriptions != null){
            subscriptions.add(subscription);
        }else{
            subscription.unsubscribe();
            new Throwable("Activity已经销毁,任务中断");
        }
    }

    public void removeUnsubscribed() {
        // only the first subscription in the list is checked
        Iterator<Subscription> iterator = subscriptions.iterator();
        // With [done, live] the first entry is removed; with [live, done] both stay, and at most
        // one entry goes per call.
        if (iterator.hasNext() && iterator.next().isUnsubscribed()) {
            iterator.remove();
        }
    }

    /**
     * Lists are cleared, not nulled, so the object can still take dialogs and subscriptions after
     * destroy.
     */
    public void destroy() {
        if (floatInfoBar != null){
            floatInfoBar.remove();
            floatInfoBar = null;
        }

        dismissMessageDialogs();
        dismissProgressDialog();

        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    /**
     * 状态栏透明化 API >= 19
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarTransparent() {
        // From Lollipop the layout flags place content under the status bar and the bar is painted
        // transparent, with the translucent flag cleared so it adds no tint. On KitKat only the
        // translucent flag exists; below that nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void showSuperModeBar() {
        if (AppConfig.getDevMode().isSuperMode()) {
            floatInfoBar = new FloatAppInfoBar(activity);
        }
    }

    /**
     * Shown immediately on the calling thread, with no delay, and tracked in messageDialogs unless
     * the Activity is destroyed.
     */
    public MaterialDialog showMessageDialog(String content) {
        messageDialog = new MyMaterialDialog.SafeBuilder(getActivity())
                .content(content)
                .positiveText(R.string.ok)
                .build();

        final Runnable showDialog = () -> {
            if (messageDialog != null) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return;
                }

                messageDialog.show();
                messageDialogs.add(messageDialog);
            }
        };
        showDialog.run();
        return messageDialog;
    }

    public MaterialDialog showMessageDialogById(@StringRes int stringId) {
        messageDialog = new MyMaterialDialog.SafeBuilder(getActivity())
                .content(stringId)
                .positiveText(R.string.ok)
                .build();

        final Runnable showDialog = () -> {
            if (messageDialog != null) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return;
                }

                messageDialog.show();
                messageDialogs.add(messageDialog);
            }
        };

        showDialog.run();
        return messageDialog;
    }

    /**
     * Closes only the message dialogs; progress dialogs are left to dismissProgressDialog.
     */
    public void dismissMessageDialogs() {
        messageDialog = null;
        for (MaterialDialog dialog : messageDialogs) {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
        messageDialogs.clear();
    }
}
