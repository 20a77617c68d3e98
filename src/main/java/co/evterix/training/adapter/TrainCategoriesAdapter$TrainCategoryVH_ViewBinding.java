/*
 * Connects a TrainCategoriesAdapter.TrainCategoryVH to the icon, title and tip views of one
 * category row, and forwards taps on the row container to the holder's onItemClick. unbind
 * reverses both steps, so afterwards the holder no longer references the row's views.
 */
package co.evterix.training.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TrainCategoriesAdapter$TrainCategoryVH_ViewBinding implements Unbinder {
  public TrainCategoriesAdapter.TrainCategoryVH target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  public View clickView;

  @UiThread
  public TrainCategoriesAdapter$TrainCategoryVH_ViewBinding(
      final TrainCategoriesAdapter.TrainCategoryVH target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the row or the view has another type; the quoted
    // text only names the field in that error message.
    target.iv_train_category_icon = Utils.findRequiredViewAsType(source, R.id.iv_train_category_icon, "field 'iv_train_category_icon'", SimpleDraweeView.class);
    target.tv_train_category_title = Utils.findRequiredViewAsType(source, R.id.tv_train_category_title, "field 'tv_train_category_title'", TextView.class);
    target.tv_train_category_tip = Utils.findRequiredViewAsType(source, R.id.tv_train_category_tip, "field 'tv_train_category_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_category, "method 'onItemClick'");
    clickView = view;
    // The debouncing listener collapses a quick burst of taps into a single call to onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCategoriesAdapter.TrainCategoryVH target = this.target;
    // A second unbind is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_train_category_icon = null;
    target.tv_train_category_title = null;
    target.tv_train_category_tip = null;

    // Removing the listener also drops the anonymous listener, which holds the holder as target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
