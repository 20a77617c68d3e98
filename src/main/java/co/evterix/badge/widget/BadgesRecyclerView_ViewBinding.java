/*
 * Fills a BadgesRecyclerView's recyclerView and iv_badge_wall_empty fields from source by id, and
 * throws if either view is missing or has the wrong type. unbind nulls both fields and the target,
 * and throws if called a second time.
 */
package co.evterix.badge.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.badge.R;

public class BadgesRecyclerView_ViewBinding implements Unbinder {
  public BadgesRecyclerView target;

  @UiThread
  public BadgesRecyclerView_ViewBinding(BadgesRecyclerView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_badge_wall_empty = Utils.findRequiredViewAsType(source, R.id.iv_badge_wall_empty, "field 'iv_badge_wall_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesRecyclerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.iv_badge_wall_empty = null;
  }
}
