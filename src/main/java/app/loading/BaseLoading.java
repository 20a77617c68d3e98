/*
 * Base LoadingView that routes toasts and progress to a ProgressView found from the Context, which
 * it holds only weakly. Subclasses override the progress methods to drive refresh widgets, while
 * toasts and showDialog still come from here. Without a ProgressView, progress calls, id toasts
 * and showDialog do nothing, and string toasts fall back to a plain Toast.
 */
package app.loading;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import co.evterix.app.base.R;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util.ActivityUtils;
import app.util.ResourceUtils;

import java.lang.ref.WeakReference;

public class BaseLoading implements LoadingView {
    /**
     * Weak, so a loader kept by a long task does not hold the Context alive; getContext may return
     * null.
     */
    public WeakReference<Context> contextRef;
    public ProgressView progressView;

    public BaseLoading(Context context) {
        contextRef = new WeakReference<>(context);

        // A Context that is itself a ProgressView is used, but any Activity that ActivityUtils
        // finds replaces it with a new ActivityProgress, so the Activity path wins.
        if (context instanceof ProgressView) {
            progressView = (ProgressView) context;
        }
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            progressView = new ActivityProgress(activity);
        }
    }

    public Context getContext() {
        return contextRef.get();
    }

    public final boolean hasProgressView() {
        return progressView != null;
    }

    @Override
    public void showToast(String text) {
        if (hasProgressView()) {
            progressView.showToast(text);
        } else {
            // getContext may be null after collection; the exception is caught and printed.
            try {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showToastById(@StringRes int resId) {
        if (hasProgressView()) {
            progressView.showToast(resId);
        }
    }

    @Override
    public void showProgressText(String progressText, boolean cancelable) {
        if (hasProgressView()) {
            progressView.showProgressDialog(progressText, cancelable);
        }
    }

    @Override
    public void showProgress(String text) {
        showProgressText(text, true);
    }

    @Override
    public void showProgressById(@StringRes int resId, boolean cancelable) {
        // The text is resolved through ResourceUtils, not through the held Context.
        showProgressText(ResourceUtils.getString(resId), cancelable);
    }

    @Override
    public void showCancelableProgressById(@StringRes int resId) {
        showProgressById(resId, true);
    }

    @Override
    public void showDialog(String title, String content) {
        // The dialog is built from getContext, yet only when a ProgressView exists; builder or
        // show failures go to RxJavaPluginUtils.handleException.
        if (hasProgressView()) {
            try {
                Context context = getContext();
                MaterialDialog.Builder builder = new MyMaterialDialog.SafeBuilder(context);
                builder.title(title);
                builder.content(content);
                builder.positiveText(R.string.ok).show();
            } catch (Exception e) {
                RxJavaPluginUtils.handleException(e);
            }
        }
    }

    @Override
    public void showFormattedProgress(@StringRes int resId, Object... args) {
        showProgressText(ResourceUtils.getString(resId, args), true);
    }

    @Override
    public void cancel() {
        // Dismisses the progress dialogs through the ProgressView, which for ActivityProgress also
        // drops shows still pending.
        if (progressView != null) {
            progressView.dismissProgressDialog();
        }
    }
}
