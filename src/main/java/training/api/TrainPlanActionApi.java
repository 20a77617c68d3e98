/*
 * Declares training-host calls that change a user's plan: joining one, finishing or annotating a
 * day, adding a stop reason, deleting history and terminating a plan. Five return a String
 * Observable tagged @MessageAnnotation("msg"). terminateTrainPlan returns an Integer and has no
 * message annotation.
 */
package training.api;

import co.evterix.app.api.PriradexHost;

import api.meta.SyncMethodAnnotation;
import api.meta.MessageAnnotation;
import api.meta.ParamAnnotation;

import rx.Observable;

@PriradexHost(PriradexHost.Host.training)
public interface TrainPlanActionApi {
    /**
     * 添加放弃计划文字
     */
    @SyncMethodAnnotation("addStopReason")
    @MessageAnnotation("msg")
    Observable<String> addStopReason(@ParamAnnotation("userplanHisId") int userPlanHisId, @ParamAnnotation("reason") String reason);

    /**
     * 删除计划历史记录
     */
    @SyncMethodAnnotation("deleteTrainPlanHis")
    @MessageAnnotation("msg")
    Observable<String> deleteTrainPlanHis(@ParamAnnotation("userplanId") int userplanId);

    /**
     * 完成训练
     */
    @SyncMethodAnnotation("finishUserTrainPlanDetail")
    @MessageAnnotation("msg")
    Observable<String> finishUserTrainPlanDetail(@ParamAnnotation("userplandetailId") int userplandetailId);

    /**
     * 加入计划
     */
    @SyncMethodAnnotation("joinUserTrainPlan")
    @MessageAnnotation("msg")
    Observable<String> joinUserTrainPlan(@ParamAnnotation("planId") int planId,
                                         @ParamAnnotation("timeZone") int timeZone, @ParamAnnotation("trainDays") String trainDays,
                                         @ParamAnnotation("trainStartDateline") int trainStartDateline);

    /**
     * 终止计划
     */
    @SyncMethodAnnotation("terminateTrainPlan")
    Observable<Integer> terminateTrainPlan(@ParamAnnotation("userplanId") int userplanId);

    /**
     * 填写训练笔记
     */
    @SyncMethodAnnotation("updateUserTrainPlanDetail")
    @MessageAnnotation("msg")
    Observable<String> updateUserTrainPlanDetail(@ParamAnnotation("userplandetailId") int userplandetailId, @ParamAnnotation("trainRemark") String trainRemark);
}
