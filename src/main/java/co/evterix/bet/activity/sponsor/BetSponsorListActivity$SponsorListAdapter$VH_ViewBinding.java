/*
 * Binds one sponsor row's views for the view holder, and routes taps on the avatar to the holder's
 * onUserClick. The constructor looks up the avatar, name and amount views in the inflated row and
 * stores them in the holder's fields. It also keeps the avatar view so that unbind can detach its
 * listener. unbind clears everything and can run only once per binding.
 */
package co.evterix.bet.activity.sponsor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetSponsorListActivity$SponsorListAdapter$VH_ViewBinding implements Unbinder {
  public BetSponsorListActivity.SponsorListAdapter.VH target;

  public View avatarClickView;

  @UiThread
  public BetSponsorListActivity$SponsorListAdapter$VH_ViewBinding(
      final BetSponsorListActivity.SponsorListAdapter.VH target, View source) {
    this.target = target;

    View view;
    // The avatar view is looked up once and used both as the holder's field and as the click
    // target, so both must use the same view id.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onUserClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    // The view is kept here because unbind must remove the click listener after the holder's field
    // has been set to null.
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserClick(clicked);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sponsor_amount = Utils.findRequiredViewAsType(source, R.id.tv_sponsor_amount, "field 'tv_sponsor_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetSponsorListActivity.SponsorListAdapter.VH target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target is set to null
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_sponsor_amount = null;

    // The listener is removed so the row view no longer holds a reference back to this binding or
    // to the holder.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
  }
}
