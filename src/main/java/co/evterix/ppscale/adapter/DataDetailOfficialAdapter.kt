package co.evterix.ppscale.adapter

import co.evterix.ppscale.R
import co.evterix.ppscale.bean.ItemOfficialListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The official explanations of a body index: a title and its text per row.
 */
class DataDetailOfficialAdapter : BaseQuickAdapter<ItemOfficialListBean, BaseViewHolder>(R.layout.item_data_detail_official) {

    override fun convert(holder: BaseViewHolder, item: ItemOfficialListBean, position: Int) {
        holder.setText(R.id.tv_official_title, item.title)
        holder.setText(R.id.tv_official_content, item.content)
    }
}
