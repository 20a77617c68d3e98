/*
 * Search result row for a class-style entry with a cover image, status, title, info and people
 * count, plus a divider and a container view; BetVH_ViewBinding fills its fields, and the holder
 * has no click handling of its own.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import co.evterix.other.R2;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetVH extends SearchBaseVH {

    public BetVH(View itemView) {
        super(itemView);
    }

    @BindView(R2.id.iv_class_cover)
    public SimpleDraweeView ivClassCover;
    @BindView(R2.id.tv_class_status)
    public TextView tvClassStatus;
    @BindView(R2.id.tv_class_title)
    public TextView tvClassTitle;
    @BindView(R2.id.tv_class_info)
    public TextView tvClassInfo;
    @BindView(R2.id.tv_people)
    public TextView tvPeople;

    @BindView(R2.id.view_line2)
    public View view_line2;

    @BindView(R2.id.layout_bet_class)
    public View layout_bet_class;
}
