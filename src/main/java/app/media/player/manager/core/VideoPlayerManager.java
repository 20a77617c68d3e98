package app.media.player.manager.core;

import app.media.player.meta.item.VideoMeta;
import player.api.PlayerController;

/**
 * Plays list videos in the players it is given.
 */
public interface VideoPlayerManager {

    void playVideo(VideoMeta meta, PlayerController player, String url);

    void stopPlayer(PlayerController player);
}
