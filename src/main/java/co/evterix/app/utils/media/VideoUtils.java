package co.evterix.app.utils.media;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.util.AppContextHolder;

/**
 * Reads a video's duration, width and height with MediaMetadataRetriever, using the application
 * context, and packs the parsed integers into a VideoMetaData.
 */
public class VideoUtils {

    /**
     * Adds the file scheme so a bare absolute path can be opened as a Uri.
     */
    public static VideoMetaData getVideoMetaData(String videoPath) throws IllegalArgumentException, SecurityException {
        return getVideoMetaData(Uri.parse("file://" + videoPath));
    }

    public static VideoMetaData getVideoMetaData(Uri uri) throws IllegalArgumentException, SecurityException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(AppContextHolder.getContext(), uri);

        // Duration
        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Video Width
        String videoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        // Video Height
        String videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

        // extractMetadata returns null for a missing key, and Integer.parseInt then throws
        // NumberFormatException. The duration value is in milliseconds.
        VideoMetaData metaData = new VideoMetaData(Integer.parseInt(duration), Integer.parseInt(videoWidth),
                Integer.parseInt(videoHeight));

        return metaData;
    }
}
