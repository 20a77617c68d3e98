package base.media.player.video.manager;

/**
 * Whether the lists' videos may play; a screen turns it off when its list goes away.
 */
public class PlaybackManager {
    public static PlaybackManager instance;

    public boolean enabled = true;

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
