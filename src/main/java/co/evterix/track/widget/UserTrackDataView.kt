/*
 * Compound view that inflates a layout, caches its child views once in init, and fills them from a
 * UserChallengeInfo in setUserTrackData. setUserTrackData stores the track id that the history
 * click later passes to the track history screen, so a tap before any data is set sends the
 * default 0. The stored context field serves both the Glide load and the activity start.
 */
package co.evterix.track.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.api.misc2.ImageUrls
import app.util.FontUtil
import app.util.GeometryUtils
import app.util.SpannableBuilder
import app.util.TimeUtils
import track.ui.TextStyles
import co.evterix.app.widget.CrewRankImageView
import co.evterix.track.R
import co.evterix.track.bean.UserChallengeInfo
import com.bumptech.glide.Glide
import com.torvador.GActivityCenter

class UserTrackDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    var trackId = 0
    private val historyView: TextView
    private val avatarView: CrewRankImageView
    private val nickView: TextView
    private val hintView: TextView
    private var championView: ImageView? = null
    private val speedView: TextView
    private val allMeterView: TextView
    private val allTurnNumView: TextView
    private val calorieView: TextView
    /**
     * Holds the constructor's context and is set first in init; the non-null assertions below rely
     * on it.
     */
    private var context: Context? = null
    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_history) {
            GActivityCenter.TrackHistoryActivity().trackId(trackId).start(context)
        }
    }

    /**
     * Precondition: hintList must be non-null, or the assertion throws. Fewer than three hint
     * entries, including none, select the fixed congratulation text in the TrackOtherTag color
     * plus the champion icon; three or more are joined into one styled string.
     */
    fun setUserTrackData(userChallengeInfo: UserChallengeInfo) {
        trackId = userChallengeInfo.trackId
        Glide.with(context!!)
            .load(ImageUrls.buildSizedUrl(userChallengeInfo.userInfo?.faceurl,
                userChallengeInfo.userInfo?.gender ?: 0, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"))
            .into(avatarView)
        nickView.text = userChallengeInfo.userInfo?.nick
        val list = userChallengeInfo.hintList
        if (list!!.size < 3) {
            hintView.setTextColor(ContextCompat.getColor(context!!, R.color.TrackOtherTag))
            hintView.text = "恭喜你！占领了本条赛道~"
            championView!!.setVisibility(VISIBLE)
        } else {
            val spannableBuilder = SpannableBuilder.from("")
            for (textTagBean in list) {
                val text = textTagBean.text
                // Entries with null text are skipped entirely, color flag included; with
                // isNeedColor 1 the color call comes right after that entry's append.
                if (text != null) {
                    spannableBuilder.append(text)
                    if (textTagBean.isNeedColor == 1) {
                        spannableBuilder.color(Color.parseColor("#F3CD3D"))
                    }
                }
            }
            hintView.text = spannableBuilder.build()
        }
        speedView.text = TimeUtils.formatHms(userChallengeInfo.fastSpeed)
        allMeterView.text = GeometryUtils.formatKilometers(userChallengeInfo.allMeter)
        allTurnNumView.text = userChallengeInfo.allTurnNum.toString()
        // If allCalorie is an integer, the division truncates, e.g. 2500 displays as 2.
        calorieView.text = (userChallengeInfo.allCalorie / 1000).toString()
    }

    /**
     * Order matters: the layout must be inflated into this view before any findViewById, and the
     * four numeric views share one FontUtil typeface.
     */
    init {
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.user_track_data_layout, this)
        historyView = findViewById(R.id.tv_history)
        avatarView = findViewById(R.id.iv_track_avatar)
        nickView = findViewById(R.id.tv_nick)
        hintView = findViewById(R.id.tv_hint)
        championView = findViewById(R.id.iv_track_champion)
        speedView = findViewById(R.id.tv_speed)
        allMeterView = findViewById(R.id.tv_all_meter)
        allTurnNumView = findViewById(R.id.tv_all_turn_num)
        calorieView = findViewById(R.id.tv_calorie)
        speedView.typeface = FontUtil.getTypeface()
        calorieView.typeface = FontUtil.getTypeface()
        allMeterView.typeface = FontUtil.getTypeface()
        allTurnNumView.typeface = FontUtil.getTypeface()
        TextStyles.applyBlue(nickView)
        historyView.setOnClickListener(this)
    }
}
