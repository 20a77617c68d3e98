/*
 * Wraps a SingleVideoPlayerManager built around the caller's change listener. setVideoPath records
 * the target controller and asks the manager to play the path in it. release walks the manager's
 * player-view map and releases each key. The playerController field only remembers the last
 * controller set or played into; release never reads it.
 */
package lib.media.video.core.helper;

import co.priradex.videoplayer.video_player_manager.manager.PlayerItemChangeListener;
import co.priradex.videoplayer.video_player_manager.manager.SingleVideoPlayerManager;
import co.priradex.videoplayer.video_player_manager.meta.MetaData;
import player.api.PlayerController;

/**
 * Plays one page's video in its player view through a single-video manager, and releases it.
 */
public class PlayerHelper {
    public final SingleVideoPlayerManager manager;
    public PlayerController playerController;

    public PlayerHelper(PlayerItemChangeListener listener) {
        manager = new SingleVideoPlayerManager(listener);
    }

    public void setPlayerController(PlayerController playerController) {
        this.playerController = playerController;
    }

    /**
     * Does the same as setPlayerController; it only records the controller and starts no playback.
     */
    public void setPlayerView(PlayerController playerView) {
        setPlayerController(playerView);
    }

    /**
     * Stores the controller before asking the manager to play, so the field names the new target
     * even if playNewVideo fails.
     */
    public void setVideoPath(MetaData metaData, PlayerController player, String path) {
        playerController = player;
        manager.playNewVideo(metaData, player, path);
    }

    /**
     * Releases every player this helper has played in.
     */
    public void release() {
        // Takes the players from the manager's own map rather than from playerController, so
        // players used before the last one are released too.
        for (PlayerController player : manager.getPlayerViewMap().keySet()) {
            manager.releasePlayer(player);
        }
    }
}
