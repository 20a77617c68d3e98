/*
 * Shows the average value of each item over a trend period, with its unit, a comparison text and a
 * change arrow picked by itemArrowPoint. Both 0 and -1 show "--" as the value, but only -1 also
 * hides the comparison text and arrow.
 */
package co.evterix.ppscale.adapter

import app.bodyscale.util.WeightFormatter2 as WeightFormatter
import co.evterix.ppscale.R
import co.evterix.ppscale.bean.AveValueListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MainTrendDetailAdapter : BaseQuickAdapter<AveValueListBean, BaseViewHolder>(R.layout.item_trend_detail) {

    override fun convert(holder: BaseViewHolder, item: AveValueListBean, position: Int) {
        holder.setText(R.id.tv_item_type, item.aveItemName)
        // A zero average shows "--", yet the tip and arrow still display.
        if (item.aveValue == 0F) {
            holder.setText(R.id.tv_item_value, "--")
        } else {
            holder.setText(R.id.tv_item_value, WeightFormatter.formatWeight(item.aveValue))
        }
        holder.setText(R.id.tv_item_value_unit, item.itemUnit)
        holder.setText(R.id.tv_point_tip, item.itemCompareExplain)
        // Both views are reset to visible because recycled rows may have been hidden by the -1
        // case.
        holder.setVisible(R.id.tv_point_tip, true)
        holder.setVisible(R.id.iv_change_tip, true)
        when (item.itemArrowPoint) {
            0 -> holder.setImageResource(R.id.iv_change_tip, R.drawable.icon_ppscale_arrow_red)
            2 -> holder.setImageResource(R.id.iv_change_tip, R.drawable.icon_ppscale_arrow_green)
            1 -> holder.setVisible(R.id.iv_change_tip, false)
        }
        // Checked after the arrow switch, so it overrides whatever the arrow state set.
        if (item.aveValue == -1f) {
            holder.setText(R.id.tv_item_value, "--")
            holder.setVisible(R.id.tv_point_tip, false)
            holder.setVisible(R.id.iv_change_tip, false)
        }
    }
}
