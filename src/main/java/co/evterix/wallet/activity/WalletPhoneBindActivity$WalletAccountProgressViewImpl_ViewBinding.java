/*
 * Looks up the four error-message views of WalletPhoneBindActivity.WalletAccountProgressViewImpl
 * under a root view, stores them in the target's fields, and clears those fields again on unbind.
 */
package co.evterix.wallet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

public class WalletPhoneBindActivity$WalletAccountProgressViewImpl_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can null the same target's fields. It becomes null once unbind runs, which
   * marks the binding as cleared.
   */
  public WalletPhoneBindActivity.WalletAccountProgressViewImpl target;

  @UiThread
  public WalletPhoneBindActivity$WalletAccountProgressViewImpl_ViewBinding(
      WalletPhoneBindActivity.WalletAccountProgressViewImpl target, View source) {
    this.target = target;

    // Each lookup searches the source view tree by id and casts the result to the given type. A
    // missing view or a wrong type throws at once instead of leaving the field null.
    target.layout_phone_error_msg = Utils.findRequiredViewAsType(source, R.id.layout_phone_error_msg, "field 'layout_phone_error_msg'", LinearLayout.class);
    target.tv_phone_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_phone_error_msg, "field 'tv_phone_error_msg'", TextView.class);
    target.layout_verify_code_error_msg = Utils.findRequiredViewAsType(source, R.id.layout_verify_code_error_msg, "field 'layout_verify_code_error_msg'", LinearLayout.class);
    target.tv_verify_code_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_error_msg, "field 'tv_verify_code_error_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletPhoneBindActivity.WalletAccountProgressViewImpl target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_phone_error_msg = null;
    target.tv_phone_error_msg = null;
    target.layout_verify_code_error_msg = null;
    target.tv_verify_code_error_msg = null;
  }
}
