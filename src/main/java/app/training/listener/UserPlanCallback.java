package app.training.listener;

import java.util.List;

import co.evterix.training.bean.UserHisTrainPlan;
import co.evterix.training.bean.UserTrainPlan;

/**
 * Receives one user plan or the user's plan history.
 */
public interface UserPlanCallback {
    void onPlanLoaded(UserTrainPlan plan);

    void onHistoryLoaded(List<UserHisTrainPlan> plans);
}
