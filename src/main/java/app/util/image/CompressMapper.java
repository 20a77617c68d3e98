package app.util.image;

import io.reactivex.functions.Function;

/**
 * Feeds the upstream value to compress as a Boolean; any other type fails with a
 * ClassCastException at apply time.
 */
public final class CompressMapper implements Function {
    private final ImagePicker2 compressor;
    private final ImageItem[] images;
    private final String folder;
    private final boolean async;

    public CompressMapper(ImagePicker2 compressor, ImageItem[] images, String folder, boolean async) {
        this.compressor = compressor;
        this.images = images;
        this.folder = folder;
        this.async = async;
    }

    @Override
    public final Object apply(Object result) {
		return compressor.compress(images, folder, async, (Boolean)result);
    }
}
