/*
 * Carries a user's state in one challenge running class: completion flags stored as 0/1 ints, a
 * start time in epoch seconds, and fields for a new class and coupon amounts. Boolean views such
 * as isTodayComplete and isNotStart derive their answers from those ints.
 */
package co.evterix.app.bean;

/**
 * 公共用户-挑战赛跑班
 */
public class PublicUserBetClass {

    public int classId;
    public int todayComplete;
    public int fullComplete;
    /**
     * Seconds since the epoch; isNotStart scales it to milliseconds before comparing it with the
     * clock.
     */
    public int startRunTime;

    public String title = "";

    public String homeJumpUrl = "";

    /**
     * 是否是新班级：
     * 1为新班级，0老班级
     */
    public int isNewBetClass;

    /**
     * 是否存在新班级：
     * 1为存在，0为不存在
     */
    public int existUnJoinNewBet = 0;
    /**
     * 优惠券金额
     */
    public int couponAmount = 0;

    /**
     * 累计优惠券金额
     */
    public int allCouponAmount = 0;

    /**
     * 新班级跳转 url
     */
    public String newBetJumpUrl = "";

    /**
     * The parameter order is classId, fullComplete, todayComplete, which differs from the field
     * order, so swapping those two ints at a call site flips the flags without any error. The
     * new-class and coupon fields keep their defaults: 0 for the ints and "" for both jump URLs.
     */
    public PublicUserBetClass(int classId, int fullComplete, int todayComplete, int startRunTime, String title) {
        this.classId = classId;
        this.todayComplete = todayComplete;
        this.fullComplete = fullComplete;
        this.startRunTime = startRunTime;
        this.title = title;
    }

    /**
     * Same leading order as the short constructor, then the new-class flag, coupon amounts and
     * both jump URLs, which replace their "" defaults even when null is passed.
     */
    public PublicUserBetClass(int classId, int fullComplete, int todayComplete, int startRunTime, String title, int isNewBetClass, int existUnJoinNewBet, int couponAmount, int allCouponAmount, String homeJumpUrl, String newBetJumpUrl) {
        this.classId = classId;
        this.todayComplete = todayComplete;
        this.fullComplete = fullComplete;
        this.startRunTime = startRunTime;
        this.title = title;

        this.isNewBetClass = isNewBetClass;
        this.existUnJoinNewBet = existUnJoinNewBet;
        this.couponAmount = couponAmount;
        this.allCouponAmount = allCouponAmount;
        this.homeJumpUrl = homeJumpUrl;
        this.newBetJumpUrl = newBetJumpUrl;
    }

    public int getAllCouponAmount() {
        return allCouponAmount;
    }

    public void setAllCouponAmount(int allCouponAmount) {
        this.allCouponAmount = allCouponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getNewBetJumpUrl() {
        return newBetJumpUrl;
    }

    public void setNewBetJumpUrl(String newBetJumpUrl) {
        this.newBetJumpUrl = newBetJumpUrl;
    }

    public int getExistUnJoinNewBet() {
        return existUnJoinNewBet;
    }

    public void setExistUnJoinNewBet(int existUnJoinNewBet) {
        this.existUnJoinNewBet = existUnJoinNewBet;
    }

    public int getIsNewBetClass() {
        return isNewBetClass;
    }

    public void setIsNewBetClass(int isNewBetClass) {
        this.isNewBetClass = isNewBetClass;
    }

    public String getHomeJumpUrl() {
        return homeJumpUrl;
    }

    public void setHomeJumpUrl(String homeJumpUrl) {
        this.homeJumpUrl = homeJumpUrl;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * Only exactly 1 counts as complete; 0, 2 or any other value reads as not complete.
     */
    public boolean isTodayComplete() {
        return todayComplete == 1;
    }

    public void setTodayComplete(int todayComplete) {
        this.todayComplete = todayComplete;
    }

    public boolean isFullComplete() {
        return fullComplete == 1;
    }

    public void setFullComplete(int fullComplete) {
        this.fullComplete = fullComplete;
    }

    public int getFullComplete() {
        return fullComplete;
    }

    public int getTodayComplete() {
        return todayComplete;
    }

    public int getStartRunTime() {
        return startRunTime;
    }

    public void setStartRunTime(int startRunTime) {
        this.startRunTime = startRunTime;
    }

    /**
     * Multiplying by 1000L makes the product a long: 3,000,000 seconds times an int 1000 would
     * pass Integer.MAX_VALUE (2,147,483,647) and wrap negative. Returns true while the start lies
     * in the future; an unset 0 gives false.
     */
    public boolean isNotStart() {
        return getStartRunTime() * 1000L > System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
