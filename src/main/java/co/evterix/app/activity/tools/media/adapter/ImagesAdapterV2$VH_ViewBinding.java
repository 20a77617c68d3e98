/*
 * Wires the image-page holder to its layout by filling iv_cover, layout_watermark and tv_name.
 * Long-presses on both the cover and the row root go to the holder's onLongClick. Both listened
 * views are kept in fields so unbind can remove their listeners; a second unbind throws.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class ImagesAdapterV2$VH_ViewBinding implements Unbinder {
  public ImagesAdapterV2.VH target;

  public View coverView;

  public View rootView;

  @UiThread
  public ImagesAdapterV2$VH_ViewBinding(final ImagesAdapterV2.VH target, View source) {
    this.target = target;

    View view;
    // iv_cover is found once as a plain View, so the same reference serves both the typed field
    // and the long-click hookup.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onLongClick'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    coverView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    target.layout_watermark = Utils.findRequiredViewAsType(source, R.id.layout_watermark, "field 'layout_watermark'", ViewGroup.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The root is looked up by the id itemView, so the layout must give a view that id or this
    // lookup throws.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onLongClick'");
    rootView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesAdapterV2.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.layout_watermark = null;
    target.tv_name = null;

    // Listeners are removed as well as references dropped, so a view that outlives the binding no
    // longer calls into the old holder.
    coverView.setOnLongClickListener(null);
    coverView = null;
    rootView.setOnLongClickListener(null);
    rootView = null;
  }
}
