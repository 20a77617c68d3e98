/*
 * One badge wall row that owns three BadgeVH cells, each inflated into its own slot container.
 * updateBadges asks the repository whether each slot's badge has been shown, finds each slot's
 * index in the full badge list, then binds the three cells. setListener gives the same click
 * listener to all three cells. Any slot may be null, which hides that cell.
 */
package co.evterix.badge.ui.vh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeV2;
import co.evterix.badge.ui.BadgesAdapterV2;

import app.badge.logic.BadgeRepository;

import java.util.List;
import java.util.Objects;

/**
 * 【徽章墙】里的一行，含三个徽章
 */
public class BadgeLineVH extends BadgeBaseVH {
    @BindView(R2.id.layout_badge0)public ViewGroup layout_badge0;
    @BindView(R2.id.layout_badge1)public ViewGroup layout_badge1;
    @BindView(R2.id.layout_badge2)public ViewGroup layout_badge2;
    public BadgeRepository acquireChecker;
    public BadgeVH leftBadge;
    public BadgeVH centerBadge;
    public BadgeVH rightBadge;
    
    public BadgeLineVH(LayoutInflater inflater, ViewGroup container, BadgeRepository acquireChecker) {
        super(inflater.inflate(R.layout.item_badge_line, container, false));
        // The slot containers must be bound before the three cells are created inside them.
        ButterKnife.bind(this, itemView);
        this.acquireChecker = acquireChecker;
        leftBadge = new BadgeVH(inflater, layout_badge0);
        centerBadge = new BadgeVH(inflater, layout_badge1);
        rightBadge = new BadgeVH(inflater, layout_badge2);
    }

    public void updateBadges(BadgeV2 bd0, BadgeV2 bd1, BadgeV2 bd2, List<BadgeV2> badges, boolean isLogin) {
        // A null slot counts as not shown and skips the repository lookup.
        boolean isRead0 = (bd0 == null) ? false : acquireChecker.isBadgeShown(bd0.getBadgeId(), bd0.getBadgeIdType());
        boolean isRead1 = (bd1 == null) ? false : acquireChecker.isBadgeShown(bd1.getBadgeId(), bd1.getBadgeIdType());
        boolean isRead2 = (bd2 == null) ? false : acquireChecker.isBadgeShown(bd2.getBadgeId(), bd2.getBadgeIdType());

        // Positions default to 0, so a slot whose badge is null or missing from the list binds
        // with position 0, not -1, and a click on it reports index 0.
        int pos0 = 0;
        int pos1 = 0;
        int pos2 = 0;
        // Finds each badge's index in the full list to use as its click position. Matching is by
        // badge id and id type. The else-if chain means one entry can fill only one slot,
        // and if an id repeats, the last index wins.
        for (int i = 0; i < badges.size(); i++) {
            BadgeV2 badge = badges.get(i);
            if (sameBadge(badge, bd0)) {
                pos0 = i;
            } else if(sameBadge(badge, bd1))  {
                pos1 = i;
            } else if(sameBadge(badge, bd2))  {
                pos2 = i;
            }
        }
        leftBadge.bind(bd0, pos0, isRead0, isLogin);
        centerBadge.bind(bd1, pos1, isRead1, isLogin);
        rightBadge.bind(bd2, pos2, isRead2, isLogin);
    }

    /**
     * Matches only when the slot is non-null and both the badge id and the id type agree. Two null
     * id types count as equal.
     */
    private static boolean sameBadge(BadgeV2 badge, BadgeV2 slot) {
        return slot != null && badge.getBadgeId() == slot.getBadgeId()
                && Objects.equals(badge.getBadgeIdType(), slot.getBadgeIdType());
    }

    public void setListener(BadgesAdapterV2.ItemClickListener listener) {
        leftBadge.setListener(listener);
        centerBadge.setListener(listener);
        rightBadge.setListener(listener);
    }
}
