/*
 * Simple badge row holding three STBadgeVH cells, each inflated into one slot container.
 * bindBadges passes each badge straight to its cell. Unlike the wall row, it has no shown-state
 * lookup, no positions and no click listener. A null slot hides its cell.
 */
package co.evterix.badge.ui.vh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeV2;

/**
 * 【简约徽章】里的一行
 * 与BadgeLineVH区别
 * 【简约徽章】比【徽章墙】内容少
 * 一行有三个徽章
 */
public class STBadgeLineVH extends BadgeBaseVH {

    @BindView(R2.id.layout_badge0)public ViewGroup layout_badge0;
    @BindView(R2.id.layout_badge1)public ViewGroup layout_badge1;
    @BindView(R2.id.layout_badge2)public ViewGroup layout_badge2;
    public STBadgeVH leftBadge;
    public STBadgeVH centerBadge;
    public STBadgeVH rightBadge;

    public STBadgeLineVH(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.item_badge_line_st, container, false));
        ButterKnife.bind(this, itemView);
        leftBadge = new STBadgeVH(inflater, layout_badge0);
        centerBadge = new STBadgeVH(inflater, layout_badge1);
        rightBadge = new STBadgeVH(inflater, layout_badge2);
    }

    public void bindBadges(BadgeV2 bd0, BadgeV2 bd1, BadgeV2 bd2) {
        leftBadge.bind(bd0);
        centerBadge.bind(bd1);
        rightBadge.bind(bd2);
    }


}
