/*
 * Fills the holder's text, check image and divider from the row view, and nulls them again in
 * unbind. A missing id or a wrong type throws while binding; the divider is looked up with no type
 * check.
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

public class BottomDialog$ItemHolder_ViewBinding implements Unbinder {
  public BottomDialog$ItemHolder target;

  @UiThread
  public BottomDialog$ItemHolder_ViewBinding(BottomDialog$ItemHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    // findRequiredView returns a plain View, which matches the divider field, so no class is
    // passed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomDialog$ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind finds it null and throws.
    this.target = null;

    target.content = null;
    target.iv_check = null;
    target.divider = null;
  }
}
