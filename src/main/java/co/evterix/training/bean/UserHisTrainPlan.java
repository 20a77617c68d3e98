/*
 * Gson maps a history entry onto these fields by name, except where a key is renamed. planName and
 * planImg start empty, so a missing key leaves "" instead of null. The getters return the fields
 * unchanged.
 */
package co.evterix.training.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One plan in the user's training history; the datelines are in seconds.
 */
public class UserHisTrainPlan {

    /**
     * The JSON key is "userplanId" with a lower-case p; without this mapping the field would stay
     * 0.
     */
    @SerializedName("userplanId")
    public int userPlanId;
    public int planId;
    public String planName = "";
    public String planImg = "";
    public int status;
    public int finishPercent;
    public int trainStartDateline;
    public int trainEndDateline;

    public int getUserPlanId() {
        return userPlanId;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanImg() {
        return planImg;
    }

    public int getStatus() {
        return status;
    }

    public int getFinishPercent() {
        return finishPercent;
    }

    public int getTrainStartDateline() {
        return trainStartDateline;
    }

    public int getTrainEndDateline() {
        return trainEndDateline;
    }
}
