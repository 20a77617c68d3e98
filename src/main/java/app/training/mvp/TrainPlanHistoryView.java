/*
 * Contract for requesting one past training plan by id or the full history list.
 */
package app.training.mvp;

import app.base.Unsubscribable;

public interface TrainPlanHistoryView extends Unsubscribable {

    /**
     * 获取训练计划历史
     *
     * @param planId 计划ID
     */
    void getUserHisTrainPlan(int planId);

    /**
     * 获取历史训练计划列表
     */
    void loadHistoryPlans();
}
