/*
 * Adapts a URL into an RxJava ObservableOnSubscribe that passes the stored URL and each
 * subscriber's emitter to ImageLoader.emitGif.
 */
package app.util;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class EmitterSubscriber implements ObservableOnSubscribe {
    private final String url;

    public EmitterSubscriber(String url) {
        this.url = url;
    }


    /**
     * Called once for every subscription, so each subscriber triggers its own emitGif call.
     */
    public final void subscribe(ObservableEmitter observableEmitter) throws Exception {
        ImageLoader.emitGif(this.url, observableEmitter);
    }
}
