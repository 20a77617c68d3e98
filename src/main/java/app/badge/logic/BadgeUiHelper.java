/*
 * Static helpers that turn BadgeV2 data into what badge screens show: a local drawable looked up
 * by badge id, image, text and button choices that switch on the acquired state, and list shaping.
 * BadgeRepository.getActiveBadges runs the list steps in order, first collapsing each OL group
 * (badge id / 10) to one badge and then the week badges to one. sortUnacquiredFirst orders a list
 * by acquired state.
 */
package app.badge.logic;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import co.evterix.app.lisenter.URLOnClickListener;
import co.evterix.badge.R;
import co.evterix.badge.bean.BadgeV2;

import app.core.UserManager;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 处理勋章UI展示的逻辑
 */
public class BadgeUiHelper {

    /**
     * hasRight is passed through as the acquired flag, which chooses the colored or the _b
     * drawable.
     */
    public static int getBadgeIcon(BadgeV2 badge, boolean hasRight) {
        return getBadgeIconRes(badge.getBadgeId(), hasRight, badge.getBadgeIdType());
    }

    public static String getBadgeImageUrl(BadgeV2 badge, boolean acquire) {
        // Acquired badges use the colored image URL; others use the grey one.
        return acquire ? badge.getImageUrl() : badge.getImageurlGrey();
    }

    public static String getBadgeDescription(BadgeV2 badge, boolean acquire) {
        // Acquired returns getDescriptionPre, otherwise getDescription.
        return acquire ? badge.getDescriptionPre() : badge.getDescription();
    }




    /***
     * 根据勋章id返回本地图标资源，没有时返回-1
     *
     * isAcquire                ： 是否已经获得
     * badgeType                ： 勋章类别，周勋章用单独的图标
     *
     */
    public static int getBadgeIconRes(int badgeId, boolean isAcquire, int badgeType) {
        // Example: 1003 acquired gives badge_distance_10km and unacquired gives its _b variant;
        // 200101 returns the same drawable either way.
        switch (badgeId) {
            case 1001:
                return isAcquire ? R.drawable.badge_distance_3km : R.drawable.badge_distance_3km_b;
            case 1002:
                return isAcquire ? R.drawable.badge_distance_5km : R.drawable.badge_distance_5km_b;
            case 1003:
                return isAcquire ? R.drawable.badge_distance_10km : R.drawable.badge_distance_10km_b;
            case 1004:
                return isAcquire ? R.drawable.badge_distance_half_marathon : R.drawable.badge_distance_half_marathon_b;
            case 1005:
                return isAcquire ? R.drawable.badge_distance_full_marathon : R.drawable.badge_distance_full_marathon_b;
            case 1006:
                return isAcquire ? R.drawable.badge_distance_50km : R.drawable.badge_distance_50km_b;
            case 1007:
                return isAcquire ? R.drawable.badge_distance_100km : R.drawable.badge_distance_100km_b;
            case 1401:
                return isAcquire ? R.drawable.badge_like_1000 : R.drawable.badge_like_1000_b;
            case 1501:
                return isAcquire ? R.drawable.badge_liked_1000 : R.drawable.badge_liked_1000_b;
            case 200101:
                return R.drawable.badge_birthoday;
            case 200201:
                return isAcquire ? R.drawable.badge_one_year : R.drawable.badge_one_year_b;
            default:
                // Ids not listed fall back on the type: type 1 gets the shared week drawable for
                // any id, and every other type gets -1.
                if (isWeekBadgeType(badgeType)) {
                    return isAcquire ? R.drawable.badge_continue_weeks : R.drawable.badge_continue_weeks_b;
                }
                return -1;
        }
    }

    public static boolean hasBadgeIcon(int badgeId, int badgeIdType) {
        // Asks for the acquired variant and treats -1 as no icon, since every listed case returns
        // a drawable id.
        return getBadgeIconRes(badgeId, true, badgeIdType) > 0;
    }

    /***
     * 同一组勋章中取已获得的id最大的那个，都未获得时取id最大的
     * @param list
     * @return
     */
    public static List<BadgeV2> collapseOlBadges(List<BadgeV2> list) {
        // Non-OL badges keep their input order and come first. One chosen badge per OL group
        // follows, in the HashSet iteration order of the group keys, which need not match the
        // input order.
        List<BadgeV2> others = new ArrayList<>();
        List<BadgeV2> olBadges = new ArrayList<>();
        Set<Integer> olTypes = new HashSet<>();
        for (BadgeV2 badge : list) {
            if (badge.isOLBadge()) {
                olBadges.add(badge);
                olTypes.add(badge.getBadgeId() / 10);
            } else {
                others.add(badge);
            }
        }
        List<List<BadgeV2>> olGroups = new ArrayList<>();
        for (int typeId : olTypes) {
            List<BadgeV2> group = new ArrayList<>();
            for (BadgeV2 olBadge : olBadges) {
                if (olBadge.getBadgeId() / 10 == typeId) {
                    group.add(olBadge);
                }
            }
            olGroups.add(group);
        }

        List<BadgeV2> selected = new ArrayList<>();
        for (List<BadgeV2> olGroup : olGroups) {
            // Descending id makes the first acquired hit the highest acquired id and index 0 the
            // highest id. Example: 2001 and 2002 acquired with 2003 not acquired gives 2002.
            Collections.sort(olGroup, (b1, b2) -> -(b1.getBadgeId() - b2.getBadgeId()));
            BadgeV2 acquiredBadge = null;
            for (BadgeV2 badge : olGroup) {
                if (badge.isAcquire()) {
                    acquiredBadge = badge;
                    break;
                }
            }

            if (acquiredBadge == null) {
                selected.add(olGroup.get(0));
            } else {
                selected.add(acquiredBadge);
            }
        }
        return ListUtils.concat(others, selected);
    }

    public static List<BadgeV2> pickDisplayBadges(List<BadgeV2> list) {
        // Non-week badges keep their order and the single chosen week badge is appended last; a
        // list with no week badges comes back as the non-week list.
        List<BadgeV2> runningBadges = new ArrayList<>();
        List<BadgeV2> weeksBadges = new ArrayList<>();
        for (BadgeV2 badge : list) {
            if (badge.isWeekBadge()) {
                weeksBadges.add(badge);
            } else {
                runningBadges.add(badge);
            }
        }

        // 周勋章只显示一个：已获得中id最大的那个
        if (weeksBadges.size() > 0) {
            Collections.sort(weeksBadges, new Comparator<BadgeV2>() {
                @Override
                public int compare(BadgeV2 o1, BadgeV2 o2) {
                    return o1.getBadgeId() - o2.getBadgeId();
                }
            });

            BadgeV2 result = null;
            // Walks from the highest id down, so the first acquired hit is the highest acquired
            // id. Example: ids 1, 2, 3 with only 2 acquired picks 2.
            for (int i = weeksBadges.size() - 1; i >= 0; i--) {
                BadgeV2 badge = weeksBadges.get(i);
                if (badge.isAcquire()) {
                    result = badge;
                    break;
                }
            }

            // 没有至少获取一个勋章时显示未点亮的第一个
            if (result == null) {
                // With none acquired, the lowest id is shown, whereas collapseOlBadges falls back
                // to the highest.
                result = weeksBadges.get(0);
            }

            return ListUtils.concat(runningBadges, Arrays.asList(result));
        } else {
            return runningBadges;
        }
    }

    /**
     * 未获得的排在前面（按id倒序），已获得的排在后面（按获得时间倒序，相同时按id倒序）
     */
    public static List<BadgeV2> sortUnacquiredFirst(List<BadgeV2> list) {
        // Builds a new list and leaves the input order alone. Example: unacquired 5 and 9 plus
        // acquired 3 (createtime 100) and 4 (createtime 200) give 9, 5, 4, 3.
        List<BadgeV2> acquiredBadges = new ArrayList<>();
        List<BadgeV2> unacquiredBadges = new ArrayList<>();
        for (BadgeV2 badge : list) {
            if (badge.isAcquire()) {
                acquiredBadges.add(badge);
            } else {
                unacquiredBadges.add(badge);
            }
        }

        Collections.sort(acquiredBadges, new Comparator<BadgeV2>() {
            @Override
            public int compare(BadgeV2 o1, BadgeV2 o2) {
                int diff = o1.getCreatetime() - o2.getCreatetime();
                if (diff != 0) {
                    return -diff;
                }
                return -(o1.getBadgeId() - o2.getBadgeId());
            }
        });
        Collections.sort(unacquiredBadges, new Comparator<BadgeV2>() {
            @Override
            public int compare(BadgeV2 o1, BadgeV2 o2) {
                return -(o1.getBadgeId() - o2.getBadgeId());
            }
        });

        List<BadgeV2> sorted = new ArrayList<>();
        sorted.addAll(unacquiredBadges);
        sorted.addAll(acquiredBadges);
        return sorted;
    }


    public static boolean isWeekBadgeType(int type) {
        // Only type 1 counts as a week badge; getBadgeIconRes uses it for the fallback icon.
        return type == 1;
    }

    public static String getBadgeTitle(BadgeV2 badge) {
        return badge.getTitle();
    }


    public static void bindButton(BadgeV2 badge, TextView view, int uid) {
        // Acquired badges use the BtnText and BtnUrl pair; others use the Pre pair.
        boolean acquire = badge.isAcquire();
        String btnText = acquire ? badge.getBtnText() : badge.getBtnTextPre();
        String btnUrl = acquire ? badge.getBtnUrl() : badge.getBtnUrlPre();

        // 没有勋章按钮URL，或者ID跟自己不一致，不显示
        if (uid != UserManager.getUserInfo().getUid() || TextUtils.isEmpty(btnText) || TextUtils.isEmpty(btnUrl)) {
            view.setVisibility(View.GONE);
        } else { // 显示按钮并打开对应的URL
            view.setText(btnText);
            view.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any earlier listener on the view, so a reused view opens
            // this badge's URL.
            view.setOnClickListener(new URLOnClickListener(btnUrl, badge.getBadgeId()));
        }
    }

}
