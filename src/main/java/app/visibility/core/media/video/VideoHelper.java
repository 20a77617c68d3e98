package app.visibility.core.media.video;

import co.priradex.videoplayer.video_player_manager.manager.PlayerItemChangeListener;
import co.priradex.videoplayer.video_player_manager.manager.SingleVideoPlayerManager;
import co.priradex.videoplayer.video_player_manager.meta.MetaData;

import player.api.PlayerController;

/**
 * The feed lists' video manager: one video plays at a time; with auto-play off a new video is only
 * prepared, and every player it starts gets the list's mute setting.
 */
public class VideoHelper extends SingleVideoPlayerManager {
    public boolean autoPlay = true;
    public boolean muted;

    public VideoHelper() {
        this(null);
    }

    public VideoHelper(PlayerItemChangeListener playerItemChangeListener) {
        super(playerItemChangeListener);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Pauses every player of the list. */
    public void pause() {
        for (PlayerController player : playerViewMap.keySet()) {
            player.pause();
        }
    }

    /** Stops the given player, or every player of the list when it is null. */
    public void stop(PlayerController player) {
        if (player != null) {
            stopPlayback(player);
            return;
        }
        for (PlayerController other : playerViewMap.keySet()) {
            stopPlayback(other);
        }
    }

    @Override
    public void playNewVideo(MetaData metaData, PlayerController player, String url) {
        player.setMuted(muted);
        if (autoPlay) {
            super.playNewVideo(metaData, player, url);
            return;
        }
        for (PlayerController other : playerViewMap.keySet()) {
            if (other != player) {
                other.stop();
            }
        }
        player.reset();
        player.setDataSource(url);
        player.prepare();
        playerViewMap.put(player, metaData);
        if (playerItemChangeListener != null) {
            playerItemChangeListener.onPlayerItemChanged(metaData);
        }
    }
}
