/*
 * Points CustomTwoSideForEditViewHolder's label and edit-field fields at views found in a source
 * view, and clears them again on unbind.
 */
package co.evterix.crew.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CustomTwoSideForEditViewHolder_ViewBinding implements Unbinder {
  public CustomTwoSideForEditViewHolder target;

  @UiThread
  public CustomTwoSideForEditViewHolder_ViewBinding(CustomTwoSideForEditViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the view is missing or of
    // another type, so a layout without these ids fails at bind time.
    target.textView_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'textView_left'", TextView.class);
    target.edit_right = Utils.findRequiredViewAsType(source, R.id.edit_right, "field 'edit_right'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTwoSideForEditViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_left = null;
    target.edit_right = null;
  }
}
