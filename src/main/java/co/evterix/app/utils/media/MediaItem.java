package co.evterix.app.utils.media;

import app.util.DateUtils;

/**
 * Holds a media file's path, its size and a dataTaken timestamp. toString prints the timestamp
 * formatted to the minute by DateUtils, followed by the path.
 */
public class MediaItem {
    public String path;
    public long size;
    public long dataTaken;

    public MediaItem() {
    }

    public MediaItem(String path, long size, long dataTaken) {
        this.path = path;
        this.size = size;
        this.dataTaken = dataTaken;
    }

    public long getDataTaken() {
        return dataTaken;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }


    @Override
    public String toString() {
        return DateUtils.formatDateMinute(dataTaken) + " , " + path;
    }
}
