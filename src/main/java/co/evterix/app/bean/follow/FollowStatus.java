/*
 * Maps the three follow states, coded -1, 0 and 1, to display labels and answers whether a state
 * counts as following.
 */
package co.evterix.app.bean.follow;

public class FollowStatus {

    public final static int NOT_FOLLOWED = -1;
    public final static int FOLLOWED = 0;
    public final static int BOTH_FOLLOWED = 1;

    public final static String[] ARRAY = {"未关注", "已关注", "互相关注"};

    public static String toString(int status) {
        // Shifts the code by one to index ARRAY: -1 → 0, 0 → 1, 1 → 2; any other value throws
        // ArrayIndexOutOfBoundsException.
        return ARRAY[status + 1];
    }

    public static boolean isFollowed(int status) {
        return status == FOLLOWED || status == BOTH_FOLLOWED;
    }

    public static int min() {
        return NOT_FOLLOWED;
    }
}
