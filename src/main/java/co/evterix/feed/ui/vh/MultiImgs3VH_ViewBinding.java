/*
 * Binds a MultiImgs3VH to its inflated views. The constructor stores the count TextView, wires
 * debounced clicks from the three image views to onImageClick and from the image layout to
 * onItemView, then fills target.imageViews in id order. unbind clears both holder fields, detaches
 * all four listeners and drops the references, and it works only once.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class MultiImgs3VH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-released marker.
   */
  public MultiImgs3VH target;

  public View imageView1;

  public View imageView2;

  public View imageView3;

  public View imageLayout;

  @UiThread
  public MultiImgs3VH_ViewBinding(final MultiImgs3VH target, View source) {
    this.target = target;

    View view;
    // The count text view has no click handler, so it is only cast and stored on the holder and is
    // not kept here for unbinding.
    target.image_count_text_view = Utils.findRequiredViewAsType(source, R.id.image_count_text_view, "field 'image_count_text_view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_view1, "method 'onImageClick'");
    imageView1 = view;
    // All three image views share onImageClick, which tells them apart by their index in
    // imageViews.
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
    view = Utils.findRequiredView(source, R.id.image_view3, "method 'onImageClick'");
    imageView3 = view;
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
    // The list is filled from the ids in order 1, 2, 3, matching the positions onImageClick
    // reports.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_view1, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_view2, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_view3, "field 'imageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImgs3VH target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_count_text_view = null;
    target.imageViews = null;

    // Listeners are removed before the references are dropped, so a later tap cannot reach the
    // released holder.
    imageView1.setOnClickListener(null);
    imageView1 = null;
    imageView2.setOnClickListener(null);
    imageView2 = null;
    imageView3.setOnClickListener(null);
    imageView3 = null;
    imageLayout.setOnClickListener(null);
    imageLayout = null;
  }
}
