package app.util;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Subscribing hands the emitter to ImageLoader.emitBitmap for the given path, so all emission and
 * completion for this source happen there.
 */
public final class LogFileObservable implements ObservableOnSubscribe {

    private final String filePath;

    public LogFileObservable(String filePath){
        this.filePath = filePath;
    }


    @Override
    public final void subscribe(final ObservableEmitter emitter) throws Exception {
        ImageLoader.emitBitmap(filePath,emitter);
    }
}
