/*
 * Receives the metadata of the item whose video a player manager has just started playing.
 */
package co.priradex.videoplayer.video_player_manager.manager;

import co.priradex.videoplayer.video_player_manager.meta.MetaData;

public interface PlayerItemChangeListener {
    void onPlayerItemChanged(MetaData currentItemMetaData);
}
