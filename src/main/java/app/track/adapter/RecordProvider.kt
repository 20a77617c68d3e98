/*
 * Binds one history record row as view type 1, showing its upload date, fastest time, calories,
 * distance in kilometres and turn count.
 */
package app.track.adapter

import co.evterix.track.R
import co.evterix.track.bean.history.TrackHistory
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import app.util.TimeUtils
import java.text.DecimalFormat

class RecordProvider : BaseItemProvider<TrackHistory.Record, BaseViewHolder>() {
    /**
     * "0.0#" keeps one or two decimals, e.g. 5000 m gives "5.0" and 5234 m gives "5.23".
     */
    private val distanceFormat = DecimalFormat("0.0#")

    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.record_data_layout
    }

    override fun convert(helper: BaseViewHolder, data: TrackHistory.Record, position: Int) {
        val start = TimeUtils.formatDateFlags(data.uploadTime, ".", true, false)
        helper.setText(R.id.tv_time, start)
        helper.setText(R.id.tv_speed, TimeUtils.formatHms(data.fastSpeed))
        helper.setText(R.id.tv_calorie, (data.calorie / 1000).toString() + "")
        // Dividing by 1000.0 keeps the fraction: 5234 becomes 5.234 before formatting.
        helper.setText(R.id.tv_meter, distanceFormat.format(data.meter / 1000.0))
        helper.setText(R.id.tv_turn, data.turnNum.toString())
    }

}
