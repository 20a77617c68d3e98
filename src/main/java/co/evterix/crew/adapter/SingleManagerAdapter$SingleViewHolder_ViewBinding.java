/*
 * Copies a member row's views from an inflated layout onto the public fields of a
 * SingleViewHolder. It wires both the tap and the long press on the member body to that holder's
 * handlers. The constructor does all lookups by id and attaches both listeners to the same view.
 * unbind then clears the holder fields and both listeners, and it may run only once.
 */
package co.evterix.crew.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SingleManagerAdapter$SingleViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, so a repeated unbind is detected by the null check.
   */
  public SingleManagerAdapter.SingleViewHolder target;

  /**
   * A separate reference to the member body is needed because unbind clears target.rlMember before
   * it removes the listeners from this view.
   */
  public View rlMemberView;

  @UiThread
  public SingleManagerAdapter$SingleViewHolder_ViewBinding(final SingleManagerAdapter.SingleViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One view carries the field and both handlers, so a missing id is reported with all three
    // named.
    view = Utils.findRequiredView(source, R.id.rl_member, "field 'rlMember', method 'onMember', and method 'onMemberLongClick'");
    target.rlMember = Utils.castView(view, R.id.rl_member, "field 'rlMember'", RelativeLayout.class);
    rlMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMember(v);
      }
    });
    // The long-press result is passed through unchanged, so whether the press is consumed depends
    // on onMemberLongClick.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onMemberLongClick(v);
      }
    });
    target.ivTierMemberPhoto = Utils.findRequiredViewAsType(source, R.id.iv_tier_member_photo, "field 'ivTierMemberPhoto'", SimpleDraweeView.class);
    target.tvTierUserName = Utils.findRequiredViewAsType(source, R.id.tv_tier_user_name, "field 'tvTierUserName'", TextView.class);
    target.tvTierMemberDistance = Utils.findRequiredViewAsType(source, R.id.tv_tier_member_distance, "field 'tvTierMemberDistance'", TextView.class);
    target.tvMemberTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_member_type_tip, "field 'tvMemberTypeTip'", TextView.class);
    // Bound as a plain View with no cast, since only its visibility is used.
    target.v_devide = Utils.findRequiredView(source, R.id.v_devide, "field 'v_devide'");
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleManagerAdapter.SingleViewHolder target = this.target;
    // Throws on a second call rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMember = null;
    target.ivTierMemberPhoto = null;
    target.tvTierUserName = null;
    target.tvTierMemberDistance = null;
    target.tvMemberTypeTip = null;
    target.v_devide = null;
    target.tvRole = null;

    // Both listeners must be removed, because the constructor attached a tap and a long-press
    // listener to this one view.
    rlMemberView.setOnClickListener(null);
    rlMemberView.setOnLongClickListener(null);
    rlMemberView = null;
  }
}
