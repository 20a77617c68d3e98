/*
 * ButterKnife binding that writes the image view and the close view of a ScanShoeImageView into
 * its fields and clears them again on unbind.
 */
package co.evterix.shoe.activity.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class ScanShoeImageView_ViewBinding implements Unbinder {
  public ScanShoeImageView target;

  @UiThread
  public ScanShoeImageView_ViewBinding(ScanShoeImageView target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view there is not an ImageView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanShoeImageView target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.btnClose = null;
  }
}
