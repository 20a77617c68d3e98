/*
 * Binds OtherBindActivity's four phone-entry views. The constructor finds each required view in
 * source and stores typed references in the activity's fields. Clicks on the code text, clear
 * button, Next button and code icon all go to the single onViewClicked(View), which switches on
 * the view's id. unbind clears the fields and detaches the four listeners, and it throws if called
 * again once target is null.
 */
package co.evterix.app.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class OtherBindActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which uses null to detect a repeated call.
   */
  public OtherBindActivity target;

  /**
   * These four fields keep each view that has a listener, so unbind can remove the listeners.
   */
  public View tvPhoneCodeView;

  public View btnCleanView;

  public View btnNextView;

  public View phoneCodeIconView;

  @UiThread
  public OtherBindActivity_ViewBinding(final OtherBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_phone_code, "field 'tvPhoneCode' and method 'onViewClicked'");
    target.tvPhoneCode = Utils.castView(view, R.id.tv_phone_code, "field 'tvPhoneCode'", TextView.class);
    tvPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the shared handler distinguish the four views by id.
        target.onViewClicked(v);
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clean, "field 'btnClean' and method 'onViewClicked'");
    target.btnClean = Utils.castView(view, R.id.btn_clean, "field 'btnClean'", ImageView.class);
    btnCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_next is resolved from co.evterix.bet.R, which matches the id the activity switches on.
    view = Utils.findRequiredView(source, co.evterix.bet.R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, co.evterix.bet.R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon has no field on the activity; it is only a second way to open the country picker.
    view = Utils.findRequiredView(source, R.id.imageview_phone_code_icon, "method 'onViewClicked'");
    phoneCodeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneCode = null;
    target.edtPhone = null;
    target.btnClean = null;
    target.btnNext = null;

    // Removing the listeners ends the views' references to the activity through the captured
    // target.
    tvPhoneCodeView.setOnClickListener(null);
    tvPhoneCodeView = null;
    btnCleanView.setOnClickListener(null);
    btnCleanView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    phoneCodeIconView.setOnClickListener(null);
    phoneCodeIconView = null;
  }
}
