/*
 * RxJava function that casts each incoming value to Long and returns the activity's isPlayHalted
 * result in its place.
 */
package app.core.record.activity.replay;

import co.evterix.app.activity.record.replay.RecordReplayActivity;

import io.reactivex.functions.Function;

public final class ReplayTimeFunction implements Function {
    private final RecordReplayActivity activity;

    public ReplayTimeFunction(RecordReplayActivity recordReplayActivity) {
        this.activity = recordReplayActivity;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object tick) {
        // A non-Long item throws ClassCastException here.
        return this.activity.isPlayHalted((Long) tick);
    }
}
