/*
 * Binds and unbinds CrewVH's nine views: the constructor copies each view from source into the
 * holder, and unbind sets the same nine fields back to null and refuses a second call.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.other.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CrewVH_ViewBinding implements Unbinder {
    public CrewVH target;

    @UiThread
    public CrewVH_ViewBinding(CrewVH target, View source) {
        this.target = target;

        // A missing id, or a view of another class, fails here at construction, so every id in
        // this list must exist in the row layout.
        target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
        target.ivCrewCover = Utils.findRequiredViewAsType(source, R.id.iv_crew_cover, "field 'ivCrewCover'", SimpleDraweeView.class);
        target.iv_crew_certificate = Utils.findRequiredViewAsType(source, R.id.iv_crew_certificate, "field 'iv_crew_certificate'", ImageView.class);
        target.tvCrewMembers = Utils.findRequiredViewAsType(source, R.id.tv_crew_members, "field 'tvCrewMembers'", TextView.class);
        target.tvCrewTitle = Utils.findRequiredViewAsType(source, R.id.tv_crew_title, "field 'tvCrewTitle'", TextView.class);
        target.tvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
        target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
        // Plain findRequiredView does no cast, so these two fields accept any View.
        target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
        target.layout_bet_class = Utils.findRequiredView(source, R.id.layout_bet_class, "field 'layout_bet_class'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CrewVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of nulling the fields twice.
        this.target = null;

        // Nulling the fields lets the holder drop its references to the row's views.
        target.ll_desc = null;
        target.ivCrewCover = null;
        target.iv_crew_certificate = null;
        target.tvCrewMembers = null;
        target.tvCrewTitle = null;
        target.tvItemDesc = null;
        target.tv_recommend = null;
        target.view_line2 = null;
        target.layout_bet_class = null;
    }
}
