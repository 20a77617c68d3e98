/*
 * A stateless ObservableOnSubscribe singleton that passes each subscriber's emitter straight to
 * UnreadMsdViewModel.subscribeUnread. Because it holds no state, the single INSTANCE can be reused
 * by every Observable.create call.
 */
package app.home.rx;

import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class UnreadMsgEmitterSubscriber implements ObservableOnSubscribe {
    public static final UnreadMsgEmitterSubscriber INSTANCE = new UnreadMsgEmitterSubscriber();

    private UnreadMsgEmitterSubscriber() {
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        UnreadMsdViewModel.subscribeUnread(emitter);
    }
}
