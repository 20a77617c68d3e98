package app.media.player.manager.core;

import java.util.LinkedHashMap;
import java.util.Map;

import app.media.player.meta.item.VideoMeta;
import player.api.PlayerController;

/**
 * Keeps the players it has started with their state, so a caller can stop the others before a
 * new one plays.
 */
public class VideoPlayerManagerImpl implements VideoPlayerManager {

    public enum PlayerState {
        PLAYING, STOPPED
    }

    public final Map<PlayerController, PlayerState> runningControllers = new LinkedHashMap<>();

    @Override
    public void playVideo(VideoMeta meta, PlayerController player, String url) {
        player.reset();
        player.setDataSource(url);
        player.prepare();
        player.start();
        runningControllers.put(player, PlayerState.PLAYING);
    }

    /**
     * Only changes the state of a known player, so it may be called while going through
     * getRunningControllers().
     */
    @Override
    public void stopPlayer(PlayerController player) {
        player.stop();
        if (runningControllers.containsKey(player)) {
            runningControllers.put(player, PlayerState.STOPPED);
        }
    }

    public Map<PlayerController, PlayerState> getRunningControllers() {
        return runningControllers;
    }
}
