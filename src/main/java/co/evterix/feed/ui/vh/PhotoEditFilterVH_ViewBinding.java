/*
 * Binds a PhotoEditFilterVH. The constructor fills tv_name and iv_filter and sends debounced
 * clicks from both iv_filter and the itemView id to onItemClick. unbind clears the two holder
 * fields, detaches both listeners and drops its references, and it throws when called a second
 * time.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class PhotoEditFilterVH_ViewBinding implements Unbinder {
  public PhotoEditFilterVH target;

  public View filterView;

  public View itemView;

  @UiThread
  public PhotoEditFilterVH_ViewBinding(final PhotoEditFilterVH target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // iv_filter is both a bound field and a click source, so it is found once. It is cast to
    // ImageView for the holder field and kept untyped in filterView for the listener.
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'iv_filter' and method 'onItemClick'");
    target.iv_filter = Utils.castView(view, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoEditFilterVH target = this.target;
    // The null target left by the first unbind is what makes a repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_filter = null;

    filterView.setOnClickListener(null);
    filterView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
