package video.player.manager.state.message;

import co.priradex.videoplayer.video_player_manager.PlayerMessageState;

import player.api.PlayerController;
import video.player.manager.state.callback.PlayerManager;

/**
 * A message to the player manager: the action it applies to a player and the states it reports
 * while and after doing so.
 */
public abstract class BaseStateMessage {
    public final PlayerController playerController;
    public final PlayerManager playerManager;

    public BaseStateMessage(PlayerController playerController, PlayerManager playerManager) {
        this.playerController = playerController;
        this.playerManager = playerManager;
    }

    public abstract void applyPlayer(PlayerController playerController);

    public abstract PlayerMessageState getIdleState();

    public abstract PlayerMessageState getSettingNewPlayerState();
}
