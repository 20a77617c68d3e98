/*
 * Connects a ShoeBrandExpressVh to its inflated tile. The constructor looks up the three bound
 * views by id, assigns them to the holder's public fields, and attaches a debouncing click
 * listener to the view with id itemView that forwards to onBrand. unbind undoes all of this once;
 * a second call throws IllegalStateException because target is already null.
 */
package co.evterix.shoe.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShoeBrandExpressVh_ViewBinding implements Unbinder {
  public ShoeBrandExpressVh target;

  public View itemClickView;

  @UiThread
  public ShoeBrandExpressVh_ViewBinding(final ShoeBrandExpressVh target, View source) {
    this.target = target;

    // Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException naming the
    // quoted member if the id is missing or has the wrong type, so layout mismatches fail at
    // construction.
    target.iv_shoe_brand = Utils.findRequiredViewAsType(source, R.id.iv_shoe_brand, "field 'iv_shoe_brand'", SimpleDraweeView.class);
    target.notice_red_brand = Utils.findRequiredView(source, R.id.notice_red_brand, "field 'notice_red_brand'");
    target.tv_shoe_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_shoe_brand_name, "field 'tv_shoe_brand_name'", TextView.class);
    itemClickView = Utils.findRequiredView(source, R.id.itemView, "method 'onBrand'");
    itemClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBrand(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeBrandExpressVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shoe_brand = null;
    target.notice_red_brand = null;
    target.tv_shoe_brand_name = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
