/*
 * Binds a small-list VH: the icon, name and new-badge views are looked up by id into the holder's
 * fields, and clicks on the item root reach onItemClick through a debouncing listener. unbind
 * nulls those fields, removes the listener, and throws when called a second time.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeDiscoverSmallListAdapter$VH_ViewBinding implements Unbinder {
  public HomeDiscoverSmallListAdapter.VH target;

  public View itemClickView;

  @UiThread
  public HomeDiscoverSmallListAdapter$VH_ViewBinding(final HomeDiscoverSmallListAdapter.VH target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw; the quoted text names the
    // field in that error.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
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
    HomeDiscoverSmallListAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.iv_new = null;

    // itemClickView was saved in the constructor so this listener can be removed here.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
