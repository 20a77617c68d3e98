/*
 * Draws a segmented progress bar from a list of index ranges, one row per range with its name and
 * a green segment. The segment shape depends on the row's place, so the outer ends get rounded
 * corners and a single range gets a fully rounded shape. setIndexList must run before binding,
 * because convert reads indexList with !!.
 */
package co.evterix.ppscale.adapter

import androidx.core.content.ContextCompat
import co.evterix.ppscale.R
import co.evterix.ppscale.bean.ItemIndexListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DataDetailProgressAdapter : BaseQuickAdapter<ItemIndexListBean, BaseViewHolder>(R.layout.item_data_detial_progress) {
    var indexList: List<ItemIndexListBean>? = null

    /**
     * Stores the list for convert's first and last checks, then hands it to setNewData as the
     * adapter data.
     */
    fun setIndexList(state: Int, list: List<ItemIndexListBean>) {
        this.indexList = list
        super.setNewData(list)
    }

    override fun convert(holder: BaseViewHolder, item: ItemIndexListBean, position: Int) {
        holder.setText(R.id.tv_index_name, item.indexName)
        holder.setGone(R.id.view_line, position != indexList!!.size - 1)
        // With three ranges, position 0 gets the left-top drawable, position 2 the right-bottom
        // drawable and position 1 a plain green color; with one range, shape_corner_green is used.
        if (indexList!!.size > 1) {
            if (position == 0) {
                holder.setBackgroundRes(R.id.view_progress, R.drawable.shape_corner_left_top_green)
            } else {
                if (position == indexList!!.size - 1) {
                    holder.setBackgroundRes(R.id.view_progress, R.drawable.shape_corner_right_bottom_green)
                } else {
                    holder.setBackgroundColor(R.id.view_progress, ContextCompat.getColor(mContext, R.color.OtherGreen))
                }
            }
        } else {
            holder.setBackgroundRes(R.id.view_progress, R.drawable.shape_corner_green)
        }
    }
}
