/*
 * Pairs a weekly rank list with a single userRank entry. weekRankList starts empty, but
 * setWeekRankList can replace it with any list, including null.
 */
package co.evterix.crew.bean.crew.rank;

import java.util.ArrayList;
import java.util.List;

public class CrewHomePageRankList {

    public CrewV25MyRankMember userRank;
    public List<CrewV25RankMember> weekRankList = new ArrayList<>();

    public CrewV25MyRankMember getUserRank() {
        return userRank;
    }

    public void setUserRank(CrewV25MyRankMember userRank) {
        this.userRank = userRank;
    }

    public List<CrewV25RankMember> getWeekRankList() {
        return weekRankList;
    }

    public void setWeekRankList(List<CrewV25RankMember> weekRankList) {
        this.weekRankList = weekRankList;
    }

    /**
     * An empty subclass of CrewV25RankMember that gives the userRank entry its own type without
     * adding fields.
     */
    public static class CrewV25MyRankMember extends CrewV25RankMember{
    }



}
