/*
 * Connects a ShoeRecommendVh to its item view. The constructor looks up each widget by id, stores
 * it in the holder's fields and routes taps on the item view to onShoeInfoClick. unbind undoes all
 * of this, and only once. Each view must exist with the expected type, or the lookup fails during
 * construction.
 */
package co.evterix.shoe.adapter.vh;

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

public class ShoeRecommendVh_ViewBinding implements Unbinder {
  public ShoeRecommendVh target;

  /**
   * Kept so that unbind can detach the listener it installed.
   */
  public View clickView;

  @UiThread
  public ShoeRecommendVh_ViewBinding(final ShoeRecommendVh target, View source) {
    this.target = target;

    View view;
    target.iv_shoe_cover = Utils.findRequiredViewAsType(source, R.id.iv_shoe_cover, "field 'iv_shoe_cover'", SimpleDraweeView.class);
    target.tv_shoe_name = Utils.findRequiredViewAsType(source, R.id.tv_shoe_name, "field 'tv_shoe_name'", TextView.class);
    target.rating_shoe_comment = Utils.findRequiredViewAsType(source, R.id.rating_shoe_comment, "field 'rating_shoe_comment'", RatingBar.class);
    target.tv_shoe_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_shoe_comment_count, "field 'tv_shoe_comment_count'", TextView.class);
    target.iv_shoe_starting = Utils.findRequiredViewAsType(source, R.id.iv_shoe_starting, "field 'iv_shoe_starting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onShoeInfoClick'");
    clickView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a quick double tap starts the route once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeRecommendVh target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shoe_cover = null;
    target.tv_shoe_name = null;
    target.rating_shoe_comment = null;
    target.tv_shoe_comment_count = null;
    target.iv_shoe_starting = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
