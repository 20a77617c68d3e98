/*
 * Inflates the birthday card layout and fills it once, in the constructor. It shows today's date
 * and weekday, plus the current user's avatar, nickname, days since registration and total
 * distance. The values are read from UserManager.getUserInfo() and the clock only at construction,
 * so the card stays the same unless bindData runs again.
 */
package co.evterix.advert.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import co.evterix.advert.R

import com.facebook.drawee.view.SimpleDraweeView

import app.core.UserManager
import app.api.misc2.ImageUrls
import app.util.DateUtils
import app.util.date.DateUtils as DayDateUtils
import app.util.FontUtil
import app.util.GeoUtils as GeometryUtils
/**
 * 类描述：生日分享view
 */
class BirthdayShareView : RelativeLayout {

    /**
     * The one-argument and two-argument constructors delegate to the three-argument one, so every
     * way of creating the view inflates and binds.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this as the root attaches the layout's children to this view. It must
        // come before bindData, whose findViewById calls look for those children.
        RelativeLayout.inflate(context, R.layout.view_birthday_share, this)
        bindData()
    }

    @SuppressLint("SetTextI18n")
    fun bindData() {
        //日期
        findViewById<TextView>(R.id.tv_birthday_date).text = DateUtils.getFormat("MM/dd").format(System.currentTimeMillis())
        //星期
        findViewById<TextView>(R.id.tv_birthday_week).text = DateUtils.getWeekdayText()
        //头像
        findViewById<SimpleDraweeView>(R.id.iv_avatar).setImageURI(
            ImageUrls.buildSizedUrl(
                UserManager.getUserInfo().faceurl,
                UserManager.getUserInfo().gender,
                "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
            )
        )
        //字体
        findViewById<TextView>(R.id.tv_birthday_title).typeface = FontUtil.getTypeface()
        // The nickname is shown after a fixed greeting prefix.
        findViewById<TextView>(R.id.tv_nick).text = "亲爱的" + UserManager.getUserInfo().nick
        //天数
        val regTime = UserManager.getUserInfo().regtime
        // Milliseconds are divided by 1000 to match regtime's unit of seconds. For example,
        // 1,700,000,000,123 ms becomes 1,700,000,000.
        val curTime = (System.currentTimeMillis() / 1000).toInt()
        // A regtime of 0 is treated as unknown and shown as "-". Otherwise both second timestamps
        // go to countDaysOfTimestamps.
        val txtDay = if (regTime == 0L) "-" else "" + DayDateUtils.countDaysOfTimestamps(regTime.toInt(), curTime)
        // The distance line below truncates allmeter to Int before formatting it with one decimal.
        findViewById<TextView>(R.id.tv_birthday_day).text = txtDay
        //距离
        findViewById<TextView>(R.id.tv_birthday_km).text = GeometryUtils.formatKilometersOneDecimal(UserManager.getUserInfo().allmeter.toInt())
    }

}
