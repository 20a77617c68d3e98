/*
 * Binds MyRunRaceShareActivity's image_view and share_view fields to the views with those ids when
 * constructed, and clears both on unbind.
 */
package co.evterix.app.ui.marathon.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.middleware.widget.share.BottomShareView;

public class MyRunRaceShareActivity_ViewBinding implements Unbinder {
  public MyRunRaceShareActivity activity;

  @UiThread
  public MyRunRaceShareActivity_ViewBinding(MyRunRaceShareActivity target, View source) {
    this.activity = target;

    target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
    target.share_view = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'share_view'", BottomShareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRunRaceShareActivity target = this.activity;
    // Calling unbind a second time throws, because the first call already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.image_view = null;
    target.share_view = null;
  }
}
