/*
 * Extends the star bean with a mutable integer follow status, exposed through a getter and setter.
 */
package co.evterix.feed.bean.api;

public class PriradexStar extends PriradexStarApiBean {
    public int followStatus;

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
