/*
 * Implements every LoadingView method with an empty body, so it can be passed where no feedback
 * should appear without null checks; the int showToast default forwards to the empty
 * showToastById, so it too has no effect.
 */
package app.loading;

import androidx.annotation.StringRes;

public class NoOpLoadingView implements LoadingView{
    @Override
    public void showToast(String text) {

    }

    @Override
    public void showToastById(@StringRes int resId) {

    }

    @Override
    public void showProgressText(String progressText, boolean cancelable) {

    }

    @Override
    public void showProgress(String text) {

    }

    @Override
    public void showProgressById(int resId, boolean cancelable) {

    }

    @Override
    public void showCancelableProgressById(int resId) {

    }

    @Override
    public void showDialog(String title, String content) {

    }

    @Override
    public void showFormattedProgress(@StringRes int resId, Object... args) {

    }

    @Override
    public void cancel() {

    }
}
