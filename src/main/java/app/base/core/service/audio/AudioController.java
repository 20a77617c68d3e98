package app.base.core.service.audio;

/**
 * The audio side of a run that takes the pause for a phone call, once one is registered; until then
 * the running service pauses the voice through RunningManager.
 */
public class AudioController {

    public static AudioController instance;

    public boolean callPaused;

    public static AudioController getInstance() {
        return instance;
    }

    public void setCallPaused(boolean paused) {
        callPaused = paused;
    }
}
