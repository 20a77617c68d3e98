/*
 * Binds a shoe row to its holder. The constructor finds five required child views by id and stores
 * them in the holder's fields, then sends clicks on the row's root view to onItem through a
 * debouncing listener. unbind may run only once; it nulls those fields and removes the click
 * listener, so the holder no longer points at the row's views.
 */
package co.evterix.shoe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BrandShoesAdapter$ShoeVH_ViewBinding implements Unbinder {
  public BrandShoesAdapter.ShoeVH target;

  public View view;

  @UiThread
  public BrandShoesAdapter$ShoeVH_ViewBinding(final BrandShoesAdapter.ShoeVH target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the row or the view is not of the requested
    // class, so a layout lacking any of these views fails at construction.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.tv_shoe_name = Utils.findRequiredViewAsType(source, R.id.tv_shoe_name, "field 'tv_shoe_name'", TextView.class);
    target.iv_starting_tag = Utils.findRequiredViewAsType(source, R.id.iv_starting_tag, "field 'iv_starting_tag'", ImageView.class);
    target.rating_shoe_comment = Utils.findRequiredViewAsType(source, R.id.rating_shoe_comment, "field 'rating_shoe_comment'", RatingBar.class);
    target.tv_shoe_score = Utils.findRequiredViewAsType(source, R.id.tv_shoe_score, "field 'tv_shoe_score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItem'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local because the field is cleared before the holder's view fields are reset
    // below.
    BrandShoesAdapter.ShoeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_shoe_name = null;
    target.iv_starting_tag = null;
    target.rating_shoe_comment = null;
    target.tv_shoe_score = null;

    view.setOnClickListener(null);
    view = null;
  }
}
