/*
 * Binds a brand row's holder: it fills the image and two text fields from source and routes clicks
 * on the itemView id to onItemClick. unbind clears them and removes the listener, and it can
 * succeed only once.
 */
package co.evterix.feed.activity.brand;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class DiscoverBrandsActivity$BrandVH_ViewBinding implements Unbinder {
  public DiscoverBrandsActivity.BrandVH target;

  public View viewItem;

  @UiThread
  public DiscoverBrandsActivity$BrandVH_ViewBinding(final DiscoverBrandsActivity.BrandVH target,
      View source) {
    this.target = target;

    View view;
    target.iv_brand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'iv_brand'", SimpleDraweeView.class);
    target.textBrandName = Utils.findRequiredViewAsType(source, R.id.textview_discover_brand_item_name, "field 'textBrandName'", TextView.class);
    target.textBrandDecs = Utils.findRequiredViewAsType(source, R.id.textview_discover_brand_item_decs, "field 'textBrandDecs'", TextView.class);
    // The itemView id has a click method but no field, so the view is kept in viewItem only so
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    viewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverBrandsActivity.BrandVH target = this.target;
    // Calling unbind twice throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_brand = null;
    target.textBrandName = null;
    target.textBrandDecs = null;

    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}
