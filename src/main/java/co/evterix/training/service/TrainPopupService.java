/*
 * Decides, for each intent, which training-progress summary to broadcast on the default EventBus
 * as a TrainDayState. When the cache has no current user plan, it takes the passed plan and looks
 * for a history entry with the same start and end datelines. It posts that entry through
 * onHistoryLoaded, or asks the history presenter to load history when none matches. When a current
 * plan exists, it posts only if the plan's status is 1, no popup is recorded for its user plan id,
 * and the plan definition is cached. currentPlan links the intent path to onHistoryLoaded.
 */
package co.evterix.training.service;

import android.app.IntentService;
import android.content.Intent;

import app.loading.NoOpLoadingView;
import app.rx.SafeSubscriber;
import app.training.listener.UserPlanCallback;
import app.training.mvp.TrainPlanHistoryPresenter;
import app.training.mvp.TrainPlanHistoryView;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserHisTrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import training.cache.TrainPlanCache;
import training.cache.UserTrainPlanCache;
import training.model.TrainDayState;

import rx.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class TrainPopupService extends IntentService implements UserPlanCallback {
    /**
     * Looks up the TrainPlan by plan id, which supplies the plan type and, for running plans, the
     * name.
     */
    public TrainPlanCache userPlanStore;
    /**
     * Supplies the current plan, the passed plan, the cached history list and the per-user-plan
     * popup-shown check.
     */
    public UserTrainPlanCache trainPlanCatalog;
    /**
     * Built with this service as its callback, so history lists it loads arrive in
     * onHistoryLoaded.
     */
    public TrainPlanHistoryView presenter;
    /**
     * Set only on the no-current-plan path; onHistoryLoaded returns early while it is null.
     */
    public UserTrainPlan currentPlan;


    public TrainPopupService() {
        super("TrainPopup");

        userPlanStore = new TrainPlanCache();
        trainPlanCatalog = new UserTrainPlanCache();
        presenter = new TrainPlanHistoryPresenter(this, new NoOpLoadingView());
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // A null result selects the history path; a non-null one selects the in-progress path.
        UserTrainPlan p = trainPlanCatalog.getCurrentUserTrainPlan();
        //无正在训练计划，展示历史训练
        if (p == null) {
            //查询历史训练，显示历史训练
            currentPlan = trainPlanCatalog.getPassPlan();
            // Without a passed plan there is nothing to show, so nothing is posted.
            if (currentPlan == null) {
                return;
            }
            // Tries the cached history first; a match avoids a reload.
            UserHisTrainPlan hisTrainPlan = findMatchingHistory(currentPlan, trainPlanCatalog.getUserHisTrainPlans());
            //找不到匹配的历史训练时重新加载，否则直接显示
            if (hisTrainPlan == null) {
                // No cached entry shares both datelines, so fresh history is requested from the
                // presenter.
                presenter.loadHistoryPlans();
            } else {
                // Wraps the single match in a list so it goes through the same matching and
                // posting steps as a loaded list.
                onHistoryLoaded(Arrays.asList(hisTrainPlan));
            }
            //展示进行中的训练
        } else {
            int status = p.getStatus();
            // Any status other than 1 posts nothing.
            if(status != 1){
                return;
            }
            int userPlanId = p.getUserPlanId();
            //已经弹出过，不在弹出
            if (trainPlanCatalog.isPopupShown(userPlanId)) {
                return;
            }
            //查询当前训练计划名字
            TrainPlan tPlan = userPlanStore.loadTrainPlan(p.getPlanId());
            if (tPlan == null) {
                return;
            }
            String planName = tPlan == null ? "" : tPlan.getPlanName();
            // The summary takes the name, status, run mileage, training count, finish percent,
            // finish rank and plan type, in that order.
            TrainDayState.PlanSummary planSummary = new TrainDayState.PlanSummary(planName, status, p.getRunMileage(), p.getDoTrainNum(), p.getFinishPercent(), p.getFinishRank(),tPlan.getPlanType());
            //显示进行中的训练进度值
            postTrainStatus(planSummary, userPlanId);
        }


    }


    @Override
    public void onHistoryLoaded(List<UserHisTrainPlan> plans) {
        // The work is done in doOnNext on an io thread; there is no observeOn, so the EventBus
        // post also happens there, and the subscriber's onNext is empty.
        Observable.just("")
                .doOnNext(o -> {
                    if (currentPlan == null) {
                        return;
                    }
                    //寻找匹配的的历史训练，展示名字
                    UserHisTrainPlan hisTrainPlanFound = findMatchingHistory(currentPlan, plans);
                    if (hisTrainPlanFound == null) {
                        return;
                    }

                    //已经弹出过，不在弹出
                    int userPlanId = currentPlan.getUserPlanId();
                    if (trainPlanCatalog.isPopupShown(userPlanId)) {
                        return;
                    }

                    // Status, name and finish percent come from the history entry, while mileage,
                    // training count and rank come from currentPlan.
                    int status = hisTrainPlanFound.getStatus();
                    //查询当前训练计划名字
                    TrainPlan tPlan = userPlanStore.loadTrainPlan(currentPlan.getPlanId());
                    if (tPlan == null) {
                        return;
                    }
                    TrainDayState.PlanSummary planSummary = new TrainDayState.PlanSummary(hisTrainPlanFound.getPlanName(), status, currentPlan.getRunMileage(), currentPlan.getDoTrainNum(), hisTrainPlanFound.getFinishPercent(), currentPlan.getFinishRank(),tPlan.getPlanType());
                    postTrainStatus(planSummary, userPlanId);

                })
                .subscribeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });

    }


    @Override
    public void onPlanLoaded(UserTrainPlan p) {

    }

    /**
     * Wraps the summary and user plan id in a TrainDayState and posts it to the default EventBus.
     */
    public void postTrainStatus(TrainDayState.PlanSummary planSummary, int userPlanId) {
        EventBus.getDefault().post(new TrainDayState(planSummary, userPlanId));
    }

    /**
     * 寻找具体的结束训练
     *
     * @param utp         用户训练计划
     * @param hisTrainPls 用户历史训练计划
     * @return 匹配的用户历史训练计划
     */
    public UserHisTrainPlan findMatchingHistory(UserTrainPlan utp, List<UserHisTrainPlan> hisTrainPls) {
        // Returns the first entry in list order whose start and end datelines both equal the
        // plan's; an empty list gives null, and a null list throws NullPointerException in the
        // for-each.
        for (UserHisTrainPlan hisUtp : hisTrainPls) {
            if (hisUtp.getTrainStartDateline() == utp.getTrainStartDateline()
                    && hisUtp.getTrainEndDateline() == utp.getTrainEndDateline()) {
                return hisUtp;
            }
        }
        return null;
    }

}
