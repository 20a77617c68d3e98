/*
 * Connects a ShoeRankingVh to its row view. The constructor resolves eight views by id into the
 * holder's public fields, including the score layout that bind never touches. It also attaches a
 * click listener on the itemView id that calls onShoeInfoClick. unbind clears every field and the
 * listener exactly once and throws IllegalStateException on a repeat call.
 */
package co.evterix.shoe.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShoeRankingVh_ViewBinding implements Unbinder {
  public ShoeRankingVh target;

  public View itemClickView;

  @UiThread
  public ShoeRankingVh_ViewBinding(final ShoeRankingVh target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view has another type, so a layout missing any of these views fails when the holder is
    // created, not when it is bound.
    target.iv_shoe = Utils.findRequiredViewAsType(source, R.id.iv_shoe, "field 'iv_shoe'", SimpleDraweeView.class);
    target.tv_shoe_name = Utils.findRequiredViewAsType(source, R.id.tv_shoe_name, "field 'tv_shoe_name'", TextView.class);
    target.tv_shoe_comment = Utils.findRequiredViewAsType(source, R.id.tv_shoe_comment, "field 'tv_shoe_comment'", TextView.class);
    target.ll_shoe_score = Utils.findRequiredViewAsType(source, R.id.ll_shoe_score, "field 'll_shoe_score'", LinearLayout.class);
    target.rating_shoe_comment = Utils.findRequiredViewAsType(source, R.id.rating_shoe_comment, "field 'rating_shoe_comment'", RatingBar.class);
    target.tv_shoe_score = Utils.findRequiredViewAsType(source, R.id.tv_shoe_score, "field 'tv_shoe_score'", TextView.class);
    target.ll_ranking_reason = Utils.findRequiredViewAsType(source, R.id.ll_ranking_reason, "field 'll_ranking_reason'", LinearLayout.class);
    target.tv_ranking_reason = Utils.findRequiredViewAsType(source, R.id.tv_ranking_reason, "field 'tv_ranking_reason'", TextView.class);
    itemClickView = Utils.findRequiredView(source, R.id.itemView, "method 'onShoeInfoClick'");
    // The debouncing listener lets only the first of several rapid taps through until its
    // next-frame reset, so one burst of taps starts the route and logs the event once.
    itemClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShoeInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeRankingVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above, even though the field
    // clears below have not run yet.
    this.target = null;

    target.iv_shoe = null;
    target.tv_shoe_name = null;
    target.tv_shoe_comment = null;
    target.ll_shoe_score = null;
    target.rating_shoe_comment = null;
    target.tv_shoe_score = null;
    target.ll_ranking_reason = null;
    target.tv_ranking_reason = null;

    // Detaching the listener releases the anonymous listener's captured target as well as the view
    // callback.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
