/*
 * Holds one training plan: its summary fields plus the day details Gson reads from the plandetails
 * key. getPlanDetailMap builds a fresh id-to-detail map on each call. It always adds a rest entry
 * under key 0 taken from getRestPlanDetail, so id 0 resolves to a rest day even when the plan
 * lists no rest item.
 */
package co.evterix.training.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainPlan implements Serializable {

    /**
     * These name plan types by number; setPlanType accepts any int, since nothing here checks the
     * range.
     */
    public static final int PLANTYPE_DEFAULT = 0;
    public static final int PLANTYPE_BEGINNER = 1;
    public static final int PLANTYPE_10K = 2;
    public static final int PLANTYPE_HALF = 3;
    public static final int PLANTYPE_FULL = 4;

    public String planTarget = "";

    public int planOrder;

    public String planBg = "";

    public String planName = "";

    public int delayNum;

    public int planType;

    public int runNum;

    public int timeSpan;

    public int totalMileage;

    @SerializedName("plandetails")
    public List<PlanDetail> planDetails = new ArrayList<>();

    public int trainNum;

    public String planContent = "";

    public int planId;

    public String planImg = "";

    public String planSmallImg = "";

    public String getPlanSmallImg() {
        return planSmallImg;
    }

    public String getPlanBg() {
        return planBg;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public String getPlanContent() {
        return planContent;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanImg() {
        return planImg;
    }

    public int getPlanType() {
        return planType;
    }

    public int getRunNum() {
        return runNum;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public int getTotalMileage() {
        return totalMileage;
    }

    public int getTrainNum() {
        return trainNum;
    }

    public void setDelayNum(int delayNum) {
        this.delayNum = delayNum;
    }

    public void setPlanBg(String planBg) {
        this.planBg = planBg;
    }

    public void setPlanContent(String planContent) {
        this.planContent = planContent;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanImg(String planImg) {
        this.planImg = planImg;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setRunNum(int runNum) {
        this.runNum = runNum;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public void setTrainNum(int trainNum) {
        this.trainNum = trainNum;
    }

    public String getPlanTarget() {
        return planTarget;
    }

    public int getPlanOrder() {
        return planOrder;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanTarget(String planTarget) {
        this.planTarget = planTarget;
    }

    public void setPlanOrder(int planOrder) {
        this.planOrder = planOrder;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanSmallImg(String planSmallImg) {
        this.planSmallImg = planSmallImg;
    }

    public List<PlanDetail> getPlanDetails() {
        return planDetails;
    }

    public void setPlanDetails(List<PlanDetail> planDetails) {
        this.planDetails = planDetails;
    }

    @NonNull
    public Map<Integer, PlanDetail> getPlanDetailMap() {
        Map<Integer, PlanDetail> map = new HashMap<>();
        for (PlanDetail t : planDetails) {
            // A later detail with the same id replaces an earlier one in the map.
            map.put(t.getPlanDetailId(), t);
        }
        PlanDetail rest = getRestPlanDetail();
        // Written last, so the rest entry overrides any listed detail whose own id is 0.
        map.put(0, rest);
        return map;
    }

    /**
     * 取计划中的休息项，没有时创建一个默认的休息项，其id固定为0
     */
    public PlanDetail getRestPlanDetail() {
        PlanDetail restPlanDetail = null;
        for (PlanDetail planDetail : planDetails) {
            if (planDetail.getDetailType() == PlanDetail.REST) {
                // Copying keeps the listed detail's real id intact when the copy's id is set to 0
                // below.
                restPlanDetail = new PlanDetail(planDetail);
                break;
            }
        }
        // A plan without a rest item, including an empty plan, still gets a REST detail, with an
        // empty description, zero seconds and meters, and no video.
        if (restPlanDetail == null) {
            restPlanDetail = new PlanDetail();
            restPlanDetail.setDetailName("休息");
            restPlanDetail.setDetailType(PlanDetail.REST);
        }

        // Id 0 is the key under which getPlanDetailMap files this entry.
        restPlanDetail.setPlanDetailId(0);
        return restPlanDetail;
    }


}
