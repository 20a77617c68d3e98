/*
 * Connects the activity's two view fields to views in the given source; each lookup fails if the
 * id is missing or has the wrong type. unbind clears both fields and the activity reference, and a
 * second call throws because the reference is already null.
 */
package co.evterix.shoe.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.zcw.togglebutton.ToggleButton;

public class UserShoeSelectSizeActivity_ViewBinding implements Unbinder {
  public UserShoeSelectSizeActivity activity;

  @UiThread
  public UserShoeSelectSizeActivity_ViewBinding(UserShoeSelectSizeActivity activity, View source) {
    this.activity = activity;
    activity.toggle_button = Utils.findRequiredViewAsType(source, R.id.toggle_button, "field 'toggle_button'", ToggleButton.class);
    activity.layout_picker_select_train_mode_value = Utils.findRequiredViewAsType(source, R.id.layout_picker_select_train_mode_value, "field 'layout_picker_select_train_mode_value'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserShoeSelectSizeActivity activity = this.activity;
    // A null reference means unbind already ran.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toggle_button = null;
    activity.layout_picker_select_train_mode_value = null;
  }
}
