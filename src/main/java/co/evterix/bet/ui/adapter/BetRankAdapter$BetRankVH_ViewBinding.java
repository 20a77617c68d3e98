/*
 * Extends the base row binding for a BetRankVH. The super constructor binds the avatar, name and
 * progress bar, and this one then binds the medal, rank text, progress text and divider. unbind
 * clears these four fields before handing off to the base unbind.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetRankAdapter$BetRankVH_ViewBinding extends BetRankAdapter$BaseBetRankVH_ViewBinding {
  /**
   * Held separately because the inherited target field is typed as the base holder, which lacks
   * the medal and rank fields.
   */
  public BetRankAdapter.BetRankVH rankTarget;

  @UiThread
  public BetRankAdapter$BetRankVH_ViewBinding(BetRankAdapter.BetRankVH target, View source) {
    super(target, source);

    rankTarget = target;

    target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", SimpleDraweeView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    BetRankAdapter.BetRankVH target = rankTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    rankTarget = null;

    target.iv_medal = null;
    target.tv_rank = null;
    target.tv_progress = null;
    target.view_line = null;

    // Called last so the base fields and the avatar listener are cleared too; the base throws if
    // its own target was already cleared.
    super.unbind();
  }
}
