/*
 * Wires a BetActivityClassVH to an inflated row by assigning its four view fields and routing
 * clicks on the row container to onBetClassClick. unbind reverses this: it nulls the fields and
 * removes the container's listener. The constructor throws if any required view is missing or of
 * the wrong type. unbind works only once, since it clears target first and a second call finds it
 * null and throws.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.IconTextView;
import co.evterix.bet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetActivityClassVH_ViewBinding implements Unbinder {
  public BetActivityClassVH target;

  /**
   * Holds the container view only so unbind can detach its click listener.
   */
  public View betClassView;

  @UiThread
  public BetActivityClassVH_ViewBinding(final BetActivityClassVH target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.iv_class_cover = Utils.findRequiredViewAsType(source, R.id.iv_class_cover, "field 'iv_class_cover'", SimpleDraweeView.class);
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", IconTextView.class);
    target.tv_class_info = Utils.findRequiredViewAsType(source, R.id.tv_class_info, "field 'tv_class_info'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bet_class, "method 'onBetClassClick'");
    betClassView = view;
    // The debouncing listener drops rapid repeat clicks and forwards each accepted click, with the
    // clicked view, to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBetClassClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BetActivityClassVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call fail the null check above.
    this.target = null;

    target.iv_class_cover = null;
    target.tv_class_title = null;
    target.tv_class_info = null;
    target.tv_price = null;

    betClassView.setOnClickListener(null);
    betClassView = null;
  }
}
