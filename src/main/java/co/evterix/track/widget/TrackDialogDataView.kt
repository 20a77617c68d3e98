/*
 * Shows three labelled track figures in a dialog layout: best result, number of challengers and
 * track length. init inflates the layout into this view and finds the six TextViews, so bindData
 * works any time after construction and overwrites all six texts on each call.
 */
package co.evterix.track.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TimeUtils
import co.evterix.track.R
import java.text.DecimalFormat

class TrackDialogDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tvText1: TextView
    private val tvText2: TextView
    private val tvText3: TextView
    private val tvTextLabel1: TextView
    private val tvTextLabel2: TextView
    private val tvTextLabel3: TextView

    /**
     * Keeps one or two decimals: 1500 gives "1.5", 1000 gives "1.0" and 1234 gives "1.23".
     */
    private val decimalFormat = DecimalFormat("0.0#")

    init {
        LayoutInflater.from(context).inflate(R.layout.track_dialog_data_view, this)
        tvText1 = findViewById(R.id.tv_text_1)
        tvText2 = findViewById(R.id.tv_text_2)
        tvText3 = findViewById(R.id.tv_text_3)
        tvTextLabel1 = findViewById(R.id.tv_text_1_label)
        tvTextLabel2 = findViewById(R.id.tv_text_2_label)
        tvTextLabel3 = findViewById(R.id.tv_text_3_label)
    }

    fun bindData(distance: Int, challengeCount: Int, bestPerformance: Int) {
        tvTextLabel1.text = "最佳成绩"
        tvTextLabel2.text = "挑战人数"
        tvTextLabel3.text = "赛道长度"

        // bestPerformance is passed unchanged to TimeUtils.formatHms.
        tvText1.text = TimeUtils.formatHms(bestPerformance)
        tvText2.text = "$challengeCount"
        // distance is divided by 1000.0 before formatting, and the text gets no unit suffix.
        tvText3.text = decimalFormat.format(distance / 1000.0)
    }
}
