/*
 * A plain holder filled once by the constructor; the getters return the fields unchanged, and
 * nothing checks for zero or negative values.
 */
package co.evterix.app.utils.media;

/**
 * A video's duration (ms) and frame size (px).
 */
public class VideoMetaData {
    public int duration;
    public int width;
    public int height;

    public VideoMetaData(int duration, int width, int height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
