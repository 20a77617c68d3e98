/*
 * Holds one month's check-in leaderboard: the number of participants, the ranked entries in
 * rankingList and the viewing user's own entry in userRank. It is a plain bean with getters and
 * setters, and nothing here computes or sorts ranks.
 */
package co.evterix.solnolio.bean;

import java.util.ArrayList;
import java.util.List;

public class MonthCheckInListBean {

    /**
     * 参与人数
     *
     */
    public int checkinPeople;

    /**
     * It starts as an empty list, so getRankingList returns null only after setRankingList(null).
     */
    public List<SolnoLioRank> rankingList = new ArrayList<>();

    /**
     * It has no initializer, so it stays null until it is set.
     */
    public UserRank userRank;

    public int getCheckinPeople() {
        return checkinPeople;
    }

    public List<SolnoLioRank> getRankingList() {
        return rankingList;
    }

    public UserRank getUserRank() {
        return userRank;
    }

    public void setCheckinPeople(int checkinPeople) {
        this.checkinPeople = checkinPeople;
    }

    public void setRankingList(List<SolnoLioRank> rankingList) {
        this.rankingList = rankingList;
    }

    public void setUserRank(UserRank userRank) {
        this.userRank = userRank;
    }

    /**
     * A non-static inner class: each UserRank holds a reference to an enclosing
     * MonthCheckInListBean, so code outside must create it as outer.new UserRank().
     */
    public class UserRank {

        public String faceurl;
        public int allMeter;
        public String nick;
        public int rank;
        public long userId;

        public int getAllMeter() {
            return allMeter;
        }

        public int getCheckinCount() {
            return checkinCount;
        }

        public String getFaceurl() {
            return faceurl;
        }

        public String getNick() {
            return nick;
        }

        public int getRank() {
            return rank;
        }

        public long getUserId() {
            return userId;
        }

        public int getVerType() {
            return verType;
        }

        /**
         * verType has a getter but no setter here, so it is written only through the public field.
         */
        public int checkinCount;
        public int verType;


        public int getVipMemberState() {
            return vipMemberState;
        }

        public int vipMemberState;

        public void setAllMeter(int allMeter) {
            this.allMeter = allMeter;
        }

        public void setCheckinCount(int checkinCount) {
            this.checkinCount = checkinCount;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setVipMemberState(int vipMemberState) {
            this.vipMemberState = vipMemberState;
        }
    }
}
