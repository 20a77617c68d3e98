/*
 * Search result row for a crew entry with a cover, certificate icon, member count, title,
 * description and recommend text; its views come from CrewVH_ViewBinding, and it handles no clicks
 * itself.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import co.evterix.other.R2;

import com.facebook.drawee.view.SimpleDraweeView;

public class CrewVH extends SearchBaseVH {

    public CrewVH(View itemView) {
        super(itemView);
    }

    @BindView(R2.id.ll_desc)
    public LinearLayout ll_desc;

    @BindView(R2.id.iv_crew_cover)
    public SimpleDraweeView ivCrewCover;
    @BindView(R2.id.iv_crew_certificate)
    public ImageView iv_crew_certificate;
    @BindView(R2.id.tv_crew_members)
    public TextView tvCrewMembers;
    @BindView(R2.id.tv_crew_title)
    public TextView tvCrewTitle;
    @BindView(R2.id.tv_item_desc)
    public TextView tvItemDesc;
    @BindView(R2.id.tv_recommend)
    public TextView tv_recommend;
    @BindView(R2.id.view_line2)
    public View view_line2;

    /**
     * Shares the id layout_bet_class with BetVH, so both row layouts must declare a view with that
     * id.
     */
    @BindView(R2.id.layout_bet_class)
    public View layout_bet_class;
}
