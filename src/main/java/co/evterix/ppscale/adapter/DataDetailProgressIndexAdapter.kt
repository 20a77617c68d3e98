/*
 * Companion list for the same index ranges that labels each segment with its end value, toggling
 * that label by whether the row is the last one. setIndexList must run before binding, since
 * convert reads indexList with !!.
 */
package co.evterix.ppscale.adapter

import co.evterix.ppscale.R
import co.evterix.ppscale.bean.ItemIndexListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DataDetailProgressIndexAdapter : BaseQuickAdapter<ItemIndexListBean, BaseViewHolder>(R.layout.item_data_detial_progress_index) {
    var indexList: List<ItemIndexListBean>? = null

    fun setIndexList(state: Int, list: List<ItemIndexListBean>) {
        this.indexList = list
        super.setNewData(list)
    }

    override fun convert(holder: BaseViewHolder, item: ItemIndexListBean, position: Int) {
        holder.setText(R.id.tv_index_end, item.valueEnd)
        holder.setGone(R.id.tv_index_end, position != indexList!!.size - 1)
    }
}
