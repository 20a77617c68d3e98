/*
 * Bridges ImagePicker2.emitPhotos into RxJava 2's ObservableOnSubscribe, so the photo work starts
 * only when something subscribes and runs again for each subscription, with the emitter passed
 * through unchanged.
 */
package app.util.image;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs the picker's emitPhotos when subscribed; the four arguments are captured
 * when it is built.
 */
public final class CompressSubscriber implements ObservableOnSubscribe {
    private final ImagePicker2 compressor;
    private final PhotoTask[] images;
    private final String folder;
    private final boolean async;

    public CompressSubscriber(ImagePicker2 compressor, PhotoTask[] images, String folder, boolean async) {
        this.compressor = compressor;
        this.images = images;
        this.folder = folder;
        this.async = async;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        compressor.emitPhotos(images, folder, async, emitter);
    }
}
