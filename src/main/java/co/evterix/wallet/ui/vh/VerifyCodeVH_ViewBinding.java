/*
 * Wires a VerifyCodeVH to its views. The constructor finds each required view by id and assigns it
 * to the holder's field. It attaches listeners that pass clicks on close, send code, commit and
 * the dialog layout, plus text changes in the code field, to the holder's methods. Each view that
 * gets a listener is also kept here so unbind() can detach it. unbind() clears the holder's fields
 * and listeners and may run only once.
 */
package co.evterix.wallet.ui.vh;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

public class VerifyCodeVH_ViewBinding implements Unbinder {
  public VerifyCodeVH target;

  public View edtSmsVerifyCodeView;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  public TextWatcher edtSmsVerifyCodeTextWatcher;

  public View ivCloseView;

  public View btnVerifyCodeView;

  public View btnCommitView;

  public View layoutDialogView;

  @UiThread
  public VerifyCodeVH_ViewBinding(final VerifyCodeVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, with a message naming the field and
    // method, and castView throws if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClose'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'btn_verify_code' and method 'onVerifyCode'");
    target.btn_verify_code = Utils.castView(view, R.id.btn_verify_code, "field 'btn_verify_code'", TextView.class);
    btnVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_sms_verify_code, "field 'edt_sms_verify_code' and method 'onPhoneTextChange'");
    target.edt_sms_verify_code = Utils.castView(view, R.id.edt_sms_verify_code, "field 'edt_sms_verify_code'", EditText.class);
    edtSmsVerifyCodeView = view;
    edtSmsVerifyCodeTextWatcher = new TextWatcher() {
      // Only onTextChanged passes on the text; the before and after callbacks are left empty.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtSmsVerifyCodeTextWatcher);
    target.layout_verify_code_error_msg = Utils.findRequiredViewAsType(source, R.id.layout_verify_code_error_msg, "field 'layout_verify_code_error_msg'", LinearLayout.class);
    target.tv_verify_code_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_error_msg, "field 'tv_verify_code_error_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onCommit'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommit(v);
      }
    });
    // layout_dialog has only a click method and no field on the holder, so its view is kept only
    // here.
    view = Utils.findRequiredView(source, R.id.layout_dialog, "method 'onDialogClick'");
    layoutDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCodeVH target = this.target;
    // A second unbind() finds target null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.btn_verify_code = null;
    target.edt_sms_verify_code = null;
    target.layout_verify_code_error_msg = null;
    target.tv_verify_code_error_msg = null;
    target.btn_commit = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    ((TextView) edtSmsVerifyCodeView).removeTextChangedListener(edtSmsVerifyCodeTextWatcher);
    edtSmsVerifyCodeTextWatcher = null;
    edtSmsVerifyCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    layoutDialogView.setOnClickListener(null);
    layoutDialogView = null;
  }
}
