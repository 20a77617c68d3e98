/*
 * Shows a track's best result, number of challengers and length in the FontUtil typeface. init
 * inflates the layout, finds the six TextViews and sets the typeface on the three value views;
 * bindData then rewrites every label and value on each call, so it can be called repeatedly to
 * refresh the view.
 */
package co.evterix.track.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.FontUtil
import app.util.TimeUtils
import co.evterix.track.R
import java.text.DecimalFormat

/**
 * 通用赛道数据展示
 */
@SuppressLint("SetTextI18n")
class TrackSimpleDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tvText1: TextView
    private val tvText2: TextView
    private val tvText3: TextView
    private val tvTextLabel1: TextView
    private val tvTextLabel2: TextView
    private val tvTextLabel3: TextView

    /**
     * Keeps one or two decimals: 1500 becomes "1.5" and 1234 becomes "1.23".
     */
    private val decimalFormat = DecimalFormat("0.0#")

    init {
        LayoutInflater.from(context).inflate(R.layout.track_simple_data_view, this)
        tvText1 = findViewById(R.id.tv_text_1)
        tvText2 = findViewById(R.id.tv_text_2)
        tvText3 = findViewById(R.id.tv_text_3)
        tvTextLabel1 = findViewById(R.id.tv_text_1_label)
        tvTextLabel2 = findViewById(R.id.tv_text_2_label)
        tvTextLabel3 = findViewById(R.id.tv_text_3_label)

        tvText1.typeface = FontUtil.getTypeface()
        tvText2.typeface = FontUtil.getTypeface()
        tvText3.typeface = FontUtil.getTypeface()
    }

    fun bindData(distance: Int, challengeCount: Int, bestPerformance: Int) {
        tvTextLabel1.text = "最佳成绩"
        tvTextLabel2.text = "挑战人数"
        tvTextLabel3.text = "赛道长度"

        // bestPerformance is formatted by TimeUtils.formatHms exactly as passed.
        tvText1.text = TimeUtils.formatHms(bestPerformance)
        tvText2.text = "$challengeCount"
        // distance is divided by 1000.0 and shown with a "km" suffix; for example 2500 gives
        // "2.5km".
        tvText3.text = "${decimalFormat.format(distance / 1000.0)}km"
    }
}
