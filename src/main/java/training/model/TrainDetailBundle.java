/*
 * Pairs a map of TrainDetailPlanData, keyed by Integer, with a remark string.
 */
package training.model;

import co.evterix.training.bean.TrainDetailPlanData;

import java.util.Map;

public class TrainDetailBundle {

    public Map<Integer, TrainDetailPlanData> trainDetails;

    /**
     * The only constructor always overwrites this "" default, so passing null leaves remark null.
     */
    public String remark = "";

    public TrainDetailBundle(Map<Integer, TrainDetailPlanData> trainDetails, String remark) {
        this.trainDetails = trainDetails;
        this.remark = remark;
    }

    public Map<Integer, TrainDetailPlanData> getTrainDetails() {
        return trainDetails;
    }

    public String getRemark() {
        return remark;
    }
}
