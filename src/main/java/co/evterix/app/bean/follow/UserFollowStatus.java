package co.evterix.app.bean.follow;

/**
 * The follow relation between the logged-in user and the user uid (as the follow API returns it).
 */
public class UserFollowStatus {
    public int uid;
    public int followStatus;

    public UserFollowStatus() {
    }

    public UserFollowStatus(int uid, int followStatus) {
        this.uid = uid;
        this.followStatus = followStatus;
    }

    public int getUid() {
        return uid;
    }

    public int getFollowStatus() {
        return followStatus;
    }
}
