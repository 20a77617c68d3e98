/*
 * Shows one thumbnail per shoe colour, loading each colorImgUrl as a 100-wide compressed webp, and
 * marks the chosen entry by swapping the row background.
 */
package co.evterix.shoe.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import app.api.misc2.ImageUrls
import app.util.ImageLoader
import co.evterix.shoe.R
import co.evterix.shoe.bean.Shoe

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ShoeColorPriviewAdapter : BaseQuickAdapter<Shoe.ShoeColorsBean, BaseViewHolder>(R.layout.shoe_item_color_preview_v2) {

    /**
     * -1 matches no adapter position, so nothing is highlighted until setSelectedPosition is
     * called.
     */
    private var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: Shoe.ShoeColorsBean, position: Int) {
        val iv = helper.getView<ImageView>(R.id.iv_color_priview)
        val colorPriveUrl = ImageUrls.buildThumbUrl(item.colorImgUrl, "!/fw/100/compress/true/rotate/auto/format/webp/quality/90")
        ImageLoader.load(colorPriveUrl, iv)
        // Compares against the holder's adapterPosition, so the selected index is in adapter
        // coordinates.
        if (selectedPosition == helper.adapterPosition) {
            helper.itemView.background = ContextCompat.getDrawable(mContext, R.drawable.shoe_color_priview_item_select_bg)
        } else {
            helper.itemView.background = ContextCompat.getDrawable(mContext, R.drawable.shoe_color_priview_item_normal_bg)
        }
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Rebinds every row, so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged()
    }
}
