/*
 * Holds two counts, fans and following, as public ints that the two-argument constructor sets and
 * the empty one leaves at zero.
 */
package co.evterix.app.bean.follow;

public class FollowTotal {

    public int fansTotal;
    public int followTotal;

    public FollowTotal(){};

    public int getFansTotal() {
        return fansTotal;
    }

    public int getFollowTotal() {
        return followTotal;
    }

    public FollowTotal(int fansTotal, int followTotal) {
        this.fansTotal = fansTotal;
        this.followTotal = followTotal;
    }
}
