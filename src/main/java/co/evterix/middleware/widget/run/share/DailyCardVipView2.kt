/*
 * Builds a shareable daily-quote card that shows a background image, the quote text and its
 * source, an optional run distance, the date with its weekday highlighted, and an optional holiday
 * label. The constructor inflates the layout, applies the shared typeface and wires the join
 * button. setData then fills every part from a DailyBean and an optional RunRecord. For members
 * without VIP status, it finally covers the card with a blurred snapshot of itself and shows a
 * lock layer.
 */
package co.evterix.middleware.widget.run.share

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import co.evterix.app.AccountConfig
import app.util.DeviceUtils
import app.util.FontUtil
import app.util.UnitConverter
import butterknife.ButterKnife
import co.evterix.app.domain.RunRecord
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.middleware.R
import co.evterix.middleware.bean.share.DailyBean
import com.torvador.GActivityCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class DailyCardVipView2 : BaseDailyVipCardView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("ShowToast")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        RelativeLayout.inflate(context, R.layout.daily_card_vip_view2, this)
        // Binding runs after inflation so that the bound view fields such as tv_kilocalorie and
        // tv_sub_title refer to views that already exist.
        ButterKnife.bind(this)
        (listOf(findViewById<TextView>(R.id.tv_date), findViewById<TextView>(R.id.tv_kilo), tv_kilocalorie)).forEach {
            it.typeface = FontUtil.getTypeface()
        }
        // The mask set here is only the initial one, because setData replaces or clears it on
        // every call.
        setDefaultMaskRes(R.drawable.mask_mid_run_share_daily)
        // Devices that DeviceUtils reports as unsupported get a toast instead of the member-centre
        // screen, and the click is tracked in both cases.
        findViewById<Button>(R.id.btn_join_vip).setOnClickListener { v ->
            if (DeviceUtils.isUnsupported()) {
                Toast.makeText(context, R.string.not_supported, Toast.LENGTH_SHORT).show()
            } else {
                GActivityCenter.MemberCenterActivity().start(context)
                AnalyticsManager.joinVipClick("日签页")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * The time value is not used for the date row; it is passed only to setSubTitle.
     */
    fun setData(record: RunRecord?, daily: DailyBean, time: Long) {
        var imgUrl = daily.imgUrl
        if (TextUtils.isEmpty(imgUrl)) {
            setDefaultMaskRes(0)
            imgUrl = "res://drawable/" + R.mipmap.img_mid_run_share_daily_06
        } else {
            setDefaultMaskRes(R.drawable.mask_mid_run_share_daily)
        }
        bindRunRecord(record, imgUrl)
        findViewById<ImageView>(R.id.iv_logo)  .setImageResource(R.drawable.icon_grey_small_priradex_logo)
        val s = wrapText(daily.content)
        findViewById<TextView>(R.id.tv_content).text = s
        if (!TextUtils.isEmpty(daily.source)) {
            findViewById<TextView>(R.id.tv_source).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_source).text = daily.source
        } else {
            findViewById<TextView>(R.id.tv_source).visibility = GONE
        }
        // A null record hides the whole run-record block, so no distance is shown.
        if (record != null) {
            findViewById<TextView>(R.id.tv_kilo).text =
                    UnitConverter.formatKilometers(record.meter)
            findViewById<LinearLayout>(R.id.layout_run_record).visibility =
                    VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layout_run_record).visibility =
                    GONE
        }
        // onlineTime is in seconds and is scaled to milliseconds in the default time zone; for
        // example, 86400 gives 86 400 000 ms, which is 1970-01-02 in UTC.
        val date = LocalDate(daily.onlineTime * 1000L)
        val dayOfWeek = date.dayOfWeek
        findViewById<TextView>(R.id.tv_festival).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_festival).background = null
        // Joda numbers weekdays 1 for Monday through 7 for Sunday, so in the example date
        // 1970-01-02 has the value 5 and tv_fr is highlighted.
        when (dayOfWeek) {
            1 -> {
                findViewById<TextView>(R.id.tv_mo).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tv_mo).setBackgroundResource(R.drawable.daily_week_select_bg)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_tu).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tv_tu).setBackgroundResource(R.drawable.daily_week_select_bg)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_we).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tv_we).setBackgroundResource(R.drawable.daily_week_select_bg)
            }
            4 -> {
                findViewById<TextView>(R.id.tv_th).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tv_th).setBackgroundResource(R.drawable.daily_week_select_bg)
            }
            5 -> {
                findViewById<TextView>(R.id.tv_fr).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tv_fr).setBackgroundResource(R.drawable.daily_week_select_bg)
            }
            6 -> {
                findViewById<TextView>(R.id.tv_sa).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tv_sa).setBackgroundResource(R.drawable.daily_week_select_bg)
            }
            7 -> {
                findViewById<TextView>(R.id.tv_su).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tv_su).setBackgroundResource(R.drawable.daily_week_select_bg)
            }
        }
        // The example date renders as 01.02.
        findViewById<TextView>(R.id.tv_date).text = date.toString("MM.dd")
        if (daily.daySituation.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_festival).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_festival).text = daily.daySituation
        } else {
            findViewById<TextView>(R.id.tv_festival).visibility = GONE
        }
        setSubTitle(time, tv_sub_title)
        findViewById<TextView>(R.id.tv_date).typeface = FontUtil.getTypeface()
        // VIP members return here before the lock and blur steps, so for them cl_lock keeps
        // whatever visibility the layout gives it.
        if (AccountConfig.getInstance().isPriradexVip){
            return
        }
        // Posting defers the snapshot until after layout, so drawingCache holds the drawn card.
        // The cast requires the hosting context to be a LifecycleOwner, otherwise it throws
        // ClassCastException.
        post {
            (context as LifecycleOwner).lifecycleScope.launch {
                findViewById<ImageView>(R.id.iv_blur).setImageBitmap(getBlurBitmap(drawingCache))
                findViewById<ConstraintLayout>(R.id.cl_lock).visibility = VISIBLE
            }
        }
    }

}
