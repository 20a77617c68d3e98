/*
 * Holds one entry of a crew ranking: a user id, the distance counted for the ranking and the
 * position.
 */
package co.evterix.crew.bean.crew;

public class CrewRankMember {
    public int uid;

    public double rankMeter;
    public int rank;

    /**
     * Arguments come as rank, distance, uid, which differs from the field order.
     */
    public CrewRankMember(int rank, double rankMeter, int uid) {
        this.rank = rank;

        this.rankMeter = rankMeter;
        this.uid = uid;
    }

    public int getRank() {
        return rank;
    }

    public double getRankMeter() {
        return rankMeter;
    }

    public int getUid() {
        return uid;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }


    public void setRankMeter(double rankMeter) {
        this.rankMeter = rankMeter;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
