/*
 * Holds one row of a rank display: the rank position, the user id, and showValue. showValue is
 * kept as a String, so any number formatting happens before the bean is built.
 */
package co.evterix.crew.bean.crew.rank;

public class CrewRankItemBean {
    public int rank;
    public int uid;
    public String showValue;

    /**
     * This is the only constructor and it needs all three values; there is no no-argument form.
     */
    public CrewRankItemBean(int rank, int uid, String showValue) {
        this.rank = rank;
        this.uid = uid;
        this.showValue = showValue;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
