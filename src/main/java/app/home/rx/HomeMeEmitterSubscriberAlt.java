/*
 * A stateless ObservableOnSubscribe singleton that hands each subscriber's emitter to
 * HomeMeViewModel.subscribeAlt. Because it holds no state, the one shared INSTANCE can back any
 * number of Observable.create calls.
 */
package app.home.rx;

import co.evterix.middleware.viewmodel.HomeMeViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class HomeMeEmitterSubscriberAlt implements ObservableOnSubscribe {
    public static final HomeMeEmitterSubscriberAlt INSTANCE = new HomeMeEmitterSubscriberAlt();

    private HomeMeEmitterSubscriberAlt() {
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        HomeMeViewModel.subscribeAlt(emitter);
    }
}
