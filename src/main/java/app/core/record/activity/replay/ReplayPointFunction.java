/*
 * RxJava function that casts each incoming value to Long and returns the activity's checkReplayEnd
 * result in its place.
 */
package app.core.record.activity.replay;

import co.evterix.app.activity.record.replay.RecordReplayActivity;

import io.reactivex.functions.Function;

public final class ReplayPointFunction implements Function {
    private final RecordReplayActivity activity;

    public ReplayPointFunction(RecordReplayActivity recordReplayActivity) {
        this.activity = recordReplayActivity;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object tick) {
        // A non-Long item throws ClassCastException here.
        return this.activity.checkReplayEnd((Long) tick);
    }
}
