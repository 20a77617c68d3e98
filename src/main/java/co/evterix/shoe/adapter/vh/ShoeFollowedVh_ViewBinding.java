/*
 * Connects a ShoeFollowedVh to its row view. The constructor resolves the eight bound views by id
 * into the holder's public fields and attaches a click listener on the itemView id that calls
 * onShoeInfoClick. unbind nulls those fields and detaches the listener, and it may run only once:
 * a second call finds target null and throws IllegalStateException.
 */
package co.evterix.shoe.adapter.vh;

import android.view.View;
import android.widget.ImageView;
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

public class ShoeFollowedVh_ViewBinding implements Unbinder {
  public ShoeFollowedVh target;

  public View itemClickView;

  @UiThread
  public ShoeFollowedVh_ViewBinding(final ShoeFollowedVh target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type, so all eight fields are set once the constructor returns.
    target.iv_shoe = Utils.findRequiredViewAsType(source, R.id.iv_shoe, "field 'iv_shoe'", SimpleDraweeView.class);
    target.tv_shoe_name = Utils.findRequiredViewAsType(source, R.id.tv_shoe_name, "field 'tv_shoe_name'", TextView.class);
    target.tv_shoe_re_count = Utils.findRequiredViewAsType(source, R.id.tv_shoe_re_count, "field 'tv_shoe_re_count'", TextView.class);
    target.ll_shoe_score = Utils.findRequiredViewAsType(source, R.id.ll_shoe_score, "field 'll_shoe_score'", LinearLayout.class);
    target.rating_shoe_comment = Utils.findRequiredViewAsType(source, R.id.rating_shoe_comment, "field 'rating_shoe_comment'", RatingBar.class);
    target.tv_shoe_score = Utils.findRequiredViewAsType(source, R.id.tv_shoe_score, "field 'tv_shoe_score'", TextView.class);
    target.tv_shoe_use_count = Utils.findRequiredViewAsType(source, R.id.tv_shoe_use_count, "field 'tv_shoe_use_count'", TextView.class);
    target.iv_shoe_starting = Utils.findRequiredViewAsType(source, R.id.iv_shoe_starting, "field 'iv_shoe_starting'", ImageView.class);
    itemClickView = Utils.findRequiredView(source, R.id.itemView, "method 'onShoeInfoClick'");
    // DebouncingOnClickListener ignores taps that arrive before its reset, which is posted for the
    // next frame, so a fast double tap opens the detail screen only once.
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
    ShoeFollowedVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shoe = null;
    target.tv_shoe_name = null;
    target.tv_shoe_re_count = null;
    target.ll_shoe_score = null;
    target.rating_shoe_comment = null;
    target.tv_shoe_score = null;
    target.tv_shoe_use_count = null;
    target.iv_shoe_starting = null;

    // Clearing the listener drops the anonymous listener's captured reference to target along with
    // the click wiring.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
