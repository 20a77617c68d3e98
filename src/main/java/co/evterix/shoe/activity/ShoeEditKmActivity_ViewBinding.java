/*
 * Binds ShoeEditKmActivity's distance input and current-distance label by id when constructed, and
 * clears both fields on unbind. Calling unbind a second time throws IllegalStateException.
 */
package co.evterix.shoe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class ShoeEditKmActivity_ViewBinding implements Unbinder {
  public ShoeEditKmActivity target;

  @UiThread
  public ShoeEditKmActivity_ViewBinding(ShoeEditKmActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source, so both activity fields are non-null
    // once construction succeeds.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tv_cur_km = Utils.findRequiredViewAsType(source, R.id.tv_cur_km, "field 'tv_cur_km'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeEditKmActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.tv_cur_km = null;
  }
}
