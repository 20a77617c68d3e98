/*
 * Renders a graduation diploma card by inflating a fixed layout and filling its text and avatar
 * views from a BetClassDiploma and a bitmap the caller has already loaded. Construct the view
 * first, then call bindDiploma, which looks up each child view and also caps the card's height on
 * tall screens by replacing its layout params.
 */
package co.evterix.bet.activity

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import co.evterix.bet.R
import co.evterix.bet.bean.BetClassDiploma

import com.facebook.drawee.view.SimpleDraweeView

import app.util.DateUtils
import app.util.MoneyFormat
import app.util.ScreenUtils
import app.util.UnitConverter

class BetDiplomaView : RelativeLayout {
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
            context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.view_bet_diploma, this)
    }

    fun bindDiploma(diploma: BetClassDiploma, bitmap: Bitmap) {
        // On screens taller than 600dp the card gets a fixed 600dp height as FrameLayout params;
        // on shorter screens its existing layout params are left unchanged.
        val maxHeight = ScreenUtils.dp2px(600f)
        if (ScreenUtils.getScreenHeight(context) > maxHeight) {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
        }
        val ivAvatar: SimpleDraweeView = findViewById(R.id.iv_avatar)
        ivAvatar.setImageBitmap(bitmap)
        val tvUserName: TextView = findViewById(R.id.tv_user_name)
        tvUserName.text = diploma.nick
        val tvClassName: TextView = findViewById(R.id.tv_class_name)
        tvClassName.text = diploma.classTitle
        val tvNumMileage: TextView = findViewById(R.id.tv_num_mileage)
        // checkinTotalMeter is a distance in meters; UnitConverter.formatMileage turns it into the
        // displayed mileage text.
        tvNumMileage.text = UnitConverter.formatMileage(diploma.checkinTotalMeter)
        val tvNumRanking: TextView = findViewById(R.id.tv_num_ranking)
        tvNumRanking.text = diploma.rank.toString()
        val tvNumParticipants: TextView = findViewById(R.id.tv_num_participants)
        tvNumParticipants.text = diploma.classPartinNum.toString()
        val tvNumCompleted: TextView = findViewById(R.id.tv_num_completed)
        tvNumCompleted.text = diploma.classCompleteNum.toString()
        val tvAgreedShareMoney: TextView = findViewById(R.id.tv_agreed_share_money)
        // divideAmount is an integer amount handed to MoneyFormat.formatCents, which does all of
        // the money formatting.
        tvAgreedShareMoney.text = MoneyFormat.formatCents(
            diploma.divideAmount
        )
        val tvNum: TextView = findViewById(R.id.tv_num)
        tvNum.text = diploma.totalPartinFrequency.toString()
        val tvHeadmasterName: TextView = findViewById(R.id.tv_headmaster_name)
        // The headmaster line is a fixed label followed by the nickname, so an empty
        // classMasterNick still shows the label.
        tvHeadmasterName.text = "班主任：" + diploma.classMasterNick
        val tvDate: TextView = findViewById(R.id.tv_date)
        // diplomaGenerateTime is in seconds; multiplying by 1000L makes the product a Long, so a
        // value such as 1,600,000,000 becomes 1,600,000,000,000 ms instead of overflowing Int.
        tvDate.text = DateUtils.getFormat("yyyy年MM月dd日").format(diploma.diplomaGenerateTime * 1000L)
    }

}
