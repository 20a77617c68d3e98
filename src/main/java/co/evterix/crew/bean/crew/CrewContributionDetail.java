/*
 * Carries a member's total contribution score together with a per-item breakdown, where each item
 * has an icon URL, a name, a score count and a limit with its name. The list starts empty, so
 * getSituation returns a non-null list unless setSituation is given null.
 */
package co.evterix.crew.bean.crew;

import java.util.ArrayList;
import java.util.List;

public class CrewContributionDetail {
    public int totalScore;
    public List<SituationBean> situation = new ArrayList<>();

    public List<SituationBean> getSituation() {
        return situation;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setSituation(List<SituationBean> situation) {
        this.situation = situation;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * One scored item; limit and limitName are stored independently, and nothing here ties one to
     * the other or checks scoreCount against limit.
     */
    public static class SituationBean {
        public String iconUrl;
        public String itemName;
        public int limit;
        public String limitName;
        public int scoreCount;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getItemName() {
            return itemName;
        }

        public int getLimit() {
            return limit;
        }

        public String getLimitName() {
            return limitName;
        }

        public int getScoreCount() {
            return scoreCount;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setLimitName(String limitName) {
            this.limitName = limitName;
        }

        public void setScoreCount(int scoreCount) {
            this.scoreCount = scoreCount;
        }
    }
}
