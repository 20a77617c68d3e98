/*
 * Adapts an RxRouter into an RxJava 2 Observable source: each subscription hands its emitter to
 * startRouter, which pushes the events.
 */
package app.media;

import co.evterix.app.rx.RxRouter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RouterObservable implements ObservableOnSubscribe {
    private final RxRouter router;


    public RouterObservable(RxRouter router) {
        this.router = router;
    }


    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        router.startRouter(emitter);
    }
}
