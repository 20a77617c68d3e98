/*
 * RxJava function that casts each incoming value to Long and returns
 * RecordReplayActivity.isPlayIdle for it.
 */
package app.core.record.activity.replay;

import co.evterix.app.activity.record.replay.RecordReplayActivity;

import io.reactivex.functions.Function;

public final class ReplayDataFunction implements Function {
    private final RecordReplayActivity activity;

    public ReplayDataFunction(RecordReplayActivity recordReplayActivity) {
        this.activity = recordReplayActivity;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object tick) {
        // A non-Long item throws ClassCastException here.
        return this.activity.isPlayIdle((Long) tick);
    }
}
