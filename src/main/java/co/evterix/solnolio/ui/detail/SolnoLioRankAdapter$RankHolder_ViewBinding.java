/*
 * Fills the six view fields of a ranking-row holder from its inflated row, and clears them again.
 * The constructor looks up each view by id and casts it to the field's type. unbind nulls those
 * same fields and drops the reference to the holder, so it can run only once.
 */
package co.evterix.solnolio.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.solnolio.R;

public class SolnoLioRankAdapter$RankHolder_ViewBinding implements Unbinder {
    public SolnoLioRankAdapter.RankHolder target;

    @UiThread
    public SolnoLioRankAdapter$RankHolder_ViewBinding(SolnoLioRankAdapter.RankHolder target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is absent or the view has another type; the quoted
        // text only names the field in that error.
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_domain_rank, "field 'tvRank'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_domain_head, "field 'ivHead'", VipUserHeadViewV2.class);
        target.ivChampion = Utils.findRequiredViewAsType(source, R.id.iv_domain_champion, "field 'ivChampion'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_domain_name, "field 'tvName'", VipUserNickNameView.class);
        target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_domain_my_rank, "field 'tvMyRank'", TextView.class);
        target.tvCheckInCount = Utils.findRequiredViewAsType(source, R.id.tv_domain_checkin_count, "field 'tvCheckInCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SolnoLioRankAdapter.RankHolder target = this.target;
        // A second unbind finds target already null and throws, rather than silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRank = null;
        target.ivHead = null;
        target.ivChampion = null;
        target.tvName = null;
        target.tvMyRank = null;
        target.tvCheckInCount = null;
    }
}
