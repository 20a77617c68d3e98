package video.player.manager.state.callback;

import player.api.PlayerController;
import video.player.manager.state.item.PlayerItem;

/**
 * The player manager the state messages act on.
 */
public interface PlayerManager {

    /**
     * Replaces the current player with the given item, played through the given controller.
     */
    void setNewPlayer(PlayerItem item, PlayerController controller);
}
