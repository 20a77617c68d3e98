/*
 * Fills the five view fields of a content row holder by looking up each id in the row's view, and
 * clears them again on unbind. Every lookup is required, so building the holder fails if the
 * layout lacks one of the ids or has a checkbox or label of another type.
 */
package co.evterix.app.ui.crew.event;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class ContentVH_ViewBinding implements Unbinder {
  public ContentVH target;

  @UiThread
  public ContentVH_ViewBinding(ContentVH target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.chx_checkbox, "field 'cb'", CheckBox.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.child_layer = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'child_layer'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view_below = Utils.findRequiredView(source, R.id.view_below, "field 'view_below'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentVH target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.tv_content = null;
    target.child_layer = null;
    target.view = null;
    target.view_below = null;
  }
}
