/*
 * Holds one user's enrolment in a training plan as a serializable record filled from JSON by Gson,
 * with one detail entry per scheduled day; getDetailOrder finds a day's position in that list by
 * its plan detail id.
 */
package co.evterix.training.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserTrainPlan implements Serializable {

  /**
   * Status codes for the plan as a whole; nothing in this class checks status against them.
   */
  public static final int NOT_FINISH = 0;
  public static final int FINISH = 1;

  public int status;
  /**
   * TrainingProvider.getTrainings multiplies the start and end datelines by 1000L before comparing
   * them with millisecond bounds, so they hold seconds.
   */
  public int trainEndDateline;
  @SerializedName("userplanId")
  public int userPlanId;


  public int planId;
  // runMileage：跑步量
  public int runMileage;
  public int finishPercent;
  public int doTrainNum;
  public int doDelayNum;
  public int trainStartDateline;
  public int timeZone;
  public int timeSpan;
  /**
   * Starts as an empty list, so a freshly built object can be iterated at once; setUserPlanDetails
   * can replace it with any list, null included.
   */
  public List<UserTrainPlanDetail> userPlanDetails = new ArrayList<>();

  public int finishRank;


  /**
   * Scans from the front and returns the index of the first entry whose planDetailId matches. If
   * nothing matches it returns 0, the same as a match at the first entry. For example, with ids
   * [7, 9, 7], detailId 7 gives 0, 9 gives 1 and 5 gives 0.
   */
  public int getDetailOrder(int detailId) {
    for (int i = 0; i < userPlanDetails.size(); i++) {
      if (detailId == userPlanDetails.get(i).getPlanDetailId()) {
        return i;
      }
    }
    return 0;
  }


  public int getDoDelayNum() {
    return doDelayNum;
  }

  public int getDoTrainNum() {
    return doTrainNum;
  }

  public int getFinishPercent() {
    return finishPercent;
  }

  public int getFinishRank() {
    return finishRank;
  }

  public int getPlanId() {
    return planId;
  }

  public int getRunMileage() {
    return runMileage;
  }

  public int getStatus() {
    return status;
  }

  public int getTimeSpan() {
    return timeSpan;
  }

  public int getTimeZone() {
    return timeZone;
  }

  public int getTrainEndDateline() {
    return trainEndDateline;
  }

  public int getTrainStartDateline() {
    return trainStartDateline;
  }

  /**
   * Returns the stored list itself, so changes the caller makes to it alter this plan.
   */
  public List<UserTrainPlanDetail> getUserPlanDetails() {
    return userPlanDetails;
  }

  public int getUserPlanId() {
    return userPlanId;
  }

  public void setDoDelayNum(int doDelayNum) {
    this.doDelayNum = doDelayNum;
  }

  public void setDoTrainNum(int doTrainNum) {
    this.doTrainNum = doTrainNum;
  }

  public void setFinishPercent(int finishPercent) {
    this.finishPercent = finishPercent;
  }

  public void setFinishRank(int finishRank) {
    this.finishRank = finishRank;
  }

  public void setPlanId(int planId) {
    this.planId = planId;
  }

  public void setRunMileage(int runMileage) {
    this.runMileage = runMileage;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTimeSpan(int timeSpan) {
    this.timeSpan = timeSpan;
  }

  public void setTimeZone(int timeZone) {
    this.timeZone = timeZone;
  }

  public void setTrainEndDateline(int trainEndDateline) {
    this.trainEndDateline = trainEndDateline;
  }

  public void setTrainStartDateline(int trainStartDateline) {
    this.trainStartDateline = trainStartDateline;
  }

  public void setUserPlanDetails(List<UserTrainPlanDetail> userPlanDetails) {
    this.userPlanDetails = userPlanDetails;
  }

  public void setUserPlanId(int userPlanId) {
    this.userPlanId = userPlanId;
  }

}
