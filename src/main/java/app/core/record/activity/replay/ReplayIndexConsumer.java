/*
 * RxJava consumer that passes each Long tick, together with the index fixed at construction, to
 * the activity's onPlayTick.
 */
package app.core.record.activity.replay;

import co.evterix.app.activity.record.replay.RecordReplayActivity;

import io.reactivex.functions.Consumer;

public final class ReplayIndexConsumer implements Consumer {
    private final RecordReplayActivity activity;
    /**
     * Fixed per instance, so each index needs its own consumer.
     */
    private final int index;

    public ReplayIndexConsumer(RecordReplayActivity recordReplayActivity, int index) {
        this.activity = recordReplayActivity;
        this.index = index;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object tick) throws Exception {
        this.activity.onPlayTick(this.index, (Long) tick);
    }
}
