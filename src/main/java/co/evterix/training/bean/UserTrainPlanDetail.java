/*
 * One scheduled training day in a user's plan. It links the shared plan detail (planDetailId) to
 * the user's own record (userPlanDetailId), with Gson mapping the lower-case JSON keys onto both;
 * isComplete compares detailStatus with FINISH.
 */
package co.evterix.training.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserTrainPlanDetail implements Serializable {

  public static final int NOT_FINISH = 0;
  public static final int FINISH = 1;

  @SerializedName("userplandetailId")
  public int userPlanDetailId;

  @SerializedName("plandetailId")
  public int planDetailId;
  /**
   * Seconds: TrainingProvider.getTrainings multiplies it by 1000 to get milliseconds, and it is a
   * long, so that product cannot overflow.
   */
  public long trainDateline;
  public int detailStatus;
  public int runMeter;
  public String trainRemark;

  public int getDetailStatus() {
    return detailStatus;
  }

  public int getPlanDetailId() {
    return planDetailId;
  }

  public int getRunMeter() {
    return runMeter;
  }

  public long getTrainDateline() {
    return trainDateline;
  }

  public String getTrainRemark() {
    return trainRemark;
  }

  public int getUserPlanDetailId() {
    return userPlanDetailId;
  }

  /**
   * Only a detailStatus of exactly 1 counts as complete; 0 and any other value return false.
   */
  public boolean isComplete() {
    return detailStatus == FINISH;
  }

  public void setDetailStatus(int detailStatus) {
    this.detailStatus = detailStatus;
  }

  public void setPlanDetailId(int planDetailId) {
    this.planDetailId = planDetailId;
  }

  public void setRunMeter(int runMeter) {
    this.runMeter = runMeter;
  }

  public void setTrainDateline(long trainDateline) {
    this.trainDateline = trainDateline;
  }

  public void setTrainRemark(String trainRemark) {
    this.trainRemark = trainRemark;
  }

  public void setUserPlanDetailId(int userPlanDetailId) {
    this.userPlanDetailId = userPlanDetailId;
  }

  /**
   * Prints all six fields; an unset trainRemark appears as 'null' inside the quotes.
   */
  @Override
  public String toString() {
    return "{" +
      "userPlanDetailId=" + userPlanDetailId +
      ", planDetailId=" + planDetailId +
      ", trainDateline=" + trainDateline +
      ", runMeter=" + runMeter +
      ", trainRemark='" + trainRemark + '\'' +
      ", detailStatus=" + detailStatus +
      '}';
  }
}
