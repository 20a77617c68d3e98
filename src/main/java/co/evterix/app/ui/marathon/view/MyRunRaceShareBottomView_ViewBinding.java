/*
 * Fills MyRunRaceShareBottomView's list and image fields from views under a source view and nulls
 * them on unbind, which throws on a second call. The list's id comes from the bet module's R class
 * imported here, while the image's is qualified with the app's.
 */
package co.evterix.app.ui.marathon.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class MyRunRaceShareBottomView_ViewBinding implements Unbinder {
  public MyRunRaceShareBottomView target;

  @UiThread
  public MyRunRaceShareBottomView_ViewBinding(MyRunRaceShareBottomView target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.image_view = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.image_view, "field 'image_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRunRaceShareBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.image_view = null;
  }
}
