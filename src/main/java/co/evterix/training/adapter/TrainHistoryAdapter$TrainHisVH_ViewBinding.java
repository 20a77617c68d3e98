/*
 * Connects a TrainHistoryAdapter.TrainHisVH to the name, date range, finish percent, category
 * image and finished marker of one history row, and sends taps on the row container to
 * onHistoryClick with the tapped view. unbind releases those views and the listener, and it may
 * run only once.
 */
package co.evterix.training.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TrainHistoryAdapter$TrainHisVH_ViewBinding implements Unbinder {
  public TrainHistoryAdapter.TrainHisVH target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  public View clickView;

  @UiThread
  public TrainHistoryAdapter$TrainHisVH_ViewBinding(final TrainHistoryAdapter.TrainHisVH target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing from the row or the view has a different type.
    target.tv_train_history_item_name = Utils.findRequiredViewAsType(source, R.id.tv_train_history_item_name, "field 'tv_train_history_item_name'", TextView.class);
    target.tv_train_history_item_date = Utils.findRequiredViewAsType(source, R.id.tv_train_history_item_date, "field 'tv_train_history_item_date'", TextView.class);
    target.tv_finish_percent = Utils.findRequiredViewAsType(source, R.id.tv_finish_percent, "field 'tv_finish_percent'", TextView.class);
    target.iv_train_category_icon = Utils.findRequiredViewAsType(source, R.id.iv_train_category_icon, "field 'iv_train_category_icon'", SimpleDraweeView.class);
    target.iv_train_is_finish = Utils.findRequiredViewAsType(source, R.id.iv_train_is_finish, "field 'iv_train_is_finish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_train_history, "method 'onHistoryClick'");
    clickView = view;
    // Debouncing collapses a quick burst of taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHistoryClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainHistoryAdapter.TrainHisVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_train_history_item_name = null;
    target.tv_train_history_item_date = null;
    target.tv_finish_percent = null;
    target.iv_train_category_icon = null;
    target.iv_train_is_finish = null;

    // Clearing the listener releases the anonymous listener, which holds the holder as target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
