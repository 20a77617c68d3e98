/*
 * Controls media playback: stop it, or pause and resume it through a boolean.
 */
package app.provider.task;

public interface PlaybackController {

    void stop();

    void setPaused(boolean state);
}
