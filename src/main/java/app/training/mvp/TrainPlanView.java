/*
 * Declares the training plan actions: joining with a level, weekdays and time, stop feedback,
 * history deletion, finishing and terminating.
 */
package app.training.mvp;

import app.base.Unsubscribable;

public interface TrainPlanView extends Unsubscribable {

    public void joinTrainPlan(int planId, int mCurrentLevel, int[] mWeekdays, int trainTime, String source);

    public void addStopReason(int id, String reason);

    public void deleteTrainPlanHis(int id);

    public void finishTrainPlan(int selectedId);

    public void terminateTrainPlan(int selectedId);

}
