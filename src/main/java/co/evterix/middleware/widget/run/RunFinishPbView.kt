/*
 * Displays a single personal best as a formatted value plus a label. setData picks the formatter
 * and the string resource from pbType. Because the only constructor takes just a Context, this
 * view can be created from code but not inflated from XML.
 */
package co.evterix.middleware.widget.run

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import co.evterix.middleware.R
import co.evterix.middleware.R2
import co.evterix.record.bean.RunPB
import app.util.TimeUtils
import app.util.UnitConverter

/**
 * 跑步完成 PB View
 */
class RunFinishPbView : RelativeLayout {

    @BindView(R2.id.tv_pb)
    lateinit var tv_pb: TextView

    @BindView(R2.id.tv_desc)
    lateinit var tv_desc: TextView

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_mid_run_finish_pb, this)
        ButterKnife.bind(this)
    }

    fun setData(pb: RunPB) {
        val pbNum: String
        val pbDes: String
        // Types 1, 2 and 3 read pbData as distance, pace and running time. For example, type 1
        // shows formatKilometers(pbData) followed by " km".
        when (pb.pbType) {
            1 -> {
                pbNum = UnitConverter.formatKilometers(pb.pbData) + " km"
                pbDes = context.getString(R.string.run_pb_longest_distance)
            }
            2 -> {
                // Pace is written with ' as the minute mark and " as the second mark.
                pbNum = TimeUtils.formatMinuteSecondQuoted(pb.pbData, "'", "\"")
                pbDes = context.getString(R.string.run_pb_fastest_pace)
            }
            3 -> {
                pbNum = TimeUtils.formatHms(pb.pbData)
                pbDes = context.getString(R.string.run_pb_longest_running_time)
            }
            else -> {
                pbNum = ""
                pbDes = ""
            }
        }
        tv_pb.text = pbNum
        tv_desc.text = pbDes
    }
}
