/*
 * Binds the activity's back button, title, code list and index bar fields from the content view,
 * and clears them on unbind. The constructor runs each required lookup in turn and fails on the
 * first id the layout lacks. activity_phone_code must therefore contain all four ids. unbind nulls
 * the same fields and releases the target, and a second call throws.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.QuickQueryLayout;
import co.evterix.user.R;

public class CountryPhoneCodeActivity_ViewBinding implements Unbinder {
  public CountryPhoneCodeActivity target;

  @UiThread
  public CountryPhoneCodeActivity_ViewBinding(CountryPhoneCodeActivity target, View source) {
    this.target = target;

    target.btnTopBack = Utils.findRequiredViewAsType(source, R.id.btn_top_back, "field 'btnTopBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerviewPhoneCode = Utils.findRequiredViewAsType(source, R.id.recyclerview_phone_code, "field 'recyclerviewPhoneCode'", RecyclerView.class);
    target.quickquerylayoutPhoneCode = Utils.findRequiredViewAsType(source, R.id.quickquerylayout_phone_code, "field 'quickquerylayoutPhoneCode'", QuickQueryLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryPhoneCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopBack = null;
    target.tvTitle = null;
    target.recyclerviewPhoneCode = null;
    target.quickquerylayoutPhoneCode = null;
  }
}
