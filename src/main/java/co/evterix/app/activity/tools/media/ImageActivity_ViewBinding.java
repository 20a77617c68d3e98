/*
 * Binds ImageActivity's image view, routing its long clicks to onImageLongClick, and unbind
 * detaches that listener.
 */
package co.evterix.app.activity.tools.media;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class ImageActivity_ViewBinding implements Unbinder {
  public ImageActivity target;

  public View view;

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view; the text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.iv_image_activity, "method 'onImageLongClick'");
    this.view = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onImageLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's reference to the activity.
    view.setOnLongClickListener(null);
    view = null;
  }
}
