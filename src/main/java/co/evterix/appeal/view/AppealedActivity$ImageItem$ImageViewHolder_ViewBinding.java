/*
 * Binds the two image views of one image-row holder to the views with ids image and btn_del in its
 * item view, and clears them again on unbind.
 */
package co.evterix.appeal.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.appeal.R;

public class AppealedActivity$ImageItem$ImageViewHolder_ViewBinding implements Unbinder {
  public AppealedActivity.ImageItem.ImageViewHolder target;

  @UiThread
  public AppealedActivity$ImageItem$ImageViewHolder_ViewBinding(
      AppealedActivity.ImageItem.ImageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when the id is absent from
    // source or the view is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealedActivity.ImageItem.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    this.target = null;

    target.image = null;
    target.btnDel = null;
  }
}
