/*
 * Holds a user's id, follow count and fan count, where the fan count is set separately through
 * setFansCount after construction. getFollowStatus builds a UserFollowStatus on demand from the id
 * and follow count.
 */
package app.model.holder.follow;

import co.evterix.app.bean.follow.UserFollowStatus;

public class UserFollowCounts {

    public int followCount;

    public int fansCount;

    public int userId;

    /**
     * Static, so it is shared by every instance; it becomes true once any instance is constructed,
     * and nothing in this class sets it back to false.
     */
    public static boolean initialized = false;

    public UserFollowCounts(int userId, int followCount) {
        this.userId = userId;
        this.followCount = followCount;
        initialized = true;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Creates a new status object on each call; fansCount is not passed into it.
     */
    public UserFollowStatus getFollowStatus()  {
        return new UserFollowStatus(userId, followCount);
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }
}
