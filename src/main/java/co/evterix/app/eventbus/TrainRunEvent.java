/*
 * Describes a run to start: a mode chosen from three constants, a mode-dependent target value and
 * a track id.
 */
package co.evterix.app.eventbus;

/**
 * 开始训练跑步操作事件
 */
public class TrainRunEvent {
    /**
     * 普通跑步模式，不训练
     */
    public static final int TRAIN_RUN_NORMAL = 0;
    /**
     * 距离模式跑步，需要知道结束距离
     */
    public static final int TRAIN_RUN_DISTANCE = 1;
    /**
     * 时间模式跑步，需要知道结束时间
     */
    public static final int TRAIN_RUN_TIME = 2;
    /**
     * Defaults to normal mode, in which mTrainRunData carries no target.
     */
    public int mTrainRunMode = TRAIN_RUN_NORMAL;
    /**
     * Holds the end distance in distance mode or the end time in time mode; its units are set by
     * the callers.
     */
    public int mTrainRunData;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    public int mTrackId;

    public int getTrackId() {
        return mTrackId;
    }

    public int getmTrainRunData() {
        return mTrainRunData;
    }

    public int getmTrainRunMode() {
        return mTrainRunMode;
    }

    public void setTrackId(int mTrackId) {
        this.mTrackId = mTrackId;
    }

    public void setmTrainRunData(int mTrainRunData) {
        this.mTrainRunData = mTrainRunData;
    }

    public void setmTrainRunMode(int mTrainRunMode) {
        this.mTrainRunMode = mTrainRunMode;
    }

    public TrainRunEvent(int trainRunMode, int trainRunData) {
        this.mTrainRunMode = trainRunMode;
        this.mTrainRunData = trainRunData;
    }

    public TrainRunEvent(int trainRunMode, int trainRunData, int trackId) {
        this.mTrainRunMode = trainRunMode;
        this.mTrainRunData = trainRunData;
        this.mTrackId = trackId;
    }

    /**
     * Leaves normal mode, data 0 and track id 0.
     */
    public TrainRunEvent() {
    }
}
