/*
 * Returns a sorted copy of a member list, leaving the caller's list in its original order. The
 * sortType chooses the key: 0 sorts by join time ascending, 1 by run total ascending, and 2 by run
 * total descending.
 */
package app.crew.util;

import co.evterix.crew.bean.crew.multiTier.MemberEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberSorter {
    public static List<MemberEntity> sortMembers(List<MemberEntity> memberEntities, final int sortType) {
        List<MemberEntity> copyList = new ArrayList<>(memberEntities);
        Collections.sort(copyList, new Comparator<MemberEntity>() {
            @Override
            public int compare(MemberEntity lhs, MemberEntity rhs) {
                // Any other sortType makes every pair compare equal, and since Collections.sort is
                // stable the copy keeps the input order.
                switch(sortType){
                    case 0:
                        return lhs.getJointime() - rhs.getJointime();
                    case 1:
                        return lhs.getRunTotal() - rhs.getRunTotal();
                    case 2:
                        return -(lhs.getRunTotal() - rhs.getRunTotal());
                }
                return 0;
            }
        });
        return copyList;
    }
}
