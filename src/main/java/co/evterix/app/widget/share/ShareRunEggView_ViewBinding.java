/*
 * Assigns the card's four view fields from the source view on construction and nulls them again on
 * unbind.
 */
package co.evterix.app.widget.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class ShareRunEggView_ViewBinding implements Unbinder {
  public ShareRunEggView target;

  @UiThread
  public ShareRunEggView_ViewBinding(ShareRunEggView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when an id is missing or has
    // another type, so all four views must exist in the layout.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRunEggView target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.iv_qrcode = null;
  }
}
