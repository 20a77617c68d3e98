/*
 * Declares the training-host reads for one user's plans: the plan in progress, the plan history
 * list, one history entry, the make-up (repair) training and a schedule preview. One write records
 * a repair run. Results arrive as rx Observables; the UserTrainPlan and UserHisTrainPlan results
 * match the types that UserTrainPlanCache saves.
 */
package training.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.training.bean.TrainRepair;
import co.evterix.training.bean.UserHisTrainPlan;
import co.evterix.training.bean.UserTrainPlan;

import api.meta.SyncMethodAnnotation;
import api.meta.MessageAnnotation;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.training)
public interface UserTrainPlanApi {
    /**
     * 获取用户历史计划详情
     */
    @SyncMethodAnnotation("getUserHisPlanDetail")
    Observable<UserTrainPlan> getUserHisTrainPlan(@ParamAnnotation("userplanId") int userplanId);

    /**
     * 获取用户计划历史
     */
    @SyncMethodAnnotation("getUserHisTrainPlans")
    Observable<List<UserHisTrainPlan>> getUserHisTrainPlans();

    /**
     * 获取用户正在进行的计划
     */
    @SyncMethodAnnotation("getUserProceedTrainPlan")
    Observable<UserTrainPlan> getUserProceedTrainPlan();

    /**
     * 获取用户的补卡训练
     */
    @SyncMethodAnnotation("getUserRepairTrainPlan")
    Observable<TrainRepair> getUserRepairTrainPlan();

    /**
     * @param planId         计划ID
     * @param timeZone       时区
     * @param trainDays      训练日
     * @param trainStartDate 开始日期
     * @return 返回用户计划详情
     */
    @SyncMethodAnnotation("showUserTrainPlanScheduling")
    Observable<UserTrainPlan> getUserTrainPlanScheduling(@ParamAnnotation("planId") int planId,
                                                         @ParamAnnotation("timeZone") int timeZone, @ParamAnnotation("trainDays") String trainDays,
                                                         @ParamAnnotation("trainStartDateline") int trainStartDate);

    /**
     * 补跑
     */
    @SyncMethodAnnotation("repairUserTrainPlanDetail")
    @MessageAnnotation
    Observable<String> repairUserTrainPlanDetail(@ParamAnnotation("userplandetailId") int userplandetailId,
                                                 @ParamAnnotation("timeZone") int timeZone,
                                                 @ParamAnnotation("repairEndDateline") int repairEndDate);

}
