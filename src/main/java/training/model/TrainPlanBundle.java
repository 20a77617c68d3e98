/*
 * Holds a UserTrainPlan and a TrainData in final fields. Both references are fixed at
 * construction, but the objects they point to can still change.
 */
package training.model;

import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.UserTrainPlan;

public class TrainPlanBundle {
    public final UserTrainPlan userTrainPlan;
    public final TrainData trainData;

    public TrainPlanBundle(UserTrainPlan userTrainPlan, TrainData trainData) {
        this.userTrainPlan = userTrainPlan;
        this.trainData = trainData;
    }

    public TrainData getTrainData() {
        return trainData;
    }

    public UserTrainPlan getUserTrainPlan() {
        return userTrainPlan;
    }
}
