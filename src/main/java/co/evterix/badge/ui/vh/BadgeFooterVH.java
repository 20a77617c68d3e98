/*
 * Footer row of the badge wall. It inflates its layout, binds the tips label through ButterKnife,
 * and shows whatever text setTips receives, at any time after construction.
 */
package co.evterix.badge.ui.vh;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.badge.R;
import co.evterix.badge.R2;

/**
 * 徽章墙底部提示
 */
public class BadgeFooterVH extends BadgeBaseVH {

    @BindView(R2.id.tv_marathon_badge_tips)
    public TextView tv_marathon_badge_tips;

    public BadgeFooterVH(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.item_badges_wall_footer, container, false));
        ButterKnife.bind(this, itemView);
    }

    public void setTips(String tips) {
        this.tv_marathon_badge_tips.setText(tips);
    }
}
