/*
 * Pairs a plan's day detail with the user's progress for display, built through one of two
 * constructors for two kinds of row. Being Serializable lets it travel in an Intent or Bundle,
 * which works only if UserTrainPlanDetail and PlanDetail are serializable too.
 */
package co.evterix.training.bean;

import java.io.Serializable;

/**
 * One day of a plan as shown: the plan's day detail paired with the user's progress on it.
 */
public class TrainData implements Serializable {

    public String planTime;
    public String planName;
    public String planImg;
    public int schedule;
    public UserTrainPlanDetail userTrainPlanDetail;
    public PlanDetail planDetail;

    /**
     * Row keyed by date: planName and planImg stay null and schedule stays 0.
     */
    public TrainData(String planTime, UserTrainPlanDetail userTrainPlanDetail, PlanDetail planDetail) {
        this.planTime = planTime;
        this.userTrainPlanDetail = userTrainPlanDetail;
        this.planDetail = planDetail;
    }

    /**
     * Row for a named plan with its image and schedule; planTime stays null.
     */
    public TrainData(String planName, String planImg, int schedule, UserTrainPlanDetail userTrainPlanDetail, PlanDetail planDetail) {
        this.planName = planName;
        this.planImg = planImg;
        this.schedule = schedule;
        this.userTrainPlanDetail = userTrainPlanDetail;
        this.planDetail = planDetail;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanImg() {
        return planImg;
    }

    public int getSchedule() {
        return schedule;
    }

    public UserTrainPlanDetail getUserTrainPlanDetail() {
        return userTrainPlanDetail;
    }

    public PlanDetail getPlanDetail() {
        return planDetail;
    }
}
