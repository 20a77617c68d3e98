/*
 * Custom layout that renders a badge card for sharing: icon, optional week number, title, acquire
 * date, description, and the current user's avatar and nickname. Every constructor funnels into
 * the three-argument one, which inflates the card layout into this view, so the child ids exist
 * before bindBadge looks them up. bindBadge is the only entry point and sets every child in one
 * pass.
 */
package co.evterix.badge.activity

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import co.evterix.app.widget.StrokeTextView
import co.evterix.badge.R
import co.evterix.badge.bean.BadgeV2
import app.api.misc2.ImageUrls
import app.badge.logic.BadgeUiHelper
import co.evterix.app.AccountConfig
import app.util.DateUtils
import app.util.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView

class BadgeShareView : RelativeLayout {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.view_badge_share, this)
    }

    fun bindBadge(badge:BadgeV2){
        val acquire = badge.isAcquire
        val res = BadgeUiHelper.getBadgeIcon(badge,acquire)
        // A positive id means a bundled icon exists; otherwise the image is fetched from the
        // badge's image URL.
        if (res > 0) {
            findViewById<SimpleDraweeView>(R.id.iv_badges_background).setImageResource(res)
        } else {
            ImageLoader.loadInto(ImageUrls.buildThumbUrl(BadgeUiHelper.getBadgeImageUrl(badge, acquire),"!/compress/true/rotate/auto/format/webp/quality/90"), findViewById<SimpleDraweeView>(R.id.iv_badges_background))
        }

        if (badge.isWeekBadge) {
            findViewById<StrokeTextView>(R.id.tv_badges_number).visibility=View.VISIBLE
            findViewById<StrokeTextView>(R.id.tv_badges_number).setTextColor(Color.parseColor(if (badge.isAcquire) "#568021" else "#999999"))
            val num = badge.getNumber()
            // Font size shrinks as the number grows: 7 gets 90, 45 gets 80, and 99 or more gets
            // 60, since 99 fails the less-than-99 test.
            if (num < 10) {
                findViewById<StrokeTextView>(R.id.tv_badges_number).setTextSize(90f)
            } else if (num < 99) {
                findViewById<StrokeTextView>(R.id.tv_badges_number).setTextSize(80f)
            } else {
                findViewById<StrokeTextView>(R.id.tv_badges_number).setTextSize(60f)
            }

            findViewById<StrokeTextView>(R.id.tv_badges_number).setText("" + num.toString())
        } else {
            findViewById<StrokeTextView>(R.id.tv_badges_number).visibility=View.GONE
        }
        //标题
        val title = BadgeUiHelper.getBadgeTitle(badge)
        findViewById<TextView>(R.id.tv_upgrade_title).setText(title)
        //获得时间
        var time = ""
        if (badge.isAcquire) {
            // createtime is in seconds; multiplying by 1000L yields milliseconds as a Long, so a
            // value like 1,700,000,000 becomes 1.7e12 without Int overflow.
            time = DateUtils.getDateFormat("yyyy.MM.dd").format(badge.createtime *1000L)
        }
        // When the badge is not acquired, time stays empty, yet the sentence is still shown.
        findViewById<TextView>(R.id.tv_acquire_time).setText("于 $time 获得此勋章")

        //详情
        val detail = BadgeUiHelper.getBadgeDescription(badge, !acquire)
        // Each pair of consecutive carriage returns in the description becomes a line break in the
        // TextView.
        val detailStr = detail.replace("\r\r", "\n")
        findViewById<TextView>(R.id.tv_upgrade_detail).setText(detailStr)
        //头像
        findViewById<SimpleDraweeView>(R.id.iv_avatar).setImageURI(ImageUrls.buildSizedUrl(AccountConfig.getInstance().faceurl,AccountConfig.getInstance().gender,"!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"))
        //昵称
        findViewById<TextView>(R.id.tv_nick).setText(AccountConfig.getInstance().nick)


    }

}
