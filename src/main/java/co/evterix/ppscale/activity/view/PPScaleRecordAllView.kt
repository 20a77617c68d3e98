/*
 * A ConstraintLayout that inflates a fixed layout and fills it from one WeighingData record: the
 * weighing time, body type, body score and the first measured item as the headline weight. Text is
 * set only when its source value is present, so a label whose value is missing keeps whatever the
 * layout or an earlier call left in it; only the body-score block writes both its present and
 * absent states.
 */
package co.evterix.ppscale.activity.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.bodyscale.util.WeightFormatter2 as WeightFormatter
import app.util.DateUtils
import co.evterix.ppscale.R
import co.evterix.ppscale.bean.WeighingData
import kotlinx.android.synthetic.main.view_ppscale_record_all.view.*

class PPScaleRecordAllView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Passing this as the root attaches the inflated children to the view, which the synthetic
        // view properties used below depend on.
        inflate(context, R.layout.view_ppscale_record_all, this)
    }

    fun showWeighingData(weighingData: WeighingData) {
        if (weighingData.createTime > 0) {
            // createTime holds seconds; multiplying by 1000L gives the milliseconds the formatter
            // needs, as a Long.
            tv_weight_time.text =
                DateUtils.getFormat("MM.dd HH:mm").format(weighingData.createTime * 1000L)
        }
        if (!TextUtils.isEmpty(weighingData.bodyType)) {
            tv_body_type.text = weighingData.bodyType
            tv_body_type.visibility = View.VISIBLE
        }
        // This runs after the body-type step, so a zero score also hides tv_body_type even when
        // bodyType was just set and shown.
        if (weighingData.bodyScore != 0) {
            tv_body_score.text = weighingData.bodyScore.toString()
            tv_body_score_title.visibility = View.VISIBLE
            tv_body_score.visibility = View.VISIBLE
            tv_body_score_empty.visibility = View.GONE
        } else {
            tv_body_score_title.visibility = View.GONE
            tv_body_score.visibility = View.GONE
            tv_body_type.visibility = View.GONE
            tv_body_score_empty.visibility = View.VISIBLE
        }
        val itemVoList = weighingData.itemVoList
        // Only the first item is used as the weight; a null or empty list leaves the weight and
        // unit labels unchanged.
        if (!itemVoList.isNullOrEmpty()) {
            tv_weight.text =
                WeightFormatter.formatWeight(itemVoList[0].itemValue)
            tv_weight_unit.text = itemVoList[0].itemUnit
        }
    }
}
