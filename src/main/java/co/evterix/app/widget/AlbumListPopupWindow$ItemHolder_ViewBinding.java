/*
 * Binds and releases the four views of an album row holder: the constructor looks up each id in
 * the row view and stores it on the holder, and unbind() sets them back to null.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class AlbumListPopupWindow$ItemHolder_ViewBinding implements Unbinder {
  public AlbumListPopupWindow.ItemHolder target;

  @UiThread
  public AlbumListPopupWindow$ItemHolder_ViewBinding(AlbumListPopupWindow.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AlbumListPopupWindow.ItemHolder target = this.target;
    // A second unbind() fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.iv_check = null;
    target.number = null;
    target.image = null;
  }
}
