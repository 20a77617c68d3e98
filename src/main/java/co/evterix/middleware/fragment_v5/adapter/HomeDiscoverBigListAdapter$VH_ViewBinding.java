/*
 * Connects a view holder of the big discover list to its inflated item layout. The constructor
 * looks up four required child views by resource id and stores them on the holder. It then puts a
 * debouncing click listener on the item view that forwards to the holder's onItemClick. unbind
 * undoes this by clearing the holder's view fields and the listener, and it may run only once per
 * binding.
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

public class HomeDiscoverBigListAdapter$VH_ViewBinding implements Unbinder {
  public HomeDiscoverBigListAdapter.VH target;

  public View clickView;

  @UiThread
  public HomeDiscoverBigListAdapter$VH_ViewBinding(HomeDiscoverBigListAdapter.VH target, View source) {
    this.target = target;

    View view;
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", SimpleDraweeView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // ButterKnife's required lookup throws if the layout has no view with this id, so the item
    // layout must define it.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    clickView = view;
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
    HomeDiscoverBigListAdapter.VH target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_background = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_desc = null;

    // clickView is still set here, since unbind reaches this line only once after the constructor
    // assigned it.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
