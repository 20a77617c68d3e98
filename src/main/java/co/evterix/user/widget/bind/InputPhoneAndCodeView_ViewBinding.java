/*
 * Assigns InputPhoneAndCodeView's annotated fields from views found by id under source. Clicks on
 * the country code label and its icon both go to onContryPhoneCode through debouncing listeners.
 * unbind clears those fields and listeners and may run only once.
 */
package co.evterix.user.widget.bind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class InputPhoneAndCodeView_ViewBinding implements Unbinder {
  public InputPhoneAndCodeView target;

  public View countryCodeView;

  public View phoneCodeIconView;

  @UiThread
  public InputPhoneAndCodeView_ViewBinding(InputPhoneAndCodeView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // inflated layout must contain each of these ids.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.btn_send_verify_code = Utils.findRequiredViewAsType(source, R.id.btn_send_verify_code, "field 'btn_send_verify_code'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_country_phone_code, "field 'tv_country_phone_code' and method 'onContryPhoneCode'");
    target.tv_country_phone_code = Utils.castView(view, R.id.tv_country_phone_code, "field 'tv_country_phone_code'", TextView.class);
    // The raw view is kept so unbind can detach its click listener later.
    countryCodeView = view;
    // DebouncingOnClickListener ignores clicks arriving right after one it has just handled, so a
    // fast double tap reaches onContryPhoneCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContryPhoneCode(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone_code_icon, "field 'layout_phone_code_icon' and method 'onContryPhoneCode'");
    target.layout_phone_code_icon = view;
    phoneCodeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContryPhoneCode(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneAndCodeView target = this.target;
    // A second unbind call fails here instead of working on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_code = null;
    target.btn_send_verify_code = null;
    target.tv_country_phone_code = null;
    target.layout_phone_code_icon = null;

    // Removing the listeners and dropping both view references leaves this binding holding nothing
    // from the layout.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    phoneCodeIconView.setOnClickListener(null);
    phoneCodeIconView = null;
  }
}
