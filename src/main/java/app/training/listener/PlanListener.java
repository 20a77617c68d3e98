package app.training.listener;

import co.evterix.training.bean.TrainPlan;

/**
 * Told when a training plan has been picked and loaded.
 */
public interface PlanListener {
    void onPlanSelected(TrainPlan plan);
}
