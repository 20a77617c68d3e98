package app.util;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class EmitterSubscriber implements ObservableOnSubscribe {
    private final String arg$1;

    public EmitterSubscriber(String str) {
        this.arg$1 = str;
    }


    public final void subscribe(ObservableEmitter observableEmitter) throws Exception {
        ImageLoader.emitGif(this.arg$1, observableEmitter);
    }
}
