/*
 * Binds a MultiImgs2VH to its inflated views. The constructor finds both image views and the image
 * layout, and attaches debounced click listeners that forward to onImageClick or onItemView. It
 * then fills target.imageViews in id order. unbind reverses this once: it clears the list,
 * detaches the listeners and drops every reference.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class MultiImgs2VH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null value marks the binding as already released.
   */
  public MultiImgs2VH target;

  public View imageView1;

  public View imageView2;

  public View imageLayout;

  @UiThread
  public MultiImgs2VH_ViewBinding(final MultiImgs2VH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_view1, "method 'onImageClick'");
    imageView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view2, "method 'onImageClick'");
    imageView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_layout, "method 'onItemView'");
    imageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemView(p0);
      }
    });
    // List order follows the ids, image_view1 then image_view2, which gives onImageClick its
    // positions 0 and 1.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_view1, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_view2, "field 'imageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImgs2VH target = this.target;
    // A second unbind throws rather than doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViews = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into the released holder.
    imageView1.setOnClickListener(null);
    imageView1 = null;
    imageView2.setOnClickListener(null);
    imageView2 = null;
    imageLayout.setOnClickListener(null);
    imageLayout = null;
  }
}
