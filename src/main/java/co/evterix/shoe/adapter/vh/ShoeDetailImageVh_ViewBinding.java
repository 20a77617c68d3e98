/*
 * Binds the single image view of ShoeDetailImageVh by id and releases it on unbind. There is no
 * click wiring, and a second unbind throws IllegalStateException.
 */
package co.evterix.shoe.adapter.vh;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class ShoeDetailImageVh_ViewBinding implements Unbinder {
  public ShoeDetailImageVh target;

  @UiThread
  public ShoeDetailImageVh_ViewBinding(ShoeDetailImageVh target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks iv_cover or the view there is not an
    // ImageView.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeDetailImageVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
  }
}
