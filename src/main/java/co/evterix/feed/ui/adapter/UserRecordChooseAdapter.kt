/*
 * Binds a runner's past run records into a selectable list, one row per record. Each row shows a
 * finish time, an indoor or outdoor type, a distance and a duration.
 */
package co.evterix.feed.ui.adapter

import app.util.DateUtils
import app.util.SportFormat
import app.util.TimeUtils
import co.evterix.app.domain.RunRecord
import co.evterix.feed.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UserRecordChooseAdapter : BaseQuickAdapter<RunRecord, BaseViewHolder>(R.layout.item_picture_edit_record) {

    override fun convert(holder: BaseViewHolder, record: RunRecord, position: Int) {
        //跑完时间
        if (record.lasttime > 0L) {
            holder.setText(
                R.id.tv_record_time,
                "${DateUtils.formatDottedMinute(1000L * record.lasttime)} ${mContext.resources.getString(R.string.completed)}"
            )
            holder.setVisible(R.id.tv_record_time, true)
        } else {
            holder.setVisible(R.id.tv_record_time, false)
        }
        // Only runType 7 is shown as indoor; any other value shows as an outdoor run.
        if (record.runType == 7) {
            holder.setImageResource(R.id.iv_record_type, R.drawable.icon_record_indoor_round)
            holder.setText(R.id.tv_record_type, R.string.indoor_run)
        } else {
            holder.setImageResource(R.id.iv_record_type, R.drawable.icon_record_outdoor_round)
            holder.setText(R.id.tv_record_type, R.string.outdoor_run)
        }

        //公里数
        holder.setText(
            R.id.tv_record_distance,
            SportFormat.formatSeconds(record.meter)
        )

        //用时
        holder.setText(
            R.id.tv_record_duration,
            TimeUtils.formatHms(record.second)
        )
    }

}
