/*
 * Wires UserSettingDialog's annotated fields and click handlers to the views of a layout, and
 * takes them apart again. The constructor looks up each view by id in source, stores it in the
 * dialog's field, and attaches debounced click listeners that call onRemark, onConfirm and
 * onReportClick. The three clicked views are kept here so unbind can detach their listeners.
 * unbind works once per binding: it clears the target, nulls every bound field and removes the
 * listeners.
 */
package co.evterix.user.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.user.R;

import com.zcw.togglebutton.ToggleButton;

public class UserSettingDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public UserSettingDialog target;

  public View remarkView;

  public View confirmView;

  public View reportView;

  @UiThread
  public UserSettingDialog_ViewBinding(final UserSettingDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or, for typed lookups, if the
    // view has another type, so a layout change fails here instead of leaving a null field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // layout_remark is both a bound field and a click target, so it is looked up once, cast to
    // ViewGroup for the field and kept as remarkView for the listener.
    view = Utils.findRequiredView(source, R.id.layout_remark, "field 'layout_remark' and method 'onRemark'");
    target.layout_remark = Utils.castView(view, R.id.layout_remark, "field 'layout_remark'", ViewGroup.class);
    remarkView = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemark(v);
      }
    });
    target.tb_set_backlist = Utils.findRequiredViewAsType(source, R.id.tb_set_backlist, "field 'tb_set_backlist'", ToggleButton.class);
    target.pb_set_backlist = Utils.findRequiredViewAsType(source, R.id.pb_set_backlist, "field 'pb_set_backlist'", ProgressBar.class);
    target.tb_set_top = Utils.findRequiredViewAsType(source, R.id.tb_set_top, "field 'tb_set_top'", ToggleButton.class);
    target.pb_set_top = Utils.findRequiredViewAsType(source, R.id.pb_set_top, "field 'pb_set_top'", ProgressBar.class);
    target.layout_set_top = Utils.findRequiredViewAsType(source, R.id.layout_set_top, "field 'layout_set_top'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_report, "method 'onReportClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_uid = null;
    target.tv_remark = null;
    target.layout_remark = null;
    target.tb_set_backlist = null;
    target.pb_set_backlist = null;
    target.tb_set_top = null;
    target.pb_set_top = null;
    target.layout_set_top = null;

    remarkView.setOnClickListener(null);
    remarkView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
