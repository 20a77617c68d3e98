/*
 * Fills a share card for a smart-track run, showing the run's cover image, a coloured sentence
 * with the run date and distance, and a name taken from the record.
 */
package co.evterix.middleware.widget.run.share

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.ResourceUtils
import app.util.SpannableBuilder
import app.util.SportFormat
import butterknife.ButterKnife
import co.evterix.app.domain.RunRecord
import co.evterix.middleware.R
import org.joda.time.LocalDate

class SmartTrackCardView : RunBaseShareView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        RelativeLayout.inflate(context, R.layout.view_mid_run_smart_track_card_data, this)
        ButterKnife.bind(this)
        setDefaultTypeFace(listOf(tv_name, tv_sub_title))
        // The mask set here stays in place, because setData never changes it.
        setDefaultMaskRes(R.drawable.mask_mid_run_share_smart_track)
    }

    @SuppressLint("SetTextI18n")
    fun setData(runRecord: RunRecord) {
        bindRunRecord(runRecord, runRecord.coverImg)
        // The safe call makes this a no-op when the inflated layout has no iv_logo.
        findViewById<ImageView>(R.id.iv_logo)?.setImageResource(R.drawable.icon_grey_small_priradex_logo)

        // lasttime is in seconds; for example, 86400 becomes 86 400 000 ms, which formats as "01 月
        // 02 日" in UTC.
        val yearMonthDay = LocalDate(runRecord.lasttime * 1000L).toString("MM 月 dd 日")
        // The date phrase and the unit are light blue, and only the distance number is white.
        val builder = SpannableBuilder.create("${yearMonthDay}在智能跑道上跑了")
            .withColor(Color.parseColor("#B1DAF9"))
            .append(SportFormat.formatDistance(runRecord.meter)).withColor(ResourceUtils.getColor(R.color.white))
            .append("公里").withColor(Color.parseColor("#B1DAF9"))
            .build()
        tv_sub_title.text = builder
        findViewById<TextView>(R.id.tv_domain_name).text = runRecord.solnoLioName
    }
}
