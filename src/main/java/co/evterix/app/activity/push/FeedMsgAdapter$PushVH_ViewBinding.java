/*
 * Fills the six view fields of a PushVH from the inflated row and sends clicks on the row's root
 * view to onItemView through a debounced listener. Unbind reverses both and may run only once.
 */
package co.evterix.app.activity.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FeedMsgAdapter$PushVH_ViewBinding implements Unbinder {
  public FeedMsgAdapter.PushVH target;

  public View viewItemView;

  @UiThread
  public FeedMsgAdapter$PushVH_ViewBinding(final FeedMsgAdapter.PushVH target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the row has no view with that id or the view is not of the given
    // class, so the row layout must hold all six views plus itemView.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.iv_feed_img = Utils.findRequiredViewAsType(source, R.id.iv_feed_img, "field 'iv_feed_img'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemView'");
    viewItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is kept in a local so its fields can still be nulled after the binding's own
    // reference is cleared, which makes any later call throw.
    FeedMsgAdapter.PushVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.tv_time = null;
    target.iv_like = null;
    target.iv_feed_img = null;

    // Clearing the listener removes the view's reference to the holder, which the anonymous
    // listener keeps.
    viewItemView.setOnClickListener(null);
    viewItemView = null;
  }
}
