/*
 * Renders an invitation card for a running class by inflating a fixed layout and filling it from a
 * BetClass, the creator's avatar bitmap and the current account's nickname. bindInviteCard sets
 * the title, date range, run targets and amounts, and caps the card's height on tall screens.
 * setHeadmasterVatar and setQrCode each fill one more image view, so they can be called separately
 * once their bitmap or path is available.
 */
package co.evterix.bet.activity

import android.content.Context
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import co.evterix.bet.R
import co.evterix.bet.bean.BetClass

import com.facebook.drawee.view.SimpleDraweeView

import co.evterix.app.AccountConfig
import app.util.DateUtils
import app.util.ImageLoader
import app.util.MoneyFormat
import app.util.ScreenUtils
import app.util.UnitConverter

import java.text.DateFormat

import org.joda.time.DateTime

/**
 * 约跑邀请卡
 */
class BetInviteCardView : RelativeLayout {
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
            context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.view_bet_invite_card, this)
    }


    fun bindInviteCard(betClass: BetClass, bitmap: Bitmap) {
        // On screens taller than 645dp the card gets a fixed 645dp height as FrameLayout params;
        // on shorter screens its existing layout params are kept.
        val maxHeight = ScreenUtils.dp2px(645f)
        if (ScreenUtils.getScreenHeight(context) > maxHeight) {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
        }
        val tvBetClassName: TextView = findViewById(R.id.tv_bet_class_name)
        tvBetClassName.text = betClass.title
        val ivAvatar: SimpleDraweeView = findViewById(R.id.iv_avatar)
        ivAvatar.setImageBitmap(bitmap)
        val tvHeadmasterName: TextView = findViewById(R.id.iv_headmaster_name)
        tvHeadmasterName.text = betClass.createNickname
        // Both run times are seconds turned into milliseconds; these DateTime values are only used
        // to compare years when picking the date format.
        val startRunTime = DateTime(betClass.startRunTime * 1000L).withTimeAtStartOfDay()
        val endRunTime = DateTime(betClass.endRunTime * 1000L)
        // If start and end fall in the same year the range omits the year ("MM.dd - MM.dd");
        // otherwise both ends carry the year. The !! throws if DateUtils.getFormat returns null.
        val simpleDateFormat: DateFormat =
            if (startRunTime.year == endRunTime.year) {
                DateUtils.getFormat("MM.dd")!!
            } else {
                DateUtils.getFormat("yyyy.MM.dd")!!
            }
        val tvBetClassTime: TextView = findViewById(R.id.tv_bet_class_time)
        // The range text formats the raw start and end times with the chosen format, not the
        // day-truncated DateTime.
        tvBetClassTime.text =
            simpleDateFormat.format(betClass.startRunTime * 1000L) + " - " + simpleDateFormat.format(
                betClass.endRunTime * 1000L
            )
        val tvNumMileage: TextView = findViewById(R.id.tv_num_mileage)
        tvNumMileage.text = UnitConverter.formatMileage(betClass.runMeter)
        val tvNumFrequency: TextView = findViewById(R.id.tv_num_frequency)
        tvNumFrequency.text = betClass.runNum.toString()
        val tvNumMoney: TextView = findViewById(R.id.tv_num_money)
        // singleAmount is the per-share amount and is formatted with
        // MoneyFormat.formatCentsTrimmed.
        tvNumMoney.text = MoneyFormat.formatCentsTrimmed(betClass.singleAmount)
        val totalAmountSS = SpannableString("￥" + MoneyFormat.formatCentsTrimmed(betClass.totalAmount))
        // The span covers index 0 to 1, which is only the leading "￥" sign, so the sign is drawn
        // at 75% of the amount's text size.
        totalAmountSS.setSpan(
            RelativeSizeSpan(0.75f), 0, 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val tvTotalAmount: TextView = findViewById(R.id.tv_total_amount)
        tvTotalAmount.text = totalAmountSS
        val tvNick: TextView = findViewById(R.id.tv_nick)
        // The nickname shown here is the signed-in account's, read from AccountConfig, not the
        // class creator's.
        val userinfo = AccountConfig.getInstance()
        tvNick.text = userinfo.nick
    }

    /**
     * 设置班主任头像
     */
    fun setHeadmasterVatar(bitmap: Bitmap) {
        // Fills the headmaster avatar view, which bindInviteCard leaves untouched.
        val ivAvatar: SimpleDraweeView = findViewById(R.id.iv_headmaster_avatar)
        ivAvatar.setImageBitmap(bitmap)
    }

    fun setQrCode(qrCodePath: String) {
        // Loading from the given path into the download QR image view is delegated to ImageLoader.
        ImageLoader.loadImage(qrCodePath, findViewById<ImageView>(R.id.iv_share_to_download_app))
    }
}
