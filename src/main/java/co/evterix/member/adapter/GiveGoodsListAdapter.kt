/*
 * Renders each gift-goods row as a send-cycle label and a selected state, using the VipSendGoods
 * items the caller supplies to this list adapter.
 */
package co.evterix.member.adapter

import android.widget.TextView
import co.evterix.member.bean.VipSendGoods
import co.evterix.user.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GiveGoodsListAdapter : BaseQuickAdapter<VipSendGoods, BaseViewHolder>(R.layout.item_vip_give) {
    public override fun convert(holder: BaseViewHolder, item: VipSendGoods, position: Int) {

        // Types 1, 2 and 3 pick the monthly, quarterly and yearly labels. Any other type sets no
        // text, so a recycled row keeps whatever label it showed before.
        if (item.type == 1) {
            holder.setText(R.id.tv_send_cycle, "月度")
        } else if (item.type == 2) {
            holder.setText(R.id.tv_send_cycle, "季度")
        } else if (item.type == 3) {
            holder.setText(R.id.tv_send_cycle, "年度")
        }
        // The selected state goes on the label itself, so its selector styling follows
        // item.isSelect.
        val textView = holder.getView<TextView>(R.id.tv_send_cycle)
        textView.setSelected(item.isSelect)
    }
}
