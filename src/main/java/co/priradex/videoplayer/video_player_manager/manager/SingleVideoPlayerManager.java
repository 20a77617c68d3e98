package co.priradex.videoplayer.video_player_manager.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import co.priradex.videoplayer.video_player_manager.meta.MetaData;
import player.api.PlayerController;

/**
 * Keeps a single video playing: starting one stops the players it started before.
 */
public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {

    public PlayerItemChangeListener playerItemChangeListener;
    /**
     * The players this manager has played in, with the item each last played for.
     */
    public final Map<PlayerController, MetaData> playerViewMap = new LinkedHashMap<>();

    public SingleVideoPlayerManager(PlayerItemChangeListener playerItemChangeListener) {
        this.playerItemChangeListener = playerItemChangeListener;
    }

    public void setListener(PlayerItemChangeListener playerItemChangeListener) {
        this.playerItemChangeListener = playerItemChangeListener;
    }

    /**
     * A copy, so callers may release players while going through it.
     */
    public Map<PlayerController, MetaData> getPlayerViewMap() {
        return new LinkedHashMap<>(playerViewMap);
    }

    @Override
    public void playNewVideo(MetaData metaData, PlayerController player, String url) {
        for (PlayerController other : playerViewMap.keySet()) {
            if (other != player) {
                other.stop();
            }
        }
        player.reset();
        player.setDataSource(url);
        player.prepare();
        player.start();
        playerViewMap.put(player, metaData);
        if (playerItemChangeListener != null) {
            playerItemChangeListener.onPlayerItemChanged(metaData);
        }
    }

    @Override
    public void stopPlayback(PlayerController player) {
        player.stop();
    }

    @Override
    public void releasePlayer(PlayerController player) {
        player.release();
        playerViewMap.remove(player);
    }
}
