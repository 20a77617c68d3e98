/*
 * Orders user shoes in descending order, by retire time or last-used time, or by total meters.
 * Lists with two or more items are sorted in place and the same list is returned; shorter lists
 * come back as a new copy.
 */
package app.shoe.util;

import co.evterix.shoe.bean.UserShoe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShoeSorter {

    public static List<UserShoe> sortShoesByTime(List<UserShoe> shoes, boolean isRetire) {
        if (shoes.size() < 2) {
            return new ArrayList<>(shoes);
        }

        Collections.sort(shoes, (o1, o2) -> {
            if (isRetire) {
                // Later retire times sort first.
                return (int) (o2.getRetiretime() - o1.getRetiretime());
            }else{
                // Explicit comparisons put the most recently used shoe first.
                return o2.getLastUsedTime() > o1.getLastUsedTime() ? 1
                        : o2.getLastUsedTime() < o1.getLastUsedTime() ? -1 : 0;
            }
        });

        return shoes;
    }

    public static List<UserShoe> sortShoesByMeter(List<UserShoe> shoes) {
        if (shoes.size() < 2) {
            return new ArrayList<>(shoes);
        }

        // The shoe with the largest getAllmeter value comes first.
        Collections.sort(shoes, (o1, o2) -> (o2.getAllmeter() - o1.getAllmeter()));

        return shoes;
    }
}
