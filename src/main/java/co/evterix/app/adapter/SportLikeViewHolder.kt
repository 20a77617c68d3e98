/*
 * Fills one sport tile with its name and picture. It loads a 350×350 WebP thumbnail when the item
 * has an image URL, and a bundled default image when the URL is empty.
 */
package co.evterix.app.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import co.evterix.app.R
import co.evterix.user.bean.SuggestSports

import app.api.misc2.ImageUrls
import app.util.ImageLoader

import kotlinx.android.synthetic.main.item_sport_like.view.*

class SportLikeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    fun bind(mSuggestSports: SuggestSports, position: Int) {
        if (mSuggestSports.imgUrl!!.isNotEmpty()) {
            val imgUrl =  ImageUrls.buildThumbUrl(mSuggestSports.imgUrl, "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90")
            ImageLoader.load(imgUrl, itemView.iv_avatar)
        } else {
            itemView.iv_avatar.setImageResource(R.drawable.icon_priradex_image_default)
        }

        itemView.tv_name.text = mSuggestSports.name
        // imgUrl and isSelect must be non-null, or the !! checks throw.
        itemView.iv_sport_like_select.isSelected = mSuggestSports.isSelect!!
    }
}
