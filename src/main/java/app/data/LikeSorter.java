package app.data;

import co.evterix.app.bean.Like;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders a page of likes newest first, so the last row of a page is the oldest and its uid and
 * dateline continue the paging.
 */
public final class LikeSorter {

    private LikeSorter() {
    }

    /**
     * Returns a new list sorted by dateline, newest first; likes with the same dateline keep
     * their order. A null list gives an empty list; null entries are dropped.
     */
    public static List<Like> sortByDateline(List<Like> likes) {
        List<Like> sorted = new ArrayList<>();
        if (likes == null) {
            return sorted;
        }
        for (Like like : likes) {
            if (like != null) {
                sorted.add(like);
            }
        }
        Collections.sort(sorted, new Comparator<Like>() {
            @Override
            public int compare(Like a, Like b) {
                return Integer.compare(b.dateline, a.dateline);
            }
        });
        return sorted;
    }
}
