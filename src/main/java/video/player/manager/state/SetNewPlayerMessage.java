/*
 * Message that, when applied, asks the PlayerManager to set the given PlayerItem as the new player
 * along with the controller captured at construction. It reports IDLE and SETTING_NEW_PLAYER as
 * its idle and setting-new-player states.
 */
package video.player.manager.state;

import co.priradex.videoplayer.video_player_manager.PlayerMessageState;

import player.api.PlayerController;
import video.player.manager.state.callback.PlayerManager;
import video.player.manager.state.item.PlayerItem;
import video.player.manager.state.message.BaseStateMessage;

public class SetNewPlayerMessage extends BaseStateMessage {
    public final PlayerController currentPlayer;
    public final PlayerManager playerManager;
    public final PlayerItem player;

    public SetNewPlayerMessage(PlayerItem playerItem, PlayerController playerController, PlayerManager playerManager) {
        super(playerController, playerManager);
        this.player = playerItem;
        this.currentPlayer = playerController;
        this.playerManager = playerManager;
    }

    @Override
    public void applyPlayer(PlayerController playerController) {
        // The controller argument is not used; the one stored in the constructor goes to
        // setNewPlayer.
        this.playerManager.setNewPlayer(this.player, this.currentPlayer);
    }

    @Override
    public PlayerMessageState getIdleState() {
        return PlayerMessageState.IDLE;
    }

    @Override
    public PlayerMessageState getSettingNewPlayerState() {
        return PlayerMessageState.SETTING_NEW_PLAYER;
    }

    @Override
    public String toString() {
        // Only the stored controller appears in the text, not the PlayerItem.
        return SetNewPlayerMessage.class.getSimpleName() + ", mCurrentPlayer " + this.currentPlayer;
    }
}
