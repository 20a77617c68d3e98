/*
 * Binds the sponsor list screen's header amount text, the recycler view and the cover image from
 * the activity's content view into the activity's fields. unbind sets those fields back to null
 * and, once called, refuses a second call.
 */
package co.evterix.bet.activity.sponsor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetSponsorListActivity_ViewBinding implements Unbinder {
  public BetSponsorListActivity target;

  @UiThread
  public BetSponsorListActivity_ViewBinding(BetSponsorListActivity target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all three ids or binding throws.
    target.tv_sponsor_amount = Utils.findRequiredViewAsType(source, R.id.tv_sponsor_amount, "field 'tv_sponsor_amount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetSponsorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a second unbind fails on the check
    // above.
    this.target = null;

    target.tv_sponsor_amount = null;
    target.recyclerView = null;
    target.iv_cover = null;
  }
}
