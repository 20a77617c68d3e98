/*
 * Binds the single date TextView of a DataViewHolder from its row view, and unbind releases it; a
 * second unbind throws because the holder reference is already null.
 */
package co.evterix.appeal.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.appeal.R;

public class AppealedListActivity$DataViewHolder_ViewBinding implements Unbinder {
  public AppealedListActivity.DataViewHolder target;

  @UiThread
  public AppealedListActivity$DataViewHolder_ViewBinding(AppealedListActivity.DataViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the row view has no tv_data view or that view is not a TextView.
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealedListActivity.DataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvData = null;
  }
}
