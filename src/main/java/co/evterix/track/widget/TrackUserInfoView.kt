/*
 * Shows a user's three totals (mileage, calories and a score) in the FontUtil typeface. init
 * inflates the layout, finds the six TextViews and sets the typeface on the three value views
 * once; bindData writes the labels and values and then applies TextStyles.applyBlue to the three
 * value views on every call.
 */
package co.evterix.track.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DistanceUnits
import app.util.FontUtil
import co.evterix.track.R
import track.ui.TextStyles

class TrackUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tvText1: TextView
    private val tvText2: TextView
    private val tvText3: TextView
    private val tvTextLabel1: TextView
    private val tvTextLabel2: TextView
    private val tvTextLabel3: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.track_user_info_view, this)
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

    /**
     * 绑定布局数据
     */
    fun bindData(pace: Int, distance: Int, calorie: Int) {
        tvTextLabel1.text = "累计里程(km)"
        tvTextLabel2.text = "总消耗(kcal)"
        tvTextLabel3.text = "悦力值"

        // pace is converted to Double and formatted by DistanceUnits.formatMetersAsKilometers, and
        // it appears under the mileage label.
        tvText1.text = DistanceUnits.formatMetersAsKilometers(pace.toDouble())
        // distance appears under the kcal label and uses integer division by 1000, so 1999 shows
        // "1".
        tvText2.text = "${distance / 1000}"
        // calorie appears under the third label as a plain integer.
        tvText3.text = "$calorie"

        // Applied after the texts are set, and on every bind.
        TextStyles.applyBlue(tvText1)
        TextStyles.applyBlue(tvText2)
        TextStyles.applyBlue(tvText3)
    }
}
