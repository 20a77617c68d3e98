/*
 * Binds a TierAdapter.ItemViewHolder to the views of one content row. The constructor resolves the
 * node-row and member-row views by id. It routes taps and long presses on the member row to the
 * holder's onMemberClick and onMemberLongClick. unbind nulls every bound field, removes both
 * listeners, and throws if it has already run.
 */
package co.evterix.crew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TierAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public TierAdapter.ItemViewHolder target;

  /**
   * Retained member-row view whose two listeners unbind removes.
   */
  public View rlMemberView;

  @UiThread
  public TierAdapter$ItemViewHolder_ViewBinding(final TierAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.rl_tier = Utils.findRequiredViewAsType(source, R.id.rl_tier, "field 'rl_tier'", RelativeLayout.class);
    target.tv_tier_name = Utils.findRequiredViewAsType(source, R.id.tv_tier_name, "field 'tv_tier_name'", TextView.class);
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    target.tv_tier_member_count = Utils.findRequiredViewAsType(source, R.id.tv_tier_member_count, "field 'tv_tier_member_count'", TextView.class);
    target.iv_tier_member_photo = Utils.findRequiredViewAsType(source, R.id.iv_tier_member_photo, "field 'iv_tier_member_photo'", SimpleDraweeView.class);
    // Both listeners go on this one view. It is fetched before the cast so the same reference can
    // be stored for unbind.
    view = Utils.findRequiredView(source, R.id.rl_member, "field 'rl_member', method 'onMemberClick', and method 'onMemberLongClick'");
    target.rl_member = Utils.castView(view, R.id.rl_member, "field 'rl_member'", RelativeLayout.class);
    rlMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberClick(p0);
      }
    });
    // The long-click listener is not debounced, and its boolean passes straight through: true from
    // the holder consumes the press, while false lets normal handling go on.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onMemberLongClick(p0);
      }
    });
    target.tv_tier_user_name = Utils.findRequiredViewAsType(source, R.id.tv_tier_user_name, "field 'tv_tier_user_name'", TextView.class);
    target.tv_tier_member_distance = Utils.findRequiredViewAsType(source, R.id.tv_tier_member_distance, "field 'tv_tier_member_distance'", TextView.class);
    target.v_devide = Utils.findRequiredView(source, R.id.v_devide, "field 'v_devide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TierAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as spent before any of the holder's fields are
    // touched.
    this.target = null;

    target.rl_tier = null;
    target.tv_tier_name = null;
    target.iv_right_icon = null;
    target.tv_tier_member_count = null;
    target.iv_tier_member_photo = null;
    target.rl_member = null;
    target.tv_tier_user_name = null;
    target.tv_tier_member_distance = null;
    target.v_devide = null;

    // Both listeners must be cleared, since each anonymous listener keeps the holder reachable
    // from the view.
    rlMemberView.setOnClickListener(null);
    rlMemberView.setOnLongClickListener(null);
    rlMemberView = null;
  }
}
