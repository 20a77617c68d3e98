/*
 * Lets the user set one body goal, either weight or body fat rate, for the member given by
 * memberId. The router fields describe the current goal, and initView marks it on the matching
 * row. Tapping a row opens a picker dialog. If the other goal type is the current one, a
 * confirmation is shown first. The picker callback sends the value through targetUserInfo and
 * redraws both rows so only the new goal shows. On a Success from targetResultLiveData, an empty
 * ScaleUserModel is posted on EventBus and the screen closes; on an Error, a toast is shown.
 */
package co.evterix.ppscale.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import co.evterix.app.widget.MyMaterialDialog
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.ppscale.R
import co.evterix.ppscale.activity.dialog.PPScaleChooseBfpDialog
import co.evterix.ppscale.activity.dialog.PPScaleChooseWeightDialog
import co.evterix.ppscale.viewmodel.PPScaleViewModel

import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

import app.net.result.Result2
import app.bodyscale.model.ScaleUserModel

import org.greenrobot.eventbus.EventBus

@RouterActivity("ppscale_set_goal")
class PPScaleSetGoalActivity : BaseViewModelActivity<PPScaleViewModel>() {

    @RouterField("memberId")
    var memberId: Int = 0

    @RouterField("targetItemName")
    var targetItemName: String? = null

    /**
     * Stays 22 unless TorvaDor.inject supplies a value. initView shows the current goal only when
     * this is non-zero.
     */
    @RouterField("targetValue")
    var targetValue: Float = 22f

    @RouterField("itemUnit")
    var itemUnit: String? = null

    /**
     * 目标类型
     * 1-体重目标
     * 2-体脂率目标
     */
    var targetType = 1

    override fun getViewModelClass(): Class<PPScaleViewModel> {
        return PPScaleViewModel::class.java
    }

    /**
     * Assigned in onCreate before observeViewModel and the click listeners run, since they all
     * read it.
     */
    lateinit var mPPScaleViewModel: PPScaleViewModel

    fun observeViewModel() {
        // A Success of any payload type counts. Other result kinds that are neither Success nor
        // Error are ignored.
        mPPScaleViewModel.targetResultLiveData.observe(this) { result ->
            if (result is Result2.Success<*>) {
                EventBus.getDefault().post(ScaleUserModel())
                finish()
            } else if (result is Result2.Error) {
                showToast(result.exceptionInfo.message)
            }
        }
    }

    fun setClickListeners() {
        // Weight row. When the current goal is body fat rate, the user must first confirm that
        // switching clears the current goal. The weight picker then opens at 50, because
        // targetValue still holds a body fat figure.
        findViewById<ConstraintLayout>(R.id.ll_weight).setOnClickListener {
            if ("体脂率" == targetItemName) {
                MyMaterialDialog.SafeBuilder(context)
                    .content("暂不支持同时设置多个目标，更换目标会自动清除当前目标，是否确定更换？")
                    .positiveText("确定更换")
                    .negativeText("我再想想")
                    .onPositive { dialog, _ ->
                        dialog!!.dismiss()
                        showWeightDialog(50f)
                    }
                    .onNegative { dialog, _ ->
                        dialog!!.dismiss()
                    }
                    .show()
            } else {
                showWeightDialog(targetValue)
            }
        }
        // Body fat row, mirroring the weight row. After a confirmed switch away from a weight
        // goal, the picker opens at 22 instead of the weight value in targetValue.
        findViewById<ConstraintLayout>(R.id.ll_bfp).setOnClickListener {
            if ("体重" == targetItemName) {
                MyMaterialDialog.SafeBuilder(context)
                    .content("暂不支持同时设置多个目标，更换目标会自动清除当前目标，是否确定更换？")
                    .positiveText("确定更换")
                    .negativeText("我再想想")
                    .onPositive { dialog, _ ->
                        dialog!!.dismiss()
                        showBfpDialog(22f)
                    }
                    .onNegative { dialog, _ ->
                        dialog!!.dismiss()
                    }
                    .show()
            } else {
                showBfpDialog(targetValue)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppscale_set_goal)
        // Runs after setContentView and before initView, so the router fields are set by the time
        // the rows are drawn.
        TorvaDor.inject(this)
        setTitle("")
        mPPScaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)

        observeViewModel()
        setClickListeners()
        initView()
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        val tvWeight = findViewById<TextView>(R.id.tv_weight)
        tvWeight.text = "体重"
        val tvBfp = findViewById<TextView>(R.id.tv_bfp)
        tvBfp.text = "体脂率"

        // Both current-goal markers start hidden. At most one comes back below, and only when
        // targetValue is non-zero and itemUnit is non-empty. For example, targetItemName "体重",
        // targetValue 60 and itemUnit "kg" give "体重：60.0kg".
        findViewById<TextView>(R.id.tv_bfp_cur).visibility = View.GONE
        findViewById<TextView>(R.id.tv_weight_cur).visibility = View.GONE

        if ("体重" == targetItemName && targetValue != 0f
            && !TextUtils.isEmpty(itemUnit)
        ) {
            findViewById<TextView>(R.id.tv_weight).text = "体重：" + targetValue + itemUnit
            findViewById<TextView>(R.id.tv_weight_cur).visibility = View.VISIBLE
        } else if ("体脂率" == targetItemName
            && targetValue != 0f
            && !TextUtils.isEmpty(itemUnit)
        ) {
            findViewById<TextView>(R.id.tv_bfp).text = "体脂率：" + targetValue + itemUnit
            findViewById<TextView>(R.id.tv_bfp_cur).visibility = View.VISIBLE
        }
    }


    /**
     * Created on the first showBfpDialog call and reused after that.
     */
    var bfpDialog: PPScaleChooseBfpDialog? = null

    @SuppressLint("SetTextI18n")
    fun showBfpDialog(defValue: Float) {
        // defValue is used only when the dialog is first built. Later calls reuse the cached
        // dialog and ignore the argument.
        val dialog = bfpDialog ?: PPScaleChooseBfpDialog(context, defValue)
        bfpDialog = dialog
        // Replaced on every call. Sets targetType to 2 and sends the value as a string, so 25.5
        // becomes "25.5". The "%" unit is used only when itemUnit is empty. The weight row is then
        // cleared, since only one goal is shown at a time.
        dialog.onValueChanged = { value ->
            targetValue = value!!
            targetType = 2

            mPPScaleViewModel.targetUserInfo(
                targetValue = targetValue.toString(),
                itemType = targetType,
                memberId = memberId
            )

            if (TextUtils.isEmpty(itemUnit)) {
                itemUnit = "%"
            }

            findViewById<TextView>(R.id.tv_bfp).text = "体脂率：" + targetValue + itemUnit
            findViewById<TextView>(R.id.tv_bfp_cur).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_weight).text = ""
            findViewById<TextView>(R.id.tv_weight_cur).visibility = View.GONE
        }
        bfpDialog?.show()
    }

    var weightDialog: PPScaleChooseWeightDialog? = null

    @SuppressLint("SetTextI18n")
    fun showWeightDialog(defaultValue: Float) {
        // Same caching as the body fat dialog: defaultValue matters only when this builds a new
        // dialog.
        val dialog = weightDialog ?: PPScaleChooseWeightDialog(context, defaultValue)
        weightDialog = dialog
        // Sets targetType to 1 and sends the picked weight. "kg" is filled in only when itemUnit
        // is empty. The body fat row is then cleared.
        dialog.weightCallback = { value ->
            targetValue = value!!
            targetType = 1

            //上传
            mPPScaleViewModel.targetUserInfo(
                targetValue = targetValue.toString(),
                itemType = targetType,
                memberId = memberId
            )

            if (TextUtils.isEmpty(itemUnit)) {
                itemUnit = "kg"
            }

            findViewById<TextView>(R.id.tv_weight).text = "体重：" + targetValue + itemUnit
            findViewById<TextView>(R.id.tv_weight_cur).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_bfp).text = ""
            findViewById<TextView>(R.id.tv_bfp_cur).visibility = View.GONE
        }
        weightDialog?.show()
    }

}
