/*
 * Connects WalletPhoneBindActivity to its layout. It fills edt_phone, textview_phone_code and
 * imageview_phone_code_icon, and forwards each text change in edt_phone to onPhoneTextChange.
 * Clicks on the code text and on the icon layout both go to choosePhoneCode. Views that carry
 * listeners are kept in fields so that unbind can detach those exact listeners.
 */
package co.evterix.wallet.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

public class WalletPhoneBindActivity_ViewBinding implements Unbinder {
  public WalletPhoneBindActivity target;

  /**
   * Kept only so that unbind can remove the text watcher from this same view.
   */
  public View viewEdtPhone;

  public TextWatcher viewEdtPhoneTextWatcher;

  public View viewTextviewPhoneCode;

  public View viewLayoutPhoneCodeIcon;

  @UiThread
  public WalletPhoneBindActivity_ViewBinding(WalletPhoneBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edt_phone, "field 'edt_phone' and method 'onPhoneTextChange'");
    target.edt_phone = Utils.castView(view, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    viewEdtPhone = view;
    // Only onTextChanged forwards anything: it passes the new text and drops start, before and
    // count. The before and after callbacks do nothing.
    viewEdtPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEdtPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.textview_phone_code, "field 'textview_phone_code' and method 'choosePhoneCode'");
    target.textview_phone_code = Utils.castView(view, R.id.textview_phone_code, "field 'textview_phone_code'", TextView.class);
    viewTextviewPhoneCode = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread runs again,
    // so a fast double tap calls choosePhoneCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePhoneCode();
      }
    });
    target.imageview_phone_code_icon = Utils.findRequiredViewAsType(source, R.id.imageview_phone_code_icon, "field 'imageview_phone_code_icon'", ImageView.class);
    // The icon layout has no field; it is looked up only to attach the same click handler.
    view = Utils.findRequiredView(source, R.id.layout_phone_code_icon, "method 'choosePhoneCode'");
    viewLayoutPhoneCodeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePhoneCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletPhoneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, then the text watcher and both click listeners are detached, so the
    // views stop calling into the cleared target.
    target.edt_phone = null;
    target.textview_phone_code = null;
    target.imageview_phone_code_icon = null;

    ((TextView) viewEdtPhone).removeTextChangedListener(viewEdtPhoneTextWatcher);
    viewEdtPhoneTextWatcher = null;
    viewEdtPhone = null;
    viewTextviewPhoneCode.setOnClickListener(null);
    viewTextviewPhoneCode = null;
    viewLayoutPhoneCodeIcon.setOnClickListener(null);
    viewLayoutPhoneCodeIcon = null;
  }
}
