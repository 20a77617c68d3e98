/*
 * Looks up the eight views of a ranking row inside the inflated row view, checks each one's type,
 * and stores it on the row holder; unbind drops all eight references again. Every lookup is
 * required, so a layout lacking any listed id fails in the constructor rather than leaving a null
 * field for bindViewHolder to hit.
 */
package co.evterix.app.view.rank.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CrewClubRankActivity$RankViewHolder_ViewBinding implements Unbinder {
  public CrewClubRankActivity.RankViewHolder target;

  @UiThread
  public CrewClubRankActivity$RankViewHolder_ViewBinding(CrewClubRankActivity.RankViewHolder target,
      View source) {
    this.target = target;

    // Each description string names the field in the exception raised when its id is missing or
    // the view has the wrong type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.superTip = Utils.findRequiredViewAsType(source, R.id.superTip, "field 'superTip'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvBoundry = Utils.findRequiredViewAsType(source, R.id.tv_boundry, "field 'tvBoundry'", ImageView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewClubRankActivity.RankViewHolder target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.rank = null;
    target.superTip = null;
    target.name = null;
    target.from = null;
    target.content = null;
    target.tvBoundry = null;
    target.item_view = null;
  }
}
