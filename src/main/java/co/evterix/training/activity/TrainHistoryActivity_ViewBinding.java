/*
 * Connects TrainHistoryActivity to its layout in the ButterKnife style. The constructor looks up
 * the list and the placeholder by id in source and stores them in the activity's public fields. It
 * also routes clicks on btn_train_now to onTrainNowClick, and unbind undoes all of this.
 */
package co.evterix.training.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class TrainHistoryActivity_ViewBinding implements Unbinder {
  public TrainHistoryActivity target;

  public View trainNowButton;

  @UiThread
  public TrainHistoryActivity_ViewBinding(final TrainHistoryActivity target, View source) {
    this.target = target;

    target.recyclerView_history = Utils.findRequiredViewAsType(source, R.id.recyclerView_history, "field 'recyclerView_history'", RecyclerView.class);
    target.ll_non_history_list = Utils.findRequiredView(source, R.id.ll_non_history_list, "field 'll_non_history_list'");
    View view;
    // The description string only appears in the error raised when the id is missing from the
    // layout. The view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_train_now, "method 'onTrainNowClick'");
    trainNowButton = view;
    // DebouncingOnClickListener drops further taps that come in quickly after one, so a double tap
    // calls onTrainNowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrainNowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainHistoryActivity target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_history = null;
    target.ll_non_history_list = null;

    // Clearing the listener drops the button's reference to the anonymous listener and through it
    // to the activity.
    trainNowButton.setOnClickListener(null);
    trainNowButton = null;
  }
}
