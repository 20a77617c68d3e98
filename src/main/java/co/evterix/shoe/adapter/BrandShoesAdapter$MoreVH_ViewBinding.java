/*
 * Connects the "more" row's root view to its holder's onItemView and later disconnects it. The
 * constructor looks the view up in the inflated row and installs a debouncing click listener, and
 * unbind removes that listener and drops both references.
 */
package co.evterix.shoe.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class BrandShoesAdapter$MoreVH_ViewBinding implements Unbinder {
  public BrandShoesAdapter.MoreVH target;

  public View view;

  @UiThread
  public BrandShoesAdapter$MoreVH_ViewBinding(final BrandShoesAdapter.MoreVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemView'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared on the first unbind, so a second call fails here instead of touching a
    // view that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
