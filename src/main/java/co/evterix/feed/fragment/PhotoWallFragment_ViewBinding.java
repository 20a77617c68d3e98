/*
 * Fills in PhotoWallFragment's rvPhoto from a given root view; the lookup throws if rv_photo is
 * missing or is not a RecyclerView. unbind nulls the field and the stored target, and a second
 * unbind throws IllegalStateException.
 */
package co.evterix.feed.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class PhotoWallFragment_ViewBinding implements Unbinder {
  public PhotoWallFragment target;

  @UiThread
  public PhotoWallFragment_ViewBinding(PhotoWallFragment target, View source) {
    this.target = target;

    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoWallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhoto = null;
  }
}
