/*
 * Declares loading a training plan's details by id.
 */
package app.training.mvp;

import app.base.Unsubscribable;

public interface PlanDetailView extends Unsubscribable {

    // 加载训练计划详情
    public void getPlanDetails(int planId);

}
