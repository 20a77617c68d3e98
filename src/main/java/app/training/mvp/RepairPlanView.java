/*
 * Declares checking and submitting a training plan repair.
 */
package app.training.mvp;

import app.base.Unsubscribable;

public interface RepairPlanView extends Unsubscribable {

    //判定是否修复补跑
    public void getUserRepairTrainPlan();

    public void repairPlanDetail(int i);
}
