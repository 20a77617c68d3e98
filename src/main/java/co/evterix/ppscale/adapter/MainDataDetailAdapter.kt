/*
 * Binds one measured item per row: its name, an index label colored green or red by
 * IndexProgressCalculator.isStandardIndex, the value with its unit, and a change arrow picked by
 * itemArrowPoint. A value of -1 is checked last and overrides the tip, value and arrow set before
 * it.
 */
package co.evterix.ppscale.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.bodyscale.util.IndexProgressCalculator
import app.util.ResourceUtils
import co.evterix.ppscale.R
import co.evterix.ppscale.bean.PPScaleItemValueBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MainDataDetailAdapter : BaseQuickAdapter<PPScaleItemValueBean, BaseViewHolder>(R.layout.item_data_detail) {

    override fun convert(holder: BaseViewHolder, item: PPScaleItemValueBean, position: Int) {
        holder.setText(R.id.tv_item_type, item.itemName)
        // Rows are recycled, so the tip is cleared first; otherwise a row with an empty itemIndex
        // would keep another row's label.
        holder.setText(R.id.tv_point_tip, "")
        if (!TextUtils.isEmpty(item.itemIndex)) {
            holder.setText(R.id.tv_point_tip, item.itemIndex)
            // Assumes itemName is non-null whenever itemIndex has text, as the !! throws
            // otherwise.
            if (IndexProgressCalculator.isStandardIndex(item.itemIndex!!, item.itemName!!)) {
                holder.setTextColor(R.id.tv_point_tip, ResourceUtils.getColor(R.color.OtherGreen))
            } else {
                holder.setTextColor(R.id.tv_point_tip, ResourceUtils.getColor(R.color.ThemePrimaryRed))
            }
        }
        holder.setText(R.id.tv_item_value, item.itemValue.toString())
        holder.setText(R.id.tv_item_value_unit, item.itemUnit)
        // Resets visibility, since a recycled row may have had its arrow hidden by state 1 or by
        // the -1 case.
        holder.setVisible(R.id.iv_change_tip, true)
        when (item.itemArrowPoint) {
            0 -> holder.setImageResource(R.id.iv_change_tip, R.drawable.icon_ppscale_arrow_red)
            2 -> holder.setImageResource(R.id.iv_change_tip, R.drawable.icon_ppscale_arrow_green)
            1 -> holder.setVisible(R.id.iv_change_tip, false)
        }
        // -1 marks a value the scale could not read
        if (item.itemValue == -1f) {
            // Coming after the arrow step, this replaces the tip text and color, shows "--" as the
            // value and hides the arrow.
            holder.setText(R.id.tv_point_tip, "读取失败")
            holder.setTextColor(R.id.tv_point_tip, ContextCompat.getColor(mContext, R.color.OtherTag))
            holder.setText(R.id.tv_item_value, "--")
            holder.setVisible(R.id.iv_change_tip, false)
        }
    }
}
