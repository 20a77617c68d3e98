package video.player.manager.state.item;

/**
 * A list item that can be played by the player manager.
 */
public interface PlayerItem {
}
