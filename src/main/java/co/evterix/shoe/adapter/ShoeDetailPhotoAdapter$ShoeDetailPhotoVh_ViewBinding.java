/*
 * Wires the three cover image views of a ShoeDetailPhotoVh to views found in its inflated row, and
 * later releases them. The constructor looks up each id in the source view and assigns it to the
 * holder's fields. unbind drops those references and the target, so each binding can be unbound
 * only once.
 */
package co.evterix.shoe.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShoeDetailPhotoAdapter$ShoeDetailPhotoVh_ViewBinding implements Unbinder {
  private ShoeDetailPhotoAdapter.ShoeDetailPhotoVh target;

  @UiThread
  public ShoeDetailPhotoAdapter$ShoeDetailPhotoVh_ViewBinding(
      ShoeDetailPhotoAdapter.ShoeDetailPhotoVh target, View source) {
    this.target = target;

    target.iv_cover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover1, "field 'iv_cover1'", SimpleDraweeView.class);
    target.iv_cover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'iv_cover2'", SimpleDraweeView.class);
    target.iv_cover3 = Utils.findRequiredViewAsType(source, R.id.iv_cover3, "field 'iv_cover3'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeDetailPhotoAdapter.ShoeDetailPhotoVh target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover1 = null;
    target.iv_cover2 = null;
    target.iv_cover3 = null;
  }
}
