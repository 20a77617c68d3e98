/*
 * Wires VerifyCodeDialog to its layout. The constructor looks up five views into the dialog's
 * fields and routes commit clicks, close clicks and text changes in the code field to onCommit,
 * onClose and onPhoneTextChange. The listener objects and the views they sit on are kept in
 * fields, so unbind can detach each one and clear every reference it set.
 */
package co.evterix.wallet.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

public class VerifyCodeDialog_ViewBinding implements Unbinder {
    public VerifyCodeDialog target;

    public View commitView;

    public View codeInputView;

    public TextWatcher codeWatcher;

    public View closeView;

    @UiThread
    public VerifyCodeDialog_ViewBinding(VerifyCodeDialog target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        // The message names both the field and the method, so a missing view reports everything
        // that depends on it.
        View commitView2 = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onCommit'");
        target.btn_commit = Utils.castView(commitView2, R.id.btn_commit, "field 'btn_commit'", Button.class);
        this.commitView = commitView2;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // onCommit once.
        commitView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommit(p0);
            }
        });
        target.btn_verify_code = Utils.findRequiredViewAsType(source, R.id.btn_verify_code, "field 'btn_verify_code'", Button.class);
        View codeInputView2 = Utils.findRequiredView(source, R.id.edt_sms_verify_code, "field 'edt_sms_verify_code' and method 'onPhoneTextChange'");
        target.edt_sms_verify_code = Utils.castView(codeInputView2, R.id.edt_sms_verify_code, "field 'edt_sms_verify_code'", EditText.class);
        this.codeInputView = codeInputView2;
        // Only onTextChanged forwards, and the before and after hooks are empty. onPhoneTextChange
        // therefore reads the field's text during each edit.
        this.codeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPhoneTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) codeInputView2).addTextChangedListener(this.codeWatcher);
        // iv_close has no matching field; only its click listener is bound.
        View closeView2 = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
        this.closeView = closeView2;
        closeView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyCodeDialog target = this.target;
        // Throws on a second call, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_content = null;
        target.btn_commit = null;
        target.btn_verify_code = null;
        target.edt_sms_verify_code = null;

        // Listeners are detached from the views before the references are dropped, so later clicks
        // or edits cannot reach the unbound dialog.
        this.commitView.setOnClickListener(null);
        this.commitView = null;
        ((TextView) this.codeInputView).removeTextChangedListener(this.codeWatcher);
        this.codeWatcher = null;
        this.codeInputView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
