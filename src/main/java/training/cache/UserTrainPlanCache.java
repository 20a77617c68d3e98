/*
 * Keeps one user's training state in the per-user "userTrainPlan" store: the current plan, a pass
 * plan, history, a daily loaded flag, the repair-run day and per-plan popup flags. buildTrainData
 * joins the user plan with its TrainPlan definition from TrainPlanCache. It builds one TrainData
 * per day through buildTrainDataList and mapPlanDetails, then picks today's entry by its day
 * offset from the plan start. It relies on saveTrainPlan having cached that definition.
 */
package training.cache;

import android.content.Intent;

import androidx.annotation.Nullable;

import co.evterix.app.bean.JRDate;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserHisTrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.bean.UserTrainPlanDetail;
import co.evterix.training.service.TrainPopupService;

import app.util.KeyValueStore;
import app.util.AppContextHolder;
import app.training.util.DayCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTrainPlanCache {

    public KeyValueStore cache = KeyValueStore.getUserStore("userTrainPlan");

    public void setUserTrainPlanLoaded(boolean loaded) {
        JRDate date = new co.evterix.training.bean.JRDate(System.currentTimeMillis());
        int dayOfYear = date.getDayOfYear();
        int year = date.getYear();
        // Uses the same day-scoped key as TrainPlanCache, minus the plan id, so the flag reads
        // false again from the next calendar day.
        cache.putBoolean("load_user_train_plan_" + year + "_" + dayOfYear, loaded);
    }

    public void saveUserHisTrainPlans(List<UserHisTrainPlan> plans) {
        cache.putObject("userHistoryTrainPlans", plans);
    }

    public void saveUserHisTrainPlan(UserTrainPlan plan) {
        cache.putObject("userHisTrainPlan_" + plan.getUserPlanId(), plan);
    }

    public void savePassPlan(UserTrainPlan plan) {
        // A null plan is ignored and any earlier pass plan stays; clearPassPlan removes it.
        if (plan != null) {
            cache.putObject("pass_plan", plan);
        }
    }

    public TrainData getCurrentTrainData() {
        UserTrainPlan plan = getCurrentUserTrainPlan();
        return buildTrainData(plan);
    }

    public boolean isUserTrainPlanLoaded() {
        JRDate date = new co.evterix.training.bean.JRDate(System.currentTimeMillis());
        int dayOfYear = date.getDayOfYear();
        int year = date.getYear();
        return cache.getBoolean("load_user_train_plan_" + year + "_" + dayOfYear, false);
    }

    public boolean hasRepairRunDay() {
        // True whenever the key exists, including after setRepairRunDay(false) stored -2.
        return cache.contains("repair_run_day");
    }

    public boolean isRepairedToday() {
        // A missing key reads -1 and a false flag stores -2, so only a repaired day can match.
        // Only the day of year is kept, so the year is not compared.
        return cache.getInt("repair_run_day", -1) == new co.evterix.training.bean.JRDate(System.currentTimeMillis()).getDayOfYear();
    }

    public void clearCurrentUserTrainPlan() {
        cache.remove("userTrainPlan_current");
    }

    public void clearPassPlan() {
        cache.remove("pass_plan");
    }

    public void saveCurrentUserTrainPlan(UserTrainPlan plan) {
        cache.putObject("userTrainPlan_current", plan);
    }

    public void markPopupShown(int planId) {
        cache.putBoolean("has_popup_" + planId, true);
    }

    public UserTrainPlan getPassPlan() {
        return cache.getObject("pass_plan", UserTrainPlan.class);
    }

    public void setRepairRunDay(boolean repaired) {
        JRDate date = new co.evterix.training.bean.JRDate(System.currentTimeMillis());
        cache.putInt("repair_run_day", repaired ? date.getDayOfYear() : -2);
    }

    public List<UserHisTrainPlan> getUserHisTrainPlans() {
        return cache.getList("userHistoryTrainPlans", UserHisTrainPlan.class);
    }

    public UserTrainPlan getCurrentUserTrainPlan() {
        return cache.getObject("userTrainPlan_current", UserTrainPlan.class);
    }

    public boolean isPopupShown(int planId) {
        return cache.getBoolean("has_popup_" + planId, false);
    }

    public UserTrainPlan getUserHisTrainPlan(int userplanId) {
        return cache.getObject("userHisTrainPlan_" + userplanId, UserTrainPlan.class);
    }

    public void startTrainPopupService() {
        Intent service = new Intent(AppContextHolder.getContext(), TrainPopupService.class);
        try {
            // Any exception from startService is printed and swallowed, so callers get no signal
            // of failure.
            AppContextHolder.getContext().startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TrainData buildTrainData(UserTrainPlan userPlan) {
        TrainPlanCache trainPlanCache = new TrainPlanCache();
        if (userPlan == null) return null;
        // A null user plan, a missing definition or an empty day list each yield null instead of a
        // TrainData.
        TrainPlan trainPlan = trainPlanCache.loadTrainPlan(userPlan.getPlanId());
        if (trainPlan == null) return null;
        List<TrainData> trainData = buildTrainDataList(trainPlan.getPlanName(), trainPlan.getPlanImg(), userPlan.getFinishPercent(),
                trainPlan.getPlanDetails(), userPlan.getUserPlanDetails());
        if (trainData.size() == 0) return null;
        //今日训练
        long startDate = userPlan.getTrainStartDateline() * 1000L; // 开始日期
        // The start in seconds times 1000 gives milliseconds, and the end is the last millisecond
        // of the final day. Example: a timeSpan of 7 adds 604,800,000, so end = start +
        // 604,799,999.
        long endDate = startDate + userPlan.getTimeSpan() * 24 * 3600 * 1000L - 1L;  // 结束日期的毫秒数
        long nowDate = System.currentTimeMillis();// 当前日期
        int days = DayCalculator.dayOffsetBetween(startDate, endDate, nowDate);
        // A negative offset yields a TrainData with the plan name, image and percent but null day
        // details.
        if (days < 0) {
            return new TrainData(trainPlan.getPlanName(), trainPlan.getPlanImg(), userPlan.getFinishPercent(), null, null);
        }
        // The offset is used directly as a list index, so it must be below the list size, or get
        // throws IndexOutOfBoundsException.
        return trainData.get(days);
    }

    /**
     * Returns one TrainData per entry of whichever list drives it, in that order; buildTrainData
     * uses the position as the day offset. planDetail must be non-null, because mapPlanDetails
     * iterates it.
     */
    public List<TrainData> buildTrainDataList(String planName, String planImg, int schedule, List<PlanDetail> planDetail, @Nullable List<UserTrainPlanDetail> userTrainPlanDetail) {
        Map<Integer, PlanDetail> idMap = mapPlanDetails(planDetail);

        List<TrainData> trainData = new ArrayList<>();

        // With no user details, each plan detail gets a blank UserTrainPlanDetail that carries
        // only its planDetailId.
        if (userTrainPlanDetail == null || userTrainPlanDetail.size() == 0) {
            for (PlanDetail detail : planDetail) {
                UserTrainPlanDetail userTrainPlanDetail1 = new UserTrainPlanDetail();
                userTrainPlanDetail1.setPlanDetailId(detail.getPlanDetailId());
                trainData.add(new TrainData(planName, planImg, schedule, userTrainPlanDetail1, detail));
            }
        } else {
            for (UserTrainPlanDetail item : userTrainPlanDetail) {
                // An id missing from the map gives a null PlanDetail, and id 0 resolves to the
                // rest-day entry.
                TrainData data = new TrainData(planName, planImg, schedule, item, idMap.get(item.getPlanDetailId()));
                trainData.add(data);
            }
        }

        return trainData;
    }

    /**
     * A repeated planDetailId replaces the earlier entry, and the first type-2 detail becomes the
     * rest entry. Example: {3 type 1, 5 type 2, 9 type 2} maps 3, 5 and 9 and puts detail 5 under
     * key 0.
     */
    public final Map<Integer, PlanDetail> mapPlanDetails(List<PlanDetail> planDetail) {
        Map<Integer, PlanDetail> idMap = new HashMap<>();
        PlanDetail restDetail = null;
        for (PlanDetail item : planDetail) {
            idMap.put(item.getPlanDetailId(), item);
            if (restDetail == null && item.getDetailType() == 2) {
                restDetail = item;
            }
        }
        // With no type-2 detail, a blank PlanDetail named 休息日 (rest day) fills in. It is written
        // after the loop, so it replaces any real detail with id 0.
        if (restDetail == null) {
            restDetail = new PlanDetail();
            restDetail.setDetailName("休息日");
        }
        // key 0 holds the rest-day entry
        idMap.put(0, restDetail);
        return idMap;
    }
}
