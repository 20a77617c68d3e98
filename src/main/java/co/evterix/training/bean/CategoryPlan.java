/*
 * Holds one plan category's summary as public fields with read-only getters. It computes and
 * checks nothing, and since it has no setters, values arrive by direct field writes or a
 * deserializer.
 */
package co.evterix.training.bean;

public class CategoryPlan {

    public int planOrder;//计划阶段
    public String planTarget;
    public String planImg;
    public int planWeekDays;//计划持续周数
    public int delayNum;//延误次数
    public int runNum;//跑步次数
    public int planId;//计划ID
    public String planDesc;//计划简介
    public int timeSpan;//时间跨度
    public int totalMileage;//里程
    public String planName;//计划名称
    public String planBg;//计划背景图片
    /**
     * Nothing here keeps minTimeParam at or below maxTimeParam, so readers should not assume that
     * order.
     */
    public int minTimeParam;//最少跑步次数
    public int maxTimeParam;//最多跑步次数

    public int getPlanOrder() {
        return planOrder;
    }

    public String getPlanTarget() {
        return planTarget;
    }

    public String getPlanImg() {
        return planImg;
    }

    public int getPlanWeekDays() {
        return planWeekDays;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public int getRunNum() {
        return runNum;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public int getTotalMileage() {
        return totalMileage;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanBg() {
        return planBg;
    }

    public int getMinTimeParam() {
        return minTimeParam;
    }

    public int getMaxTimeParam() {
        return maxTimeParam;
    }
}
