/*
 * Attaches TrainHistoryDetailActivity's list, toolbar background and share card fields to views
 * found by id in the given source. Each lookup is required, so a missing id fails at once. unbind
 * nulls the same three fields and rejects a second call.
 */
package co.evterix.training.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.training.R;
import co.evterix.training.widget.TrainFinishShareView;

public class TrainHistoryDetailActivity_ViewBinding implements Unbinder {
  public TrainHistoryDetailActivity target;

  @UiThread
  public TrainHistoryDetailActivity_ViewBinding(TrainHistoryDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view_toolbar_bg = Utils.findRequiredView(source, R.id.view_toolbar_bg, "field 'view_toolbar_bg'");
    target.view_train_finish_share = Utils.findRequiredViewAsType(source, R.id.view_train_finish_share, "field 'view_train_finish_share'", TrainFinishShareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainHistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.recyclerView = null;
    target.view_toolbar_bg = null;
    target.view_train_finish_share = null;
  }
}
