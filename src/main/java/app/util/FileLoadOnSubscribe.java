package app.util;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Subscribing hands the emitter to ImageLoader.emitFile for the url, which downloads the file and
 * emits it.
 */
public final class FileLoadOnSubscribe implements ObservableOnSubscribe {

    private final String url;

    public FileLoadOnSubscribe(String url) {
        this.url = url;
    }

    @Override
    public final void subscribe(final ObservableEmitter emitter) throws Exception {
        ImageLoader.emitFile(url, emitter);
    }
}
