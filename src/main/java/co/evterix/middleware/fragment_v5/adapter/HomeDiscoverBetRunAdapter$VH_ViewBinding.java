/*
 * Binds the four views of a bet-class row onto the adapter's inner VH. It also wires the child
 * view with id itemView to VH.onItemClick through a debouncing listener. unbind nulls those fields
 * and detaches the listener, and a second call throws.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeDiscoverBetRunAdapter$VH_ViewBinding implements Unbinder {
  public HomeDiscoverBetRunAdapter.VH target;

  public View itemClickView;

  @UiThread
  public HomeDiscoverBetRunAdapter$VH_ViewBinding(final HomeDiscoverBetRunAdapter.VH target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing from the
    // inflated layout or the view has the wrong type.
    target.iv_class_cover = Utils.findRequiredViewAsType(source, R.id.iv_class_cover, "field 'iv_class_cover'", SimpleDraweeView.class);
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.tv_class_status = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tv_class_status'", TextView.class);
    target.tv_amount_pool = Utils.findRequiredViewAsType(source, R.id.tv_amount_pool, "field 'tv_amount_pool'", TextView.class);
    // Only a plain View is needed here, since the view is used just to attach the click listener.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a double tap opens one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and its context is used to start the detail screen.
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDiscoverBetRunAdapter.VH target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_class_cover = null;
    target.tv_class_title = null;
    target.tv_class_status = null;
    target.tv_amount_pool = null;

    // Detaching the listener drops the anonymous class's reference to the holder.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
