/*
 * Holds a contribution ranking for a crew home page: the ranked members in rankList plus a
 * separate myRank entry. Both lists and the entry start null until they are set.
 */
package co.evterix.crew.bean.crew.rank;

import java.util.List;

public class CrewContributionHomePageRankList {
    /**
     * Adds no members. It gives the myRank entry its own type while keeping every field of
     * CrewContributionRankMember.
     */
    public static class MyContributionRank extends CrewContributionRankMember{
    }

    public MyContributionRank myRank;
    public List<CrewContributionRankMember> rankList;

    public MyContributionRank getMyRank() {
        return myRank;
    }

    public void setMyRank(MyContributionRank myRank) {
        this.myRank = myRank;
    }

    public List<CrewContributionRankMember> getRankList() {
        return rankList;
    }

    public void setRankList(List<CrewContributionRankMember> rankList) {
        this.rankList = rankList;
    }

}
