/*
 * Fills a summary card from one WeighingData: measurement time, nickname, body type and score, and
 * the headline weight with its unit, comparison text and trend arrow. bindWeighingData first
 * resets the weight area to a placeholder and then fills it only from the item list, so a card
 * without items shows "--" and no time. Tapping the avatar, its image or the nickname opens a new
 * member dialog through the host activity, which callers must assign before any tap.
 */
package co.evterix.ppscale.activity.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.bodyscale.util.WeightFormatter2
import app.util.DateUtils
import co.evterix.ppscale.R
import co.evterix.ppscale.activity.dialog.PPScaleMemberManageDialog
import co.evterix.ppscale.bean.WeighingData
import com.facebook.drawee.view.SimpleDraweeView

class PPScaleDataAllView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the most recently opened dialog; each open replaces it with a new instance.
     */
    var mPPScaleSwitchMemberDialog: PPScaleMemberManageDialog? = null

    /**
     * Must be set before the first tap, because showMemberManageDialog dereferences it with !! and
     * throws otherwise.
     */
    var activity: FragmentActivity? = null

    init {
        ViewGroup.inflate(context, R.layout.view_ppscale_data_all, this)
        initClickListeners()
    }


    fun bindWeighingData(weighingData: WeighingData) {
        // createTime is in seconds and is scaled to milliseconds; zero or negative values fall
        // back to the current time.
        if (weighingData.createTime > 0) {
            findViewById<TextView>(R.id.tv_weight_time).text = DateUtils.getFormat("MM.dd HH:mm").format(weighingData.createTime * 1000L)
        } else {
            findViewById<TextView>(R.id.tv_weight_time).text = DateUtils.getFormat("MM.dd HH:mm").format(System.currentTimeMillis())
        }
        findViewById<TextView>(R.id.tv_user_nick).text = weighingData.nick

        if (TextUtils.isEmpty(weighingData.bodyType)) {
            findViewById<TextView>(R.id.tv_body_type).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_body_type).text = weighingData.bodyType
            findViewById<TextView>(R.id.tv_body_type).visibility = View.VISIBLE
        }

        // A zero or negative score hides the score and shows the empty label. It also hides the
        // body type, even if that was just made visible above.
        if (weighingData.bodyScore > 0) {
            findViewById<TextView>(R.id.tv_body_score).text = weighingData.bodyScore.toString()
            findViewById<TextView>(R.id.tv_body_score_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_body_score).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_body_score_empty).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_body_score_title).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_body_score).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_body_score_empty).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_body_type).visibility = View.INVISIBLE
        }

        // The time stays hidden and the weight shows "--" unless the item list below is non-empty.
        findViewById<TextView>(R.id.tv_weight_time).visibility = View.GONE
        findViewById<TextView>(R.id.tv_weight).text = "--"

        findViewById<TextView>(R.id.tv_change_tip).text = ""
        findViewById<ImageView>(R.id.iv_change_tip).visibility = View.GONE

        if (weighingData.itemVoList != null && weighingData.itemVoList!!.isNotEmpty()) {
            var listIndex = 0
            // Scans the whole list so the last match wins: for item types 1, 3, 1, 2, listIndex
            // ends at 2. If no item has type 1, it stays 0 and the first item is used.
            for (index in 0 until weighingData.itemVoList!!.size) {
                // 取最后一个itemType为1的数据
                if (weighingData.itemVoList!![index].itemType == 1) {
                    listIndex = index
                }
            }
            findViewById<TextView>(R.id.tv_weight_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_weight).text =
                    WeightFormatter2.formatWeight(weighingData.itemVoList!![listIndex].itemValue)
            findViewById<TextView>(R.id.tv_weight_unit).text = weighingData.itemVoList!![listIndex].itemUnit
            findViewById<TextView>(R.id.tv_change_tip).text = weighingData.itemVoList!![listIndex].itemCompareExplain
            // Arrow code 0 shows the red icon and 2 the green one; any other value leaves the icon
            // hidden from the reset above.
            if (weighingData.itemVoList!![listIndex].itemArrowPoint == 0) {
                findViewById<ImageView>(R.id.iv_change_tip).setImageResource(R.drawable.icon_ppscale_arrow_red)
                findViewById<ImageView>(R.id.iv_change_tip).visibility = View.VISIBLE
            } else if (weighingData.itemVoList!![listIndex].itemArrowPoint == 2) {
                findViewById<ImageView>(R.id.iv_change_tip).setImageResource(R.drawable.icon_ppscale_arrow_green)
                findViewById<ImageView>(R.id.iv_change_tip).visibility = View.VISIBLE
            }
        }

    }

    fun showMemberManageDialog() {
        mPPScaleSwitchMemberDialog = PPScaleMemberManageDialog()
        mPPScaleSwitchMemberDialog?.show(activity!!.supportFragmentManager, "ppscale")
    }

    fun initClickListeners() {
        // The avatar container, its image and the nickname all open the same dialog.
        this.findViewById<LinearLayout>(R.id.view_avatar).setOnClickListener {
            showMemberManageDialog()
        }
        this.findViewById<SimpleDraweeView>(R.id.iv_user_avatar).setOnClickListener {
            showMemberManageDialog()
        }

        this.findViewById<TextView>(R.id.tv_user_nick).setOnClickListener {
            showMemberManageDialog()
        }
    }
}
