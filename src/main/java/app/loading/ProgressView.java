/*
 * Operations BaseLoading forwards dialogs and toasts to; ActivityProgress implements them, and
 * BaseLoading also accepts a Context that implements this type.
 */
package app.loading;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;

public interface ProgressView {
    MaterialDialog showProgressDialog();
    MaterialDialog showProgressDialog(@StringRes int stringId);
    MaterialDialog showProgressDialog(String content, boolean dismiss);
    MaterialDialog showProgressDialog(@StringRes int stringId, boolean dismiss);
    void dismissProgressDialog();
    void showToast(int stringId);
    void showToast(String str);
}
