/*
 * Binds the three view fields of BasePopupWindow.ItemHolder to children of the item view, found by
 * id, and clears them again on unbind.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class BasePopupWindow$ItemHolder_ViewBinding implements Unbinder {
  public BasePopupWindow.ItemHolder target;

  @UiThread
  public BasePopupWindow$ItemHolder_ViewBinding(BasePopupWindow.ItemHolder target, View source) {
    this.target = target;

    // The required lookups throw when the row layout lacks one of these ids, so every layout given
    // to MenuItem2.setLayoutRes must contain all three.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'textView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.unReadTipIv = Utils.findRequiredViewAsType(source, R.id.imageview_unread_tip, "field 'unReadTipIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePopupWindow.ItemHolder target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.divider = null;
    target.unReadTipIv = null;
  }
}
