package co.evterix.app.utils.media;

/**
 * Adds a video id, a thumbnail path and a duration to MediaItem. thumbPath starts as an empty
 * string rather than null. The path-and-thumbnail constructor leaves size, dataTaken, videoId and
 * duration at 0, so such items carry only their two paths.
 */
public class VideoItem extends MediaItem {
    public int videoId;
    public String thumbPath = "";
    public int duration;

    public VideoItem() {
    }

    public VideoItem(int videoId, String path, int duration, long size, long dataTaken) {
        super(path, size, dataTaken);
        this.videoId = videoId;
        this.duration = duration;
    }

    public VideoItem(String path, String thumbPath) {
        super(path, 0, 0);
        this.thumbPath = thumbPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }
}
