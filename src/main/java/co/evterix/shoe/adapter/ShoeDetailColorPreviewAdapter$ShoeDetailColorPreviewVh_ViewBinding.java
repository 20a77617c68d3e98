/*
 * Binds a color preview row. The cover view is stored in the holder's iv_cover and also wired to
 * onCoverClick through a debouncing listener, and the row container is stored as rl_item. unbind
 * may run only once; it clears both fields and removes the click listener.
 */
package co.evterix.shoe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class ShoeDetailColorPreviewAdapter$ShoeDetailColorPreviewVh_ViewBinding implements Unbinder {
  public ShoeDetailColorPreviewAdapter.ShoeDetailColorPreviewVh target;

  public View view;

  @UiThread
  public ShoeDetailColorPreviewAdapter$ShoeDetailColorPreviewVh_ViewBinding(
      final ShoeDetailColorPreviewAdapter.ShoeDetailColorPreviewVh target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method; castView then checks that the view is
    // an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onCoverClick'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverClick(p0);
      }
    });
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeDetailColorPreviewAdapter.ShoeDetailColorPreviewVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.rl_item = null;

    view.setOnClickListener(null);
    view = null;
  }
}
