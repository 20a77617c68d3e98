/*
 * One cell of the simple badge layout. It draws its badge through AbstractBadgeVH and, in debug
 * mode, offers the debug dialog on long press. The badge is kept only for that dialog. There is no
 * click handling and no new marker.
 */
package co.evterix.badge.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import co.evterix.app.widget.StrokeTextView;
import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeV2;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.BuildConfigReader;

/**
 * 【简约徽章】里每个徽章
 *
 * 和item_badge区别
 * 【简约徽章】比【徽章墙】内容少
 */
public class STBadgeVH extends AbstractBadgeVH {

    @BindView(R2.id.tv_badges_number)public StrokeTextView tv_badges_number;
    @BindView(R2.id.iv_badges_background)public SimpleDraweeView ivBadge;
    public BadgeV2 badge;

    public STBadgeVH(LayoutInflater inflater, ViewGroup container) {
        // As in BadgeVH, attaching to the container makes itemView the slot container, so a null
        // badge hides the whole slot.
        super(inflater.inflate(R.layout.item_badge_st, container, true));
        ButterKnife.bind(this, itemView);
    }

    public void bind(BadgeV2 badge) {
        this.badge = badge;

        bindBadge(badge, ivBadge, tv_badges_number);
    }

    @OnLongClick(R2.id.rl_badge_wall)
    public boolean onBadgeLongClickListener(View view) {
        if (BuildConfigReader.isDebugMode()) {
            showDebugInfo(badge);
        }
        // The long press is consumed in every build.
        return true;
    }

}
