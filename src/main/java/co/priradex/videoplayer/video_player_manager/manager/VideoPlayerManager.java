package co.priradex.videoplayer.video_player_manager.manager;

import co.priradex.videoplayer.video_player_manager.meta.MetaData;
import player.api.PlayerController;

/**
 * Plays one video at a time in the players it is given.
 */
public interface VideoPlayerManager<T extends MetaData> {

    /**
     * Stops the video playing elsewhere and plays url in player.
     */
    void playNewVideo(T metaData, PlayerController player, String url);

    void stopPlayback(PlayerController player);

    void releasePlayer(PlayerController player);
}
