/*
 * Represents one day's training-plan task as a DateObject spanning that day, with plan, task, type
 * and completion data copied in by the constructors.
 */
package co.evterix.app.bean;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

/**
 * 每日-训练任务
 */
public class PublicDateTraining extends DateObject {

    // 1:跑步  2:休息  3：力量相当于休息
    public transient static final int RUN = 1;
    public transient static final int REST = 2;
    public transient static final int STRENGTH = 3;

    public int planId; // 训练计划id
    public int planDetailId; // 训练计划详情id
    public int userPlanId; // 用户训练计划id
    public String planName; // 计划名称
    public String detailName; // 任务名称
    public boolean isCompleted; // 该任务是否已完成
    public int detailType;//任务类型

    /**
     * Start and end come from two separate DateTime.now() calls, so they can differ by a few
     * milliseconds.
     */
    public PublicDateTraining() {
        super(DateTime.now(), DateTime.now());
    }

    public PublicDateTraining(@NonNull DateTime sTime, int planId, int planDetailId, int userPlanId, String planName, String detailName, int detailType, boolean isCompleted) {
        // The end is one second before the same time on the next day: a start of 00:00:00 gives an
        // end of 23:59:59, and a start of 08:30:00 ends at 08:29:59 the next day. sTime must not
        // be null, because plusDays is called on it.
        super(sTime, sTime.plusDays(1).minusSeconds(1));
        this.planId = planId;
        this.planDetailId = planDetailId;
        this.userPlanId = userPlanId;
        this.planName = planName;
        this.detailName = detailName;
        this.isCompleted = isCompleted;
        this.detailType = detailType;
    }

    public PublicDateTraining(long time, int planId, int planDetailId, int userPlanId, String planName, String detailName, int detailType, boolean isCompleted) {
        // Joda's DateTime(long) reads time as epoch milliseconds in the JVM's default time zone,
        // and the result goes on to the DateTime constructor.
        this(new DateTime(time), planId, planDetailId, userPlanId, planName, detailName, detailType, isCompleted);
    }

    public int getDetailType() {
        return detailType;
    }

    public int getPlanDetailId() {
        return planDetailId;
    }

    public void setPlanDetailId(int planDetailId) {
        this.planDetailId = planDetailId;
    }

    public int getUserPlanId() {
        return userPlanId;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getDetailName() {
        return detailName;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public String toString() {
        // The completion flag is shown as text rather than true or false.
        return  "{ " + planName + ", " + detailName + ", " + (isCompleted?"已完赛":"未完赛") + ", " + super.toString();
    }
}
