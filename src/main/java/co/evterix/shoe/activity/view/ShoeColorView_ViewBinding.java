/*
 * ButterKnife binding that finds the colour RecyclerView of a ShoeColorView by id and clears that
 * field on unbind.
 */
package co.evterix.shoe.activity.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class ShoeColorView_ViewBinding implements Unbinder {
  public ShoeColorView target;

  @UiThread
  public ShoeColorView_ViewBinding(ShoeColorView target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a RecyclerView.
    target.cr_shoe_priview = Utils.findRequiredViewAsType(source, R.id.cr_shoe_priview, "field 'cr_shoe_priview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeColorView target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cr_shoe_priview = null;
  }
}
