/*
 * Holds one scheduled training day for display: its date, type, name, duration, distance, image,
 * completion flag and week and day labels. Most setters just assign. setTrainDateline also derives
 * isToday, year and month from the timestamp, so those three match the date only when it is set
 * through that method.
 */
package co.evterix.training.bean;

public class TrainDetailPlanData {

    public String getDatailWeek() {
        return datailWeek;
    }

    public String getDetailDay() {
        return detailDay;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public String getDetailName() {
        return detailName;
    }

    public int getMeter() {
        return meter;
    }

    public int getMonth() {
        return month;
    }

    public int getPlanDetailId() {
        return planDetailId;
    }

    public int getSeconds() {
        return seconds;
    }

    public long getTrainDateline() {
        return trainDateline;
    }

    public String getTrainPlanImg() {
        return trainPlanImg;
    }

    public int getTrainType() {
        return trainType;
    }

    public int getUserPlanDetailId() {
        return userPlanDetailId;
    }

    public int getYear() {
        return year;
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * This reports only what setTrainDateline computed and reads no clock itself.
     */
    public boolean isToday() {
        return isToday;
    }

    /**
     * 计划训练日期
     */
    public long trainDateline;

    /**
     * 计划id
     */
    public int userPlanDetailId;

    /**
     * 训练 计划id
     */
    public int planDetailId;

    /**
     * 训练类型 计划类型（1:跑步，2:休息，3:力量）
     */
    public int trainType;

    /**
     * 训练计划名称
     */
    public String detailName;

    /**
     * 训练时长
     */
    public int seconds;

    /**
     * 训练距离
     */
    public int meter;

    /**
     * 训练详情
     */
    public String detailDesc;

    /**
     * 训练图片
     */
    public String trainPlanImg = "";

    /**
     * 是否完成计划
     */
    public boolean isFinish;

    /**
     * 训练时间 所在第几周，例如：1/4
     */
    public String datailWeek;

    /**
     * 训练时间 第几天，例如：周四
     */
    public String detailDay;

    /**
     * 是否今天
     */
    public boolean isToday;

    /**
     * 训练年
     */
    public int year;

    /**
     * 训练月
     */
    public int month;

    public void setDatailWeek(String datailWeek) {
        this.datailWeek = datailWeek;
    }

    public void setDetailDay(String detailDay) {
        this.detailDay = detailDay;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public void setFinish(boolean finish) {
        this.isFinish = finish;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public void setPlanDetailId(int planDetailId) {
        this.planDetailId = planDetailId;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setTrainDateline(long dateline) {
        this.trainDateline = dateline;
        // isToday is fixed at call time by comparing the millis of JRDate values built from the
        // current clock and from dateline, so it does not change later as the day turns.
        JRDate today = new JRDate(System.currentTimeMillis());
        JRDate date = new JRDate(dateline);
        isToday = today.getTimeInMillis() == date.getTimeInMillis();
        // year and month have no setters of their own, so writing trainDateline directly skips
        // this step and leaves them and isToday stale.
        this.year = date.getYear();
        this.month = date.getMonth();
    }

    public void setTrainPlanImg(String trainPlanImg) {
        this.trainPlanImg = trainPlanImg;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public void setUserPlanDetailId(int userPlanDetailId) {
        this.userPlanDetailId = userPlanDetailId;
    }
}
