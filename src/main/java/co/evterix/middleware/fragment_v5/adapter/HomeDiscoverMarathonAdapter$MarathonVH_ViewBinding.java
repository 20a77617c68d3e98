/*
 * Wires a MarathonVH to its inflated item layout: the constructor looks up six child views by id
 * and stores them in the holder's public fields. It also sends clicks on the item root to
 * onItemClick through a debouncing listener. unbind undoes both steps, clearing the fields and
 * detaching the listener, and may run only once per binding.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeDiscoverMarathonAdapter$MarathonVH_ViewBinding implements Unbinder {
  public HomeDiscoverMarathonAdapter.MarathonVH target;

  public View itemClickView;

  @UiThread
  public HomeDiscoverMarathonAdapter$MarathonVH_ViewBinding(
      final HomeDiscoverMarathonAdapter.MarathonVH target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type; the quoted text names the field in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_olmarathon_date = Utils.findRequiredViewAsType(source, R.id.tv_olmarathon_date, "field 'tv_olmarathon_date'", TextView.class);
    target.tv_apply_status = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tv_apply_status'", TextView.class);
    target.layout_apply_status = Utils.findRequiredViewAsType(source, R.id.layout_apply_status, "field 'layout_apply_status'", ViewGroup.class);
    target.tv_apply_tip = Utils.findRequiredViewAsType(source, R.id.tv_apply_tip, "field 'tv_apply_tip'", TextView.class);
    target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    // The root is kept in a field so unbind can later detach its click listener.
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDiscoverMarathonAdapter.MarathonVH target = this.target;
    // A second unbind call fails here instead of clearing fields on a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_olmarathon_date = null;
    target.tv_apply_status = null;
    target.layout_apply_status = null;
    target.tv_apply_tip = null;
    target.iv_medal = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
