package co.evterix.app.utils.media;

import java.io.File;

/**
 * Builds a picture item straight from a path, taking its byte length and last-modified time; both
 * are 0 if the file does not exist.
 */
public class PicItem extends MediaItem {

    public PicItem(String path, long size, long dataTaken) {
        super(path, size, dataTaken);
    }

    public static PicItem valueOf(String path) {
        return new PicItem(path, new File(path).length(), new File(path).lastModified());
    }
}
