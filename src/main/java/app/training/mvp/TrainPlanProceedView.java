package app.training.mvp;

import app.base.Unsubscribable;

/**
 * Operations for the plan currently in progress.
 */
public interface TrainPlanProceedView extends Unsubscribable {
    /**
     * 获取正在进行的计划
     */
    void getUserProceedTrainPlan();

    /**
     * 定期获取进行中的计划接口
     *
     * @param planId    计划ID
     * @param day       定期周期
     * @param situation 训练情况
     */
    void loadScheduledPlan(int planId, int[] day, int situation);
}
