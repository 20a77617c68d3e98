/*
 * Static helpers over a list of BadgeV2: two report whether any acquired badge has a fixed id or
 * type, and three copy out, in input order, the badges whose uid, type or second type equals a
 * given value.
 */
package badge.filter;

import co.evterix.badge.bean.BadgeV2;

import java.util.ArrayList;
import java.util.List;

public class BadgeGrouping {

    /**
     * Returns on the first badge that is acquired and has id 1003; an empty list gives false.
     */
    public static boolean hasAcquiredSpecial(List<BadgeV2> badgeList) {
        for (BadgeV2 b : badgeList) {
            if (b.isAcquire() && b.getBadgeId() == 1003)
                return true;
        }
        return false;
    }

    public static boolean hasAcquiredType(List<BadgeV2> badgeList) {
        for (BadgeV2 b : badgeList) {
            if (b.getType() == 1 && b.isAcquire()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each filter fills a new ArrayList and leaves the input list untouched; no match gives an
     * empty list, never null.
     */
    public static List<BadgeV2> filterByUid(int uid, List<BadgeV2> list) {
        List<BadgeV2> result = new ArrayList<BadgeV2>();
        for (BadgeV2 badge : list) {
            if (badge.getUid() == uid)
                result.add(badge);
        }
        return result;
    }

    public static List<BadgeV2> filterByType(int type, List<BadgeV2> list) {
        List<BadgeV2> result = new ArrayList<BadgeV2>();
        for (BadgeV2 badge : list) {
            if (badge.getType() == type)
                result.add(badge);
        }
        return result;
    }

    public static List<BadgeV2> filterBySecondType(int secondType, List<BadgeV2> list) {
        List<BadgeV2> result = new ArrayList<BadgeV2>();
        for (BadgeV2 badge : list) {
            if (badge.getSecondType() == secondType)
                result.add(badge);
        }
        return result;
    }
}
