/*
 * Binds each MediaItem to an item_emoji row by having Glide load its mediaUrl into the row's
 * iv_emoji view, keeping no other per-row state.
 */
package com.unity3d.player.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.unity3d.player.R
import com.unity3d.player.bean.MediaItem

class EmojiAdapter : BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_emoji) {
    override fun convert(holder: BaseViewHolder, item: MediaItem, position: Int) {
        Glide.with(mContext).load(item.mediaUrl).into(holder.getView<ImageView>(R.id.iv_emoji))
    }
}
