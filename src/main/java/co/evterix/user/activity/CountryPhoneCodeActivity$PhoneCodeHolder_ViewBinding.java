/*
 * Binds the three views of one phone code row to a PhoneCodeHolder's fields, and clears those
 * fields again on unbind. The constructor looks up each view by id inside the row view. Each
 * lookup is required, so the row layout must contain all three ids.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class CountryPhoneCodeActivity$PhoneCodeHolder_ViewBinding implements Unbinder {
  public CountryPhoneCodeActivity.PhoneCodeHolder target;

  @UiThread
  public CountryPhoneCodeActivity$PhoneCodeHolder_ViewBinding(CountryPhoneCodeActivity.PhoneCodeHolder target,
      View source) {
    this.target = target;

    target.textviewConuntryName = Utils.findRequiredViewAsType(source, R.id.textview_conuntry_name, "field 'textviewConuntryName'", TextView.class);
    target.textviewCountryCode = Utils.findRequiredViewAsType(source, R.id.textview_country_code, "field 'textviewCountryCode'", TextView.class);
    target.relativelayoutPhoneCodeContainer = Utils.findRequiredViewAsType(source, R.id.relativelayout_phone_code_container, "field 'relativelayoutPhoneCodeContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryPhoneCodeActivity.PhoneCodeHolder target = this.target;
    // The target is nulled on the first unbind, so a second unbind call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewConuntryName = null;
    target.textviewCountryCode = null;
    target.relativelayoutPhoneCodeContainer = null;
  }
}
