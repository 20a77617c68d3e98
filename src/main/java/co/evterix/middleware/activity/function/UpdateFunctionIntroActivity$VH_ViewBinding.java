/*
 * Binds the iv_cover drawee view of an UpdateFunctionIntroActivity.VH from its item view and
 * clears it again on unbind; a second unbind call throws.
 */
package co.evterix.middleware.activity.function;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class UpdateFunctionIntroActivity$VH_ViewBinding implements Unbinder {
  public UpdateFunctionIntroActivity.VH target;

  @UiThread
  public UpdateFunctionIntroActivity$VH_ViewBinding(UpdateFunctionIntroActivity.VH target,
      View source) {
    this.target = target;

    // Holder creation fails here if the item layout lacks iv_cover or it is not a
    // SimpleDraweeView.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFunctionIntroActivity.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
  }
}
