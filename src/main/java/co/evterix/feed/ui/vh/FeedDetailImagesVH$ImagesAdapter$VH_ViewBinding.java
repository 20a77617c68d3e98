/*
 * Connects one pager-page holder to its layout. The constructor looks up the cover image and the
 * tag container into the holder's fields, and sends debounced taps on the item view to
 * onItemClick. unbind clears those fields and the listener again. A lookup throws if a view id is
 * missing from the layout.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FeedDetailImagesVH$ImagesAdapter$VH_ViewBinding implements Unbinder {
  public FeedDetailImagesVH.ImagesAdapter.VH target;

  public View itemViewClick;

  @UiThread
  public FeedDetailImagesVH$ImagesAdapter$VH_ViewBinding(final FeedDetailImagesVH.ImagesAdapter.VH target,
      View source) {
    this.target = target;

    View view;
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedDetailImagesVH.ImagesAdapter.VH target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.container = null;

    itemViewClick.setOnClickListener(null);
    itemViewClick = null;
  }
}
