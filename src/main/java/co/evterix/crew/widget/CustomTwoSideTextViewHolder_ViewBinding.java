/*
 * Fills CustomTwoSideTextViewHolder's two text-view fields from a source view and sets them back
 * to null on unbind.
 */
package co.evterix.crew.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CustomTwoSideTextViewHolder_ViewBinding implements Unbinder {
  public CustomTwoSideTextViewHolder target;

  @UiThread
  public CustomTwoSideTextViewHolder_ViewBinding(CustomTwoSideTextViewHolder target, View source) {
    this.target = target;

    // Both lookups require the view to exist and be a TextView. Otherwise an exception naming the
    // field is thrown.
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTwoSideTextViewHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_left = null;
    target.tv_right = null;
  }
}
