/*
 * Looks up the eight views of the appeal screen by id and assigns them to the activity's fields,
 * checking each view's type. unbind nulls the same fields and drops the activity reference.
 */
package co.evterix.appeal.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.appeal.R;

public class AppealedActivity_ViewBinding implements Unbinder {
  public AppealedActivity target;

  @UiThread
  public AppealedActivity_ViewBinding(AppealedActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the field in its message, when the id is absent from source or the
    // view has another type, so layout ids and field types must match.
    target.tvRunRecord = Utils.findRequiredViewAsType(source, R.id.tv_run_record, "field 'tvRunRecord'", TextView.class);
    target.edReason = Utils.findRequiredViewAsType(source, R.id.ed_reason, "field 'edReason'", EditText.class);
    target.tv_ed_num = Utils.findRequiredViewAsType(source, R.id.tv_ed_num, "field 'tv_ed_num'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.btnAddImg = Utils.findRequiredViewAsType(source, R.id.btn_add_img, "field 'btnAddImg'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.llRunRecord = Utils.findRequiredViewAsType(source, R.id.ll_run_record, "field 'llRunRecord'", LinearLayout.class);
    target.btnCustomerService = Utils.findRequiredViewAsType(source, R.id.btn_customer_service, "field 'btnCustomerService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    // After this the activity's view fields are null, so nothing may read them once unbind has
    // run.
    target.tvRunRecord = null;
    target.edReason = null;
    target.tv_ed_num = null;
    target.recyclerview = null;
    target.btnAddImg = null;
    target.btnSubmit = null;
    target.llRunRecord = null;
    target.btnCustomerService = null;
  }
}
