/*
 * Extends the shared row binding with the iv_more_top view of MyRankVH rows. The parent
 * constructor binds the common views first. unbind clears this class's target and field, then
 * hands off to the parent's unbind, which clears the rest and rejects a repeated call.
 */
package co.evterix.user.widget.rank;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.user.R;

public class RankAdapter$MyRankVH_ViewBinding extends RankAdapter$VH_ViewBinding {
  public RankAdapter.MyRankVH target;

  @UiThread
  public RankAdapter$MyRankVH_ViewBinding(RankAdapter.MyRankVH target, View source) {
    super(target, source);

    this.target = target;

    target.iv_more_top = Utils.findRequiredView(source, R.id.iv_more_top, "field 'iv_more_top'");
  }

  @Override
  public void unbind() {
    RankAdapter.MyRankVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_more_top = null;

    super.unbind();
  }
}
