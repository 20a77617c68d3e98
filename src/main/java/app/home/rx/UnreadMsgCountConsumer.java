/*
 * A Consumer bound to a count fixed at construction. On each accept it casts the value to an
 * rx.Emitter and passes the count and the emitter to UnreadMsdViewModel.emitCount.
 */
package app.home.rx;

import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import io.reactivex.functions.Consumer;

import rx.Emitter;

public final class UnreadMsgCountConsumer implements Consumer {
    private final int count;

    public UnreadMsgCountConsumer(int count) {
        this.count = count;
    }

    @Override
    public final void accept(Object emitter) throws Exception {
        UnreadMsdViewModel.emitCount(count, (Emitter) emitter);
    }
}
