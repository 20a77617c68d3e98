/*
 * Holds one entry of contribution score history: the score, its type code, a reason text and two
 * integer time fields, exposed through plain getters and setters.
 */
package co.evterix.crew.bean.crew;

public class CrewContributionHistory {
    public int createTime;
    public int dataDay;
    public String reason;
    /**
     * Stored as a plain int with no sign or range check in this class.
     */
    public int score;
    public int scoreType;

    public int getCreateTime() {
        return createTime;
    }

    public int getDataDay() {
        return dataDay;
    }

    public String getReason() {
        return reason;
    }

    public int getScore() {
        return score;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDataDay(int dataDay) {
        this.dataDay = dataDay;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }
}
