/*
 * One cell of the badge wall. It draws the badge through AbstractBadgeVH, keeps the badge and its
 * list position for clicks and long presses, and decides whether the new marker shows. BadgeLineVH
 * creates three of these and calls bind on each row update.
 */
package co.evterix.badge.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import co.evterix.app.widget.StrokeTextView;
import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeV2;
import co.evterix.badge.ui.BadgesAdapterV2;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.BuildConfigReader;
import app.util.FontUtil;

/**
 *【徽章墙】里每个徽章
 *
 * 和item_badge_st区别
 * //1.【徽章墙】比【简约徽章】内容多
 */
public class BadgeVH extends AbstractBadgeVH {

    @BindView(R2.id.tv_badges_number)public StrokeTextView tv_badges_number;
    @BindView(R2.id.iv_badges_background)public SimpleDraweeView ivBadge;
    @BindView(R2.id.iv_badges_new)public View view_new;
    public BadgesAdapterV2.ItemClickListener listener;
    public BadgeV2 badge;

    public int position = -1;

    public BadgeVH(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns the container, so itemView is the slot container
        // and a null badge hides the whole slot.
        super(inflater.inflate(R.layout.item_badge, container, true));
        ButterKnife.bind(this, itemView);
        tv_badges_number.setTypeface(FontUtil.getDefaultTypeface());
    }

    public void bind(BadgeV2 badge, int position, boolean isShown, boolean isLogin) {
        this.position = position;
        this.badge = badge;

        bindBadge(badge, ivBadge, tv_badges_number);

        // A null badge is already hidden by bindBadge, so the new marker keeps its previous
        // visibility.
        if(badge == null) {
            return;
        }

        boolean isAcquire = badge.isAcquire();

        //登录时，未获得、未展示过且未过期的徽章显示new标记
        if (isLogin) {
            if (isAcquire) {
                view_new.setVisibility(View.INVISIBLE);
            } else {
                // endtime is in seconds, and 1000L keeps the product in long arithmetic. An
                // endtime of 0 counts as expired, so the marker is hidden.
                boolean isOverTime = badge.getEndtime() * 1000L < System.currentTimeMillis();
                view_new.setVisibility((isShown || isOverTime) ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            view_new.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R2.id.rl_badge_wall)
    public void onBadgeClick(View view) {
        // position starts at -1, so clicks before the first bind are ignored, as are clicks when
        // no listener is set.
        if (listener != null && position > -1) {
            listener.onItemClick(view, position);
        }
    }

    @OnLongClick(R2.id.rl_badge_wall)
    public boolean onBadgeLongClickListener(View view) {
        if (BuildConfigReader.isDebugMode()) {
            showDebugInfo(badge);
        }
        // Returning true consumes the long press in every build, so no normal click follows it.
        return true;
    }

    public void setListener(BadgesAdapterV2.ItemClickListener listener) {
        this.listener = listener;
    }

}
