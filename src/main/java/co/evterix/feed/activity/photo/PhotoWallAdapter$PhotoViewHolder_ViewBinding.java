/*
 * Puts a photo tile's ImageView into the holder's ivPhoto field and sends that view's clicks to
 * onItemClick; unbind later undoes both. Each thing the constructor attaches is detached again in
 * unbind.
 */
package co.evterix.feed.activity.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class PhotoWallAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private PhotoWallAdapter.PhotoViewHolder target;

  /**
   * Kept so unbind can clear the click listener on the same view after the holder's field has been
   * nulled.
   */
  private View viewIvPhoto;

  @UiThread
  public PhotoWallAdapter$PhotoViewHolder_ViewBinding(PhotoWallAdapter.PhotoViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onItemClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoWallAdapter.PhotoViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;

    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
  }
}
