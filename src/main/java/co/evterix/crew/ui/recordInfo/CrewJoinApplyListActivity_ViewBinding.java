/*
 * Binds the activity's RecyclerView field to the rv_join_info view when constructed and clears
 * that field again on unbind.
 */
package co.evterix.crew.ui.recordInfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewJoinApplyListActivity_ViewBinding implements Unbinder {
  public CrewJoinApplyListActivity target;

  @UiThread
  public CrewJoinApplyListActivity_ViewBinding(CrewJoinApplyListActivity target, View source) {
    this.target = target;

    target.rvJoinInfo = Utils.findRequiredViewAsType(source, R.id.rv_join_info, "field 'rvJoinInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewJoinApplyListActivity target = this.target;
    // Target is nulled after the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJoinInfo = null;
  }
}
