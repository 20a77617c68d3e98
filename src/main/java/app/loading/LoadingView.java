/*
 * Contract for toasts, progress and simple dialogs, plus cancel to end progress; BaseLoading, its
 * refresh subclasses and NoOpLoadingView all fit behind it.
 */
package app.loading;

import androidx.annotation.StringRes;

public interface LoadingView {
    void showToast(String text);

    /**
     * Lets implementers supply only showToastById for the int form.
     */
    default void showToast(@StringRes int resId) {
        showToastById(resId);
    }

    void showToastById(@StringRes int resId);

    void showProgressText(String progressText, boolean cancelable);

    void showProgress(String text);

    void showProgressById(@StringRes int resId, boolean cancelable);

    void showCancelableProgressById(@StringRes int resId);

    void showDialog(String title, String content);

    void showFormattedProgress(@StringRes int resId, Object... args);

    void cancel();
}
