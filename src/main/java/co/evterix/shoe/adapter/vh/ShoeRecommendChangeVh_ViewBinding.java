/*
 * Connects a ShoeRecommendChangeVh to its tile. The constructor resolves the cover, the badge and
 * the name views by id, then attaches a debouncing click listener on the itemView id that passes
 * the tapped view to onShoeClick. unbind clears these once; a repeat call throws
 * IllegalStateException.
 */
package co.evterix.shoe.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShoeRecommendChangeVh_ViewBinding implements Unbinder {
  public ShoeRecommendChangeVh target;

  public View itemClickView;

  @UiThread
  public ShoeRecommendChangeVh_ViewBinding(final ShoeRecommendChangeVh target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if the layout lacks the id or the view
    // is of another type.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.iv_shoe_starting = Utils.findRequiredViewAsType(source, R.id.iv_shoe_starting, "field 'iv_shoe_starting'", ImageView.class);
    target.tv_shoe_name = Utils.findRequiredViewAsType(source, R.id.tv_shoe_name, "field 'tv_shoe_name'", TextView.class);
    itemClickView = Utils.findRequiredView(source, R.id.itemView, "method 'onShoeClick'");
    itemClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShoeClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeRecommendChangeVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.iv_shoe_starting = null;
    target.tv_shoe_name = null;

    // Removing the listener releases the anonymous listener's captured target.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
