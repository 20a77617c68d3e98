/*
 * Binds the picture dialog's extra image view on top of everything the parent binding sets up, and
 * clears it before handing off to the parent's unbind.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class ShareDialogV2withPic_ViewBinding extends ShareDialogV2_ViewBinding {
  /**
   * Kept apart from the parent's target so this unbind can detect a repeat call and clear its own
   * field before super.unbind() runs.
   */
  public ShareDialogV2withPic target3;

  @UiThread
  public ShareDialogV2withPic_ViewBinding(ShareDialogV2withPic target, View source) {
    super(target, source);

    this.target3 = target;

    target.mSimpleDraweeViewPic = Utils.findRequiredViewAsType(source, R.id.simpledraweeview_pic, "field 'mSimpleDraweeViewPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareDialogV2withPic target = this.target3;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target3 = null;

    target.mSimpleDraweeViewPic = null;

    super.unbind();
  }
}
