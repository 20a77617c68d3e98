/*
 * Declares training data: refresh, clear, and a query for the trainings between two long time
 * bounds.
 */
package app.provider;

import co.evterix.app.bean.PublicDateTraining;

import java.util.List;

public interface TrainingProvider2 {

    /**
     * 刷新训练
     */
    void refreshTraining();

    /**
     * 清除训练
     */
    void clearTraining();

    /**
     * 获取时间段内的训练
     */
    List<PublicDateTraining> getTrainings(long fromTime, long toTime);
}
