package com.unity3d.player.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.unity3d.player.R
import com.unity3d.player.bean.MediaItem

/**
 * The music list of the replay; the entry with mediaId -1 is "no music". The selected row is
 * marked.
 */
class MediaAdapter : BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_unity_media) {

    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: MediaItem, position: Int) {
        holder.setText(R.id.tv_media_name, if (item.mediaId == -1) "无音乐" else item.desc ?: item.fileName)
        holder.itemView.isSelected = selectedPosition == position
    }
}
