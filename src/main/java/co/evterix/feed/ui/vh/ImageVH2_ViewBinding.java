/*
 * Binds ImageVH2's image view and wires debounced clicks: a tap on the image calls onImageClick
 * and a tap on the itemView id calls onItemView. unbind nulls the image field, removes both
 * listeners and drops the view references, so a second call throws.
 */
package co.evterix.feed.ui.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageVH2_ViewBinding implements Unbinder {
  public ImageVH2 target;

  public View imageClick;

  public View itemClick;

  @UiThread
  public ImageVH2_ViewBinding(final ImageVH2 target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and its click handler, so the same view is cast into
    // iv_feed and kept as imageClick.
    view = Utils.findRequiredView(source, R.id.img_feed_v2, "field 'iv_feed' and method 'onImageClick'");
    target.iv_feed = Utils.castView(view, R.id.img_feed_v2, "field 'iv_feed'", SimpleDraweeView.class);
    imageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemView'");
    itemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_feed = null;

    imageClick.setOnClickListener(null);
    imageClick = null;
    itemClick.setOnClickListener(null);
    itemClick = null;
  }
}
