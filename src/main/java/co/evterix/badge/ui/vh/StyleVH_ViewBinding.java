/*
 * Connects a StyleVH holder to the views of its item layout. The constructor looks up the image,
 * text and check-mark views by id, stores them in the holder, and sends clicks on the layout_style
 * container to onStyleClick. unbind undoes this once, and a second call throws.
 */
package co.evterix.badge.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.badge.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class StyleVH_ViewBinding implements Unbinder {
  public StyleVH target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  public View layoutStyleView;

  @UiThread
  public StyleVH_ViewBinding(final StyleVH target, View source) {
    this.target = target;

    View view;
    target.iv_style = Utils.findRequiredViewAsType(source, R.id.iv_style, "field 'iv_style'", SimpleDraweeView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.iv_style_check = Utils.findRequiredViewAsType(source, R.id.iv_style_check, "field 'iv_style_check'", ImageView.class);
    // Like the typed lookups above, this throws if the id is missing from source, so the layout
    // must contain all four ids.
    view = Utils.findRequiredView(source, R.id.layout_style, "method 'onStyleClick'");
    layoutStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStyleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StyleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_style = null;
    target.tv_style = null;
    target.iv_style_check = null;

    // Removing the listener drops the anonymous class's reference to target.
    layoutStyleView.setOnClickListener(null);
    layoutStyleView = null;
  }
}
