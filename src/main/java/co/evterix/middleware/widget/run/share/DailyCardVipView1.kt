/*
 * Renders the first VIP daily card over a background image: a quote, its source, date and weekday
 * labels, optional run distance and a subtitle counting days since the first run. Construction
 * inflates the layout, sets fonts and wires the join-VIP button, and setData then fills every
 * field from a DailyBean and a RunRecord. For users without VIP, once layout has run it blurs a
 * snapshot of the view into an overlay and reveals a lock panel, so the card stays visible but
 * obscured.
 */
package co.evterix.middleware.widget.run.share

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.UserManager
import app.util.DeviceUtils
import app.util.FontUtil
import app.util.ResourceUtils
import app.util.UnitConverter
import butterknife.ButterKnife
import co.evterix.app.domain.RunRecord
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.middleware.R
import co.evterix.middleware.bean.share.DailyBean
import com.torvador.GActivityCenter
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class DailyCardVipView1 @SuppressLint("ShowToast") constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : BaseDailyVipCardView(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        inflate(context, R.layout.daily_card_vip_view1, this)
        ButterKnife.bind(this)
        val fontApplyTextViews = listOf<TextView>(
            findViewById<TextView>(R.id.tv_date), // 日期
            findViewById<TextView>(R.id.tv_kilo), // 跑步数据
            tv_kilocalorie
        )
        fontApplyTextViews.forEach {
            it.typeface = FontUtil.getTypeface()
        }

        // Starts with the default mask; setData removes it when it falls back to the blank card
        // image.
        setDefaultMaskRes(R.drawable.mask_mid_run_share_daily)

        findViewById<Button>(R.id.btn_join_vip).setOnClickListener {
            // 开通会员按钮
            if (DeviceUtils.isSupported()) {
                Toast.makeText(
                    context, R.string.not_supported, Toast.LENGTH_SHORT
                ).show()
            } else {
                GActivityCenter.MemberCenterActivity().start(context)
                AnalyticsManager.joinVipClick("日签页")
            }
        }
    }

    fun setData(
        record: RunRecord?,
        daily: DailyBean,
        firstRunTimestamp: Long,
    ) {
        var imageUrl = daily.imgUrl

        val empty = TextUtils.isEmpty(imageUrl)
        if (empty) {
            setDefaultMaskRes(0)
            // 空白卡图
            imageUrl = "res://drawable/" + R.mipmap.img_mid_run_share_daily_06
        } else {
            setDefaultMaskRes(R.drawable.mask_mid_run_share_daily)
        }

        bindRunRecord(record, imageUrl)

        // logo
        findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.icon_grey_small_priradex_logo)

        // 内容
        val wrapText = wrapText(daily.content)
        // The content is wrapped to 10-character lines by wrapText, which throws if content is
        // null.
        findViewById<TextView>(R.id.tv_content).text = wrapText

        // source
        if (!TextUtils.isEmpty(daily.source)) {
            findViewById<TextView>(R.id.tv_source).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_source).text = daily.source
        } else {
            findViewById<TextView>(R.id.tv_source).visibility = View.GONE
        }

        // 距离
        if (record != null) {
            findViewById<TextView>(R.id.tv_kilo).text =
                UnitConverter.formatKilometers(record.meter)
            findViewById<LinearLayout>(R.id.layout_run_record).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layout_run_record).visibility = View.GONE
        }

        // 显示时刻的名字
        val localDate = LocalDate(daily.onlineTime * 1000L)
        // onlineTime is in seconds, hence the multiplication by 1000, and the date uses the
        // default time zone. Joda numbers weekdays from 1 for Monday to 7 for Sunday, so both week
        // arrays need seven entries in that order; for example, a Wednesday gives index 2.
        val dayOfWeek = localDate.dayOfWeek
        val weekTexts = ResourceUtils.getStringArray(R.array.week_text_v2)
        val dayOfWeekText = weekTexts[dayOfWeek - 1]
        val powerDayWeeks = ResourceUtils.getStringArray(R.array.week_text_v3)
        findViewById<TextView>(R.id.tv_week).text = powerDayWeeks[dayOfWeek - 1]
        findViewById<TextView>(R.id.tv_date).text = localDate.toString("MM/dd")

        // 是节日的话
        if (daily.daySituation.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_festival).text = "$dayOfWeekText · ${
                daily.daySituation
            }"
        } else {
            findViewById<TextView>(R.id.tv_festival).text = dayOfWeekText
        }
        setSubTitle(firstRunTimestamp, tv_sub_title)

        findViewById<TextView>(R.id.tv_date).typeface = FontUtil.getTypeface()

        // For non-VIP users, post defers the work until after the pending layout pass, so the
        // snapshot contains the bound content. The context must be a LifecycleOwner or the cast
        // throws. The coroutine runs on the main thread, suspends while the blur runs on IO, and
        // is cancelled with the lifecycle.
        if (!UserManager.getUserInfo().isPriradexVip) {
            // 不是会员，显示模糊
            post {
                val activity = context as LifecycleOwner
                activity.lifecycleScope.launch {
                    val iv_blur = findViewById<ImageView>(R.id.iv_blur)
                    // The blurred snapshot of this view covers the real content, and the lock
                    // panel is shown over it.
                    iv_blur.setImageBitmap(getBlurBitmap(drawingCache))

                    val cl_lock = findViewById<ConstraintLayout>(R.id.cl_lock)
                    cl_lock.visibility = View.VISIBLE
                }
            }
        }
    }

}
