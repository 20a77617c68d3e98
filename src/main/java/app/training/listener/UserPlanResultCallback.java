package app.training.listener;

import co.evterix.training.bean.UserTrainPlan;

/**
 * Result of saving or fetching the user's plan in progress.
 */
public interface UserPlanResultCallback {
    void onPlanSaved(UserTrainPlan userPlan);

    void onPlanCleared();

    void onPlanSaveFailed(Throwable e, UserTrainPlan userPlan);
}
