/*
 * RxJava consumer that casts each incoming value to Long and hands it to the activity's
 * onIdleTick.
 */
package app.core.record.activity.replay;

import co.evterix.app.activity.record.replay.RecordReplayActivity;

import io.reactivex.functions.Consumer;

public final class ReplayTickConsumer implements Consumer {
    private final RecordReplayActivity activity;

    public ReplayTickConsumer(RecordReplayActivity recordReplayActivity) {
        this.activity = recordReplayActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object tick) throws Exception {
        // A non-Long item throws ClassCastException here.
        this.activity.onIdleTick((Long) tick);
    }
}
