/*
 * ButterKnife binding for RegisterLoginActivity: the constructor finds the SurfaceView by id in
 * the source view and assigns it to the target, and unbind clears it.
 */
package co.evterix.app.account.ui;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RegisterLoginActivity_ViewBinding implements Unbinder {
  public RegisterLoginActivity target;

  @UiThread
  public RegisterLoginActivity_ViewBinding(RegisterLoginActivity target, View source) {
    this.target = target;

    // Looks up sv_train_video_player by id and casts it to SurfaceView.
    target.sv_train_video_player = Utils.findRequiredViewAsType(source, R.id.sv_train_video_player, "field 'sv_train_video_player'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterLoginActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_train_video_player = null;
  }
}
