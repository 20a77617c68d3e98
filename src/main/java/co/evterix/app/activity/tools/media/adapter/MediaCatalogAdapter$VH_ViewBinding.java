/*
 * Connects the category row holder to its layout. It fills tv_category and sends clicks on the
 * view with id itemView to the holder's onSelected; unbind clears the field and the click
 * listener.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class MediaCatalogAdapter$VH_ViewBinding implements Unbinder {
  public MediaCatalogAdapter.VH target;

  public View rootView;

  @UiThread
  public MediaCatalogAdapter$VH_ViewBinding(final MediaCatalogAdapter.VH target, View source) {
    this.target = target;

    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onSelected'");
    rootView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not run
    // onSelected twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCatalogAdapter.VH target = this.target;
    // target is set to null first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
