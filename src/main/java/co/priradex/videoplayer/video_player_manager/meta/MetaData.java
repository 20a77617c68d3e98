package co.priradex.videoplayer.video_player_manager.meta;

/**
 * What a list item tells the player manager about itself when its video plays.
 */
public interface MetaData {
}
