/*
 * Binds each music column row: its cover, its title and a use button. The button shows as
 * selected, with the cancel text, only for the column that is current in PriradexMusicModule while
 * the player is playing. Taps on that button go to the adapter's child-click listener.
 */
package co.evterix.app.running.adapter

import android.widget.ImageView
import android.widget.TextView
import co.evterix.app.R
import co.evterix.app.running.bean.Column
import co.evterix.app.running.bean.PriradexMusicModule
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager

/**
 * 跑步音乐的专栏列表：封面、标题和“使用”键；正在播放的专栏的键显示为选中的“取消使用”。
 */
class RunMusicListenListAdapter : BaseQuickAdapter<Column, BaseViewHolder>(R.layout.item_run_music_column) {

    override fun convert(helper: BaseViewHolder, item: Column, position: Int) {
        Glide.with(mContext).load(item.coverUrlSmall).into(helper.getView<ImageView>(R.id.iv_music_column_cover))
        helper.setText(R.id.tv_music_column_title, item.title)
        // Both conditions must hold. A paused current column shows the plain use label, and a null
        // current column never matches.
        val inUse = PriradexMusicModule.currentColumn?.id == item.id && XmPlayerManager.getInstance(mContext).isPlaying
        val useView = helper.getView<TextView>(R.id.music_use_tv)
        useView.isSelected = inUse
        useView.text = if (inUse) "取消使用" else "使用"
        // Registers the button for the adapter's child-click callback rather than handling the tap
        // here.
        helper.addOnClickListener(R.id.music_use_tv)
    }
}
