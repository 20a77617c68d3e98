/*
 * A stateless ObservableOnSubscribe singleton that hands each subscriber's emitter to
 * HomeMeViewModel.subscribeMain. Because it holds no state, the one shared INSTANCE can back any
 * number of Observable.create calls.
 */
package app.home.rx;

import co.evterix.middleware.viewmodel.HomeMeViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class HomeMeEmitterSubscriber implements ObservableOnSubscribe {
    public static final HomeMeEmitterSubscriber INSTANCE = new HomeMeEmitterSubscriber();

    private HomeMeEmitterSubscriber() {
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        HomeMeViewModel.subscribeMain(emitter);
    }
}
