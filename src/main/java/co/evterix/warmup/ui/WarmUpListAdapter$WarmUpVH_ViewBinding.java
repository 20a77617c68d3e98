/*
 * Binds a WarmUpListAdapter.WarmUpVH holder to the views of its inflated item layout and routes
 * the row click to the holder's onItemClick. The constructor fills the holder's four view fields
 * by id and fails if any view is missing or has the wrong type. It also keeps the clicked layout
 * so unbind can detach its listener. unbind clears the holder's fields and that listener, and a
 * second call throws.
 */
package co.evterix.warmup.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.warmup.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class WarmUpListAdapter$WarmUpVH_ViewBinding implements Unbinder {
  public WarmUpListAdapter.WarmUpVH target;

  public View itemLayout;

  @UiThread
  public WarmUpListAdapter$WarmUpVH_ViewBinding(final WarmUpListAdapter.WarmUpVH target,
      View source) {
    this.target = target;

    View view;
    target.iv_warmup = Utils.findRequiredViewAsType(source, R.id.iv_warmup, "field 'iv_warmup'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_stepPosition = Utils.findRequiredViewAsType(source, R.id.tv_stepPosition, "field 'tv_stepPosition'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    // The description string names the target method and appears in the error if the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.layout_warm_up_list, "method 'onItemClick'");
    itemLayout = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not fire onItemClick
    // several times.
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
    WarmUpListAdapter.WarmUpVH target = this.target;
    // A null target means unbind already ran, so this.target also serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_warmup = null;
    target.tv_title = null;
    target.tv_stepPosition = null;
    target.tv_duration = null;

    itemLayout.setOnClickListener(null);
    itemLayout = null;
  }
}
