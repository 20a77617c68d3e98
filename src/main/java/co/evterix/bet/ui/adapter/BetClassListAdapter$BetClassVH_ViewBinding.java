/*
 * Binds a BetClassVH to its row view. The constructor looks up the cover and four text views into
 * the holder's fields, and sends taps on the row layout to onBetClassClick. unbind later clears
 * those fields and the listener. ButterKnife.bind(holder, view) in the holder's constructor builds
 * this binding, so the target and the clickable view are state shared by both methods. unbind must
 * follow construction, and only once.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetClassListAdapter$BetClassVH_ViewBinding implements Unbinder {
  public BetClassListAdapter.BetClassVH target;

  public View betClassView;

  @UiThread
  public BetClassListAdapter$BetClassVH_ViewBinding(final BetClassListAdapter.BetClassVH target, View source) {
    this.target = target;

    View view;
    target.iv_class_cover = Utils.findRequiredViewAsType(source, R.id.iv_class_cover, "field 'iv_class_cover'", SimpleDraweeView.class);
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.tv_class_info = Utils.findRequiredViewAsType(source, R.id.tv_class_info, "field 'tv_class_info'", TextView.class);
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
    target.tv_partin_num = Utils.findRequiredViewAsType(source, R.id.tv_partin_num, "field 'tv_partin_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bet_class, "method 'onBetClassClick'");
    betClassView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a quick
    // double tap calls onBetClassClick once.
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
    BetClassListAdapter.BetClassVH target = this.target;
    // A second unbind throws here rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_class_cover = null;
    target.tv_class_title = null;
    target.tv_class_info = null;
    target.tv_class_time = null;
    target.tv_partin_num = null;

    betClassView.setOnClickListener(null);
    betClassView = null;
  }
}
