/*
 * Shows a share-card summary: a speed string plus three labelled figures for calories, total
 * distance and challenge count. init inflates the layout, finds the TextViews and gives the four
 * value views the FontUtil typeface, so bindData only sets texts and may be called again to
 * refresh them.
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
import co.evterix.track.R
import java.text.DecimalFormat

/**
 * Suppresses the lint warning about building setText strings with templates, as bindData does.
 */
@SuppressLint("SetTextI18n")
class TrackShareDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tvSpeed: TextView
    private val tvText1: TextView
    private val tvText2: TextView
    private val tvText3: TextView
    private val tvTextLabel1: TextView
    private val tvTextLabel2: TextView
    private val tvTextLabel3: TextView

    /**
     * Keeps one or two decimals, for example 5000 becomes "5.0" and 12340 becomes "12.34".
     */
    private val decimalFormat = DecimalFormat("0.0#")

    init {
        LayoutInflater.from(context).inflate(R.layout.track_share_data_view, this)
        tvSpeed = findViewById(R.id.tv_speed)
        tvText1 = findViewById(R.id.tv_text_1)
        tvText2 = findViewById(R.id.tv_text_2)
        tvText3 = findViewById(R.id.tv_text_3)
        tvTextLabel1 = findViewById(R.id.tv_text_1_label)
        tvTextLabel2 = findViewById(R.id.tv_text_2_label)
        tvTextLabel3 = findViewById(R.id.tv_text_3_label)

        tvSpeed.typeface = FontUtil.getTypeface()
        tvText1.typeface = FontUtil.getTypeface()
        tvText2.typeface = FontUtil.getTypeface()
        tvText3.typeface = FontUtil.getTypeface()
    }

    /**
     * 绑定数据
     */
    fun bindData(fastSpeed: String, logo: Int, kilometer: Int, times: Int) {
        tvTextLabel1.text = "总消耗(Kcal)"
        tvTextLabel2.text = "累计里程(km)"
        tvTextLabel3.text = "累计挑战"

        // fastSpeed is shown exactly as passed, with no formatting.
        tvSpeed.text = fastSpeed
        // logo appears under the Kcal label and uses integer division by 1000, so 2999 shows "2".
        tvText1.text = "${logo / 1000}"
        // kilometer is divided by 1000.0 and shown under the km label.
        tvText2.text = decimalFormat.format(kilometer / 1000.0)
        tvText3.text = times.toString()
    }
}
