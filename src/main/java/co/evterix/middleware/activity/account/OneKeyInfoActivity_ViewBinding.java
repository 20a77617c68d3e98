/*
 * Connects the registration form activity to its layout. Each bound field is looked up by ID and
 * cast to its type, and eight clickable views get debounced click listeners that forward to the
 * activity's handlers. The views that carry listeners are also kept in fields of this class so
 * that unbind can detach them. unbind may run only once: it clears the target reference, nulls
 * every bound field on the activity, and then removes each listener.
 */
package co.evterix.middleware.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;
import co.evterix.middleware.widget.onekey.IdEditTextView;

public class OneKeyInfoActivity_ViewBinding implements Unbinder {
  public OneKeyInfoActivity target;

  /**
   * These fields hold the views that received click listeners, only so that unbind can reach them
   * again.
   */
  public View view2131430888;

  public View view2131430893;

  public View view2131430903;

  public View view2131430891;

  public View view2131431119;

  public View view2131430602;

  public View view2131430131;

  public View view2131427661;

  @UiThread
  public OneKeyInfoActivity_ViewBinding(final OneKeyInfoActivity target, View source) {
    this.target = target;

    // A scratch reference reused for every lookup that both binds a field and attaches a listener.
    View view;
    target.edt_info_name = Utils.findRequiredViewAsType(source, R.id.edt_info_name, "field 'edt_info_name'", EditText.class);
    target.edt_info_identification = Utils.findRequiredViewAsType(source, R.id.edt_info_identification, "field 'edt_info_identification'", IdEditTextView.class);
    target.edt_info_cell = Utils.findRequiredViewAsType(source, R.id.edt_info_cell, "field 'edt_info_cell'", EditText.class);
    target.edt_info_address = Utils.findRequiredViewAsType(source, R.id.edt_info_address, "field 'edt_info_address'", EditText.class);
    target.edt_info_email = Utils.findRequiredViewAsType(source, R.id.edt_info_email, "field 'edt_info_email'", EditText.class);
    // findRequiredView throws if the ID is absent, and castView then checks the type. This lets
    // one lookup serve both the field and its listener.
    view = Utils.findRequiredView(source, R.id.tv_info_blood, "field 'tv_info_blood' and method 'onBlood'");
    target.tv_info_blood = Utils.castView(view, R.id.tv_info_blood, "field 'tv_info_blood'", TextView.class);
    view2131430888 = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself on
    // the next main-thread pass, so a fast double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlood(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_clothes, "field 'tv_info_clothes' and method 'onClothesSize'");
    target.tv_info_clothes = Utils.castView(view, R.id.tv_info_clothes, "field 'tv_info_clothes'", TextView.class);
    view2131430893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClothesSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_province, "field 'tv_info_province' and method 'onProvince'");
    target.tv_info_province = Utils.castView(view, R.id.tv_info_province, "field 'tv_info_province'", TextView.class);
    view2131430903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProvince(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_city, "field 'tv_info_city' and method 'onCity'");
    target.tv_info_city = Utils.castView(view, R.id.tv_info_city, "field 'tv_info_city'", TextView.class);
    view2131430891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCity(v);
      }
    });
    target.edt_info_contact_name = Utils.findRequiredViewAsType(source, R.id.edt_info_contact_name, "field 'edt_info_contact_name'", EditText.class);
    target.edt_info_contact_cell = Utils.findRequiredViewAsType(source, R.id.edt_info_contact_cell, "field 'edt_info_contact_cell'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_code, "field 'tvPhoneCode' and method 'onPhoneCode'");
    target.tvPhoneCode = Utils.castView(view, R.id.tv_phone_code, "field 'tvPhoneCode'", TextView.class);
    view2131431119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_phone_code, "field 'tvContactPhoneCode' and method 'onContactPhoneCode'");
    target.tvContactPhoneCode = Utils.castView(view, R.id.tv_contact_phone_code, "field 'tvContactPhoneCode'", TextView.class);
    view2131430602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactPhoneCode(v);
      }
    });
    target.id_type_name_text_view = Utils.findRequiredViewAsType(source, R.id.id_type_name_text_view, "field 'id_type_name_text_view'", TextView.class);
    // The ID type row and the submit button have no field on the activity; only their click
    // listener is bound.
    view = Utils.findRequiredView(source, R.id.select_id_type_view, "method 'onSelectIdTypeClick'");
    view2131430131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectIdTypeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    view2131427661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyInfoActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_info_name = null;
    target.edt_info_identification = null;
    target.edt_info_cell = null;
    target.edt_info_address = null;
    target.edt_info_email = null;
    target.tv_info_blood = null;
    target.tv_info_clothes = null;
    target.tv_info_province = null;
    target.tv_info_city = null;
    target.edt_info_contact_name = null;
    target.edt_info_contact_cell = null;
    target.tvPhoneCode = null;
    target.tvContactPhoneCode = null;
    target.id_type_name_text_view = null;

    // These saved views are separate from the activity fields nulled above, so their listeners can
    // still be removed after those fields are cleared.
    view2131430888.setOnClickListener(null);
    view2131430888 = null;
    view2131430893.setOnClickListener(null);
    view2131430893 = null;
    view2131430903.setOnClickListener(null);
    view2131430903 = null;
    view2131430891.setOnClickListener(null);
    view2131430891 = null;
    view2131431119.setOnClickListener(null);
    view2131431119 = null;
    view2131430602.setOnClickListener(null);
    view2131430602 = null;
    view2131430131.setOnClickListener(null);
    view2131430131 = null;
    view2131427661.setOnClickListener(null);
    view2131427661 = null;
  }
}
