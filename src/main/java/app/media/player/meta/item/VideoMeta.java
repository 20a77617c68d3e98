package app.media.player.meta.item;

/**
 * A list item that carries a video the player manager can play.
 */
public interface VideoMeta {
}
