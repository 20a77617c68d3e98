package app.util.image;

import rx.functions.Func1;

/**
 * Feeds the upstream value to observeWithPermission as a Boolean; any other type fails with a
 * ClassCastException at call time.
 */
public final class CompressMapper implements Func1 {
    private final ImagePicker2 compressor;
    private final PhotoTask[] images;
    private final String folder;
    private final boolean async;

    public CompressMapper(ImagePicker2 compressor, PhotoTask[] images, String folder, boolean async) {
        this.compressor = compressor;
        this.images = images;
        this.folder = folder;
        this.async = async;
    }

    @Override
    public final Object call(Object result) {
		return compressor.observeWithPermission(images, folder, async, (Boolean)result);
    }
}
