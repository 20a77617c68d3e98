/*
 * Keeps one user's two bet amounts in mutable fields. It is filled either all at once through the
 * three-argument constructor or field by field through the setters.
 */
package co.evterix.app.bean;

/**
 * A user's bet money: the frozen amount and the total shared out to them (in cents).
 */
public class PublicBetUserStat {
    public int uid;
    public int freezeAmount;
    public int totalDivideAmount;

    /**
     * Leaves uid and both amounts at 0.
     */
    public PublicBetUserStat() {
    }

    /**
     * The argument order is uid, then the frozen amount, then the total shared out. Both amounts
     * are ints in cents, so 12.50 is passed as 1250.
     */
    public PublicBetUserStat(int uid, int freezeAmount, int totalDivideAmount) {
        this.uid = uid;
        this.freezeAmount = freezeAmount;
        this.totalDivideAmount = totalDivideAmount;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(int freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public int getTotalDivideAmount() {
        return totalDivideAmount;
    }

    public void setTotalDivideAmount(int totalDivideAmount) {
        this.totalDivideAmount = totalDivideAmount;
    }
}
