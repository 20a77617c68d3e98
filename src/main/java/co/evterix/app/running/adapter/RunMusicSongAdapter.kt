/*
 * Binds each track's title and highlights the row whose track equals the player's current sound
 * while playback is running.
 */
package co.evterix.app.running.adapter

import android.widget.TextView
import co.evterix.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ximalaya.ting.android.opensdk.model.track.Track
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager

/**
 * 专栏里的声音列表；正在播放的那条标为选中。
 */
class RunMusicSongAdapter : BaseQuickAdapter<Track, BaseViewHolder>(R.layout.item_run_music_song) {

    override fun convert(helper: BaseViewHolder, item: Track, position: Int) {
        val playerManager = XmPlayerManager.getInstance(mContext)
        val titleView = helper.getView<TextView>(R.id.tv_music_song_title)
        titleView.text = item.trackTitle
        // This uses the track's equals against currSound. A paused current track is not
        // highlighted.
        titleView.isSelected = item == playerManager.currSound && playerManager.isPlaying
    }
}
