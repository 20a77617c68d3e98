/*
 * A ConstraintLayout that shows one weighing result: a three-column grid of measured items, a
 * target progress bar, warning tips and an entry to a body report. bindWeighingData drives it: it
 * stores the WeighingData and view model, finds the measured value of the target item, picks the
 * tip or warning, refills the shared mDatas list for the adapter, rebinds the click handlers and
 * finally calls setTarget. setTarget then computes the distance and progress and hands them to
 * setProcess for animation. openSetGoal, item clicks and the report click dereference state that
 * only bindWeighingData sets, so it must run first.
 */
package co.evterix.ppscale.activity.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import co.evterix.ppscale.R
import co.evterix.ppscale.activity.dialog.PPScaleBodyReportDialog
import co.evterix.ppscale.activity.dialog.PPScaleJoinMemberDialog
import co.evterix.ppscale.adapter.MainDataDetailAdapter
import co.evterix.ppscale.bean.PPScaleItemValueBean
import co.evterix.ppscale.bean.PPScaleUserInfo
import co.evterix.ppscale.bean.WeighingData
import co.evterix.ppscale.viewmodel.PPScaleViewModel

import com.torvador.GActivityCenter

import co.evterix.app.AccountConfig
import app.util.SpannableBuilder
import app.util.TimeUtils
import app.bodyscale.model.ScaleRecordModel
import app.bodyscale.util.BirthdayFormatter
import app.bodyscale.util.WeightFormatter2 as WeightFormatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import kotlinx.android.synthetic.main.view_ppscale_data_detail.view.*

import org.greenrobot.eventbus.EventBus

class PPScaleDataDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Created lazily on first use, which happens in setupRecycler during init.
     */
    private val mAdapter: MainDataDetailAdapter by lazy { MainDataDetailAdapter() }
    /**
     * The adapter is given this list once, and the code then clears and refills it in place before
     * calling notifyDataSetChanged.
     */
    private val mDatas = ArrayList<PPScaleItemValueBean>()
    /**
     * Stays null until bindWeighingData runs; openSetGoal and grid item clicks use !! on it and
     * throw if called before then.
     */
    private var mWeighingData: WeighingData? = null
    /**
     * Set only in bindWeighingData; the body-report click reads it.
     */
    private lateinit var mPPScaleViewModel: PPScaleViewModel
    private var joinMemberDialog: PPScaleJoinMemberDialog ?= null
    init {
        inflate(context, R.layout.view_ppscale_data_detail, this)
        // Created once here and reused both by the body-report click and by
        // dismissJoinMemberDialog.
        joinMemberDialog = joinMemberDialog ?: PPScaleJoinMemberDialog(context)
        setupRecycler()
    }


    /**
     * Each call starts a fresh animator from 0, so rebinding replays the fill of the bar.
     */
    fun setProcess(progress: Int) {
        // 创建一个动画，使进度条从0增长到progress
        val valueAnimator = ValueAnimator.ofInt(0, progress)
        valueAnimator.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            seek_bar.setProgress(value)  // 更新进度条的进度
        }
        valueAnimator.duration = 2000  // 动画的持续时间，单位是毫秒
        valueAnimator.start()
    }

    /**
     * 设置目标提示信息，value 为 -1 时表示未测得该项数值
     */
    @SuppressLint("SetTextI18n")
    fun setTarget(value: Float) {
        var currtentVaule = value
        // Without a nonzero target or a unit there is nothing to measure against, so both labels
        // show the set-target prompt and the bar and distance text are hidden.
        if (mWeighingData == null || mWeighingData!!.targetValue == 0F || TextUtils.isEmpty(mWeighingData!!.itemUnit)) {
            tv_set_target.text = "设置目标"
            tv_target.text = "设置目标"
            seek_bar.visibility = View.GONE
            tv_target_value.visibility = View.GONE
            return
        }
        // An unmeasured value (-1) is counted as 0, so the distance becomes the whole target.
        if (currtentVaule == -1F) {
            tv_target_value.visibility = View.GONE
            currtentVaule = 0F
        } else
            tv_target_value.visibility = View.VISIBLE

        tv_set_target.text = "目标${mWeighingData!!.targetItemName}：${mWeighingData!!.targetValue}${mWeighingData!!.itemUnit}"
        tv_target.text = "修改目标"

        // For example, a target of 60 and a current value of 65 give a distance of 5.
        val distanceTarget = abs(mWeighingData!!.targetValue - currtentVaule).toDouble()
        if (distanceTarget > 0) {
            val builder = SpannableBuilder.create("距离目标还有 ")
            builder.append(WeightFormatter.formatWeight(distanceTarget))
            builder.append(mWeighingData!!.itemUnit.toString())
            builder.color(ContextCompat.getColor(context, R.color.OtherTag))
            builder.append(" 请继续努力哦~")
            val spannable = builder.build()
            tv_target_value.text = spannable.toString()
        } else
            tv_target_value.text = "太棒了！目标已达成，可继续保持或设置新目标~"

        // Integer math truncates. With current 65 and target 60: allTarget is 65 and (65-5)*100/65
        // = 92. With an unmeasured value and target 60: (60-60)*100/60 = 0.
        var allTarget = Math.max(currtentVaule, mWeighingData!!.targetValue).toInt()
        var progress = (allTarget - distanceTarget).toInt() * 100 / allTarget

        setProcess(progress)
        // The bar is for display only and takes no user input.
        seek_bar.isClickable = false
        seek_bar.isEnabled = false
        seek_bar.isFocusable = false
        seek_bar.visibility = View.VISIBLE

    }

    @SuppressLint("SetTextI18n")
    fun setUserInfo(info: PPScaleUserInfo) {
        val birthdayStr = BirthdayFormatter.formatBirthday(info.birthday.toString())
        // The formatted birthday must match yyyy-MM-dd, otherwise parse throws.
        val birthday: Date = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA).parse(birthdayStr)
        // The computed age is one less than the years since the birthday; ages below 10 select the
        // child warning.
        val age = TimeUtils.getYearsSince(birthday) - 1

        if (age < 10) {
            tv_warning_tip.text = "温馨提示： \n暂不支持测试10岁以下儿童身体数据，年龄过小的儿童身体存在一定影响因素。"
        } else {
            tv_warning_tip.text = "温馨提示： \n将称放置平坦地面，赤脚 均匀接触体脂称，能有效的提升数据结果。"
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindWeighingData(weighingData: WeighingData, hasTarget: Boolean, ppscaleViewModel: PPScaleViewModel) {
        mPPScaleViewModel = ppscaleViewModel
        // The target row and the body-report entry are both shown or hidden by the same flag.
        rl_targer.visibility = if (hasTarget) View.VISIBLE else View.GONE
        rl_body_report.visibility = if (hasTarget) View.VISIBLE else View.GONE
        mWeighingData = weighingData

        val itemVoList = weighingData.itemVoList
        // If no item matches, this stays 0, so setTarget shows the full target as the remaining
        // distance.
        var realTarget = 0F

        // A null list leaves the grid and tips unchanged; an empty list only shows the no-data
        // warning.
        if (itemVoList != null) {
            if (itemVoList.isNotEmpty()) {
                rv_body_detail.visibility = View.VISIBLE
                // The name match is by substring, items with empty names are skipped, and the last
                // match wins; targetItemName must be non-null whenever targetValue is nonzero.
                if (mWeighingData!!.targetValue != 0f) {
                    for (i in itemVoList.indices) {
                        if (TextUtils.isEmpty(itemVoList[i].itemName))
                            continue
                        if (itemVoList[i].itemName!!.contains(mWeighingData!!.targetItemName!!)) {
                            realTarget = itemVoList[i].itemValue
                        }
                    }

                }

                // 获取完整体脂报告，全部都大于0，有体脂报告
                var bodyDataCount = 0
                // Only values above 0 count, so unmeasured (-1) and zero items mark the report as
                // incomplete.
                for (i in itemVoList.indices) {
                    if (itemVoList[i].itemValue > 0)
                        bodyDataCount++
                }
                // The description is shown only when every item is positive. Otherwise the warning
                // says whether some or none were read, and "none" also hides the grid.
                if (bodyDataCount == itemVoList.size && !TextUtils.isEmpty(weighingData.bodyDesc)) {
                    tv_data_detail_tip.visibility = View.VISIBLE
                    tv_data_detail_tip.text = weighingData.bodyDesc
                } else {
                    // This method only ever sets these tips to visible; clearDetail is what hides
                    // them again before a new bind.
                    rl_dody_tip.visibility = View.VISIBLE
                    if (bodyDataCount > 0) {
                        tv_warning.text = "本次测量未读取到您的全部数据"
                    } else {
                        tv_warning.text = "本次测量未读取到您的身体数据"
                        rv_body_detail.visibility = View.GONE
                    }
                }
                mDatas.clear()
                mDatas.addAll(itemVoList)
                mAdapter.notifyDataSetChanged()
            } else {
                rl_dody_tip.visibility = View.VISIBLE
                tv_warning.text = "未检测到您的测量数据"
            }
        }

        // Listeners are replaced on every bind, so they always read the latest mWeighingData.
        tv_target.setOnClickListener {
            openSetGoal()
        }
        iv_arrow_to_right.setOnClickListener {
            openSetGoal()
        }
        rl_body_report.setOnClickListener {
            val memberInfo = AccountConfig.getInstance()
            // The VIP flag on the account config chooses between opening the report dialog and
            // offering membership.
            if (memberInfo.isPriradexVip) {
                val memberId: Int = mWeighingData!!.memberId
                val infoId: Int = mWeighingData!!.infoId
                val bodyReport = PPScaleBodyReportDialog(context, mPPScaleViewModel, memberId, infoId)
                bodyReport.show()
            } else {
                joinMemberDialog!!.show()
            }
        }
        // This runs last because setTarget reads the mWeighingData assigned above.
        setTarget(realTarget)
    }

    /**
     * The join dialog is closed only once the account reports VIP, for example after the user has
     * joined.
     */
    fun dismissJoinMemberDialog() {
        val memberInfo = AccountConfig.getInstance()
        if (memberInfo.isPriradexVip) {
            joinMemberDialog?.dismiss()
        }
    }

    /**
     * Returns the view to its pre-bind state: no tips, and an empty but visible grid.
     */
    fun clearDetail() {
        tv_data_detail_tip.visibility = View.GONE
        rl_dody_tip.visibility = View.GONE
        rv_body_detail.visibility = View.VISIBLE
        mDatas.clear()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The current target name, value and unit are passed so the goal screen can start from them.
     */
    fun openSetGoal() {
        GActivityCenter.PPScaleSetGoalActivity()
            .memberId(mWeighingData!!.memberId)
            .targetItemName(mWeighingData!!.targetItemName)
            .targetValue(mWeighingData!!.targetValue)
            .itemUnit(mWeighingData!!.itemUnit)
            .start(context)
    }

    /**
     * Reacts only when there is no history; a non-empty list changes nothing. With isCallback set,
     * an empty ScaleRecordModel is also posted on the default EventBus.
     */
    fun checkHistoryData(weighingData: WeighingData, isCallback: Boolean) {
        if (weighingData.historyDataVoList == null || weighingData.historyDataVoList.isEmpty()) {
            rl_dody_tip.visibility = View.VISIBLE
            tv_warning.text = "未检测到您的测量数据"
            if (isCallback) {
                EventBus.getDefault().post(ScaleRecordModel())
            }
        }
    }

    fun setupRecycler() {
        // Safe calls are used because this runs from init, right after inflation.
        rv_body_detail?.layoutManager = GridLayoutManager(context, 3)
        rv_body_detail?.adapter = mAdapter
        mAdapter.setNewData(mDatas)
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mDatas[position]
            // A value of -1 marks a failed reading, so a toast asks the user to measure again
            // instead of opening the detail screen.
            if (bean.itemValue == -1f) {
                Toast.makeText(context, "读取失败，请重新测量", Toast.LENGTH_SHORT).show()
                return@setOnItemClickListener
            }
            // The detail screen is keyed by the member and info ids together with the clicked
            // item's type.
            GActivityCenter.PPScaleDataDetailActivity()
                .memberId(mWeighingData!!.memberId)
                .infoId(mWeighingData!!.infoId)
                .itemType(bean.itemType)
                .start(context)
        }

    }


}
