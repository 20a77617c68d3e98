/*
 * Finds the results list in the activity's layout, stores it in recyclerView, and sets that field
 * back to null when unbound.
 */
package co.evterix.crew.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import co.evterix.crew.R;

public class FindMultipleCrewsActivity_ViewBinding implements Unbinder {
  private FindMultipleCrewsActivity target;

  @UiThread
  public FindMultipleCrewsActivity_ViewBinding(FindMultipleCrewsActivity target) {
    // Uses the window's decor view as the root, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindMultipleCrewsActivity_ViewBinding(FindMultipleCrewsActivity target, View source) {
    this.target = target;

    // Throws if R.id.recyclerView is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindMultipleCrewsActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
