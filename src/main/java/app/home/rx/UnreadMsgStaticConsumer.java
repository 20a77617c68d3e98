/*
 * A stateless Consumer singleton. Each accepted value is cast to an rx.Emitter and handed to
 * UnreadMsdViewModel.emitDefault, so one INSTANCE can be shared by all callers.
 */
package app.home.rx;

import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import io.reactivex.functions.Consumer;

import rx.Emitter;

public final class UnreadMsgStaticConsumer implements Consumer {
    public static final UnreadMsgStaticConsumer INSTANCE = new UnreadMsgStaticConsumer();

    private UnreadMsgStaticConsumer() {
    }

    @Override
    public final void accept(Object emitter) throws Exception {
        UnreadMsdViewModel.emitDefault((Emitter) emitter);
    }
}
