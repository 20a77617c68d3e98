/*
 * ButterKnife binding for AvatarView. The constructor looks up each of the six image views by id
 * in the source view and assigns it to the matching field; unbind clears those fields.
 */
package co.evterix.avatar.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.avatar.R;

public class AvatarView_ViewBinding implements Unbinder {
  public AvatarView target;

  @UiThread
  public AvatarView_ViewBinding(AvatarView target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not an ImageView; the quoted text
    // names the field in that error.
    target.iv_avatar_body = Utils.findRequiredViewAsType(source, R.id.iv_avatar_body, "field 'iv_avatar_body'", ImageView.class);
    target.iv_avatar_shoe = Utils.findRequiredViewAsType(source, R.id.iv_avatar_shoe, "field 'iv_avatar_shoe'", ImageView.class);
    target.iv_avatar_trousers = Utils.findRequiredViewAsType(source, R.id.iv_avatar_trousers, "field 'iv_avatar_trousers'", ImageView.class);
    target.iv_avatar_clothes = Utils.findRequiredViewAsType(source, R.id.iv_avatar_clothes, "field 'iv_avatar_clothes'", ImageView.class);
    target.iv_avatar_new = Utils.findRequiredViewAsType(source, R.id.iv_avatar_new, "field 'iv_avatar_new'", ImageView.class);
    target.iv_avatar_pet = Utils.findRequiredViewAsType(source, R.id.iv_avatar_pet, "field 'iv_avatar_pet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarView target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar_body = null;
    target.iv_avatar_shoe = null;
    target.iv_avatar_trousers = null;
    target.iv_avatar_clothes = null;
    target.iv_avatar_new = null;
    target.iv_avatar_pet = null;
  }
}
