package co.evterix.crew.bean.crew.rank;

/**
 * One member of the contribution rank: uid, rank and contribution score.
 */
public class CrewContributionRankMember {
    public int uid;
    public int rank;
    public int score;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getScore() {
        return score;
    }
}
