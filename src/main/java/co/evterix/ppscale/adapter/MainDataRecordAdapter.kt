/*
 * Lists past weighings as one summary line plus a formatted time per row. Tapping a row opens the
 * weight record screen for that row's infoId.
 */
package co.evterix.ppscale.adapter

import app.util.DateUtils
import co.evterix.ppscale.R
import co.evterix.ppscale.bean.HistoryDataVoListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.GActivityCenter

class MainDataRecordAdapter : BaseQuickAdapter<HistoryDataVoListBean, BaseViewHolder>(R.layout.item_data_record) {

    override fun convert(holder: BaseViewHolder, item: HistoryDataVoListBean, position: Int) {
        // A body-fat value of -1 means none was recorded, so the line drops the body-fat part and
        // shows only weightItem, a full-width colon, lfWeightKg and weightUnit.
        if (item.lfbodyFatPercentage != -1f) {
            holder.setText(R.id.tv_item_type, item.weightItem + "：" + item.lfWeightKg + item.weightUnit + "  " + item.bodyFatPercentageItem + "：" + item.lfbodyFatPercentage + item.bodyFatUnit)
        } else {
            holder.setText(R.id.tv_item_type, item.weightItem + "：" + item.lfWeightKg + item.weightUnit)
        }
        // createTime is in seconds and is scaled to milliseconds for the formatter.
        holder.setText(R.id.tv_item_value_time, DateUtils.formatDottedMinute(item.createTime * 1000L))
    }

    /**
     * Runs the base click handling first, then starts the record activity.
     */
    override fun onItemClick(holder: BaseViewHolder, item: HistoryDataVoListBean, position: Int) {
        super.onItemClick(holder, item, position)
        GActivityCenter.PPScaleWeightRecordActivity().infoId(item.infoId).start(mContext)
    }
}
