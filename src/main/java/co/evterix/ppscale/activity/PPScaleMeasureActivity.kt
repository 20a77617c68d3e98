/*
 * Runs one body-composition weighing session. It builds a scale user profile from the routed
 * gender, height and birthday, scans continuously for the saved scale devices, and sends each
 * locked, online reading with a positive weight to the view model for saving. If that weight
 * differs by more than 5 kg from the stored previous weight, a confirmation dialog decides between
 * saving and leaving. A successful save posts a new ScaleIndexModel on EventBus, stops scanning
 * and closes the page. Scanning pauses in onPause and restarts in onResume, while a repeating
 * 15-second timer reminds the user when nothing has happened.
 */
package co.evterix.ppscale.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import co.evterix.app.widget.MyMaterialDialog
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.ppscale.R
import co.evterix.ppscale.viewmodel.PPScaleViewModel

import com.afollestad.materialdialogs.MaterialDialog
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.peng.ppscalelibrary.BleManager.Interface.BleDataProtocoInterface
import com.peng.ppscalelibrary.BleManager.Manager.BleManager
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel
import com.peng.ppscalelibrary.BleManager.Model.BleEnum
import com.peng.ppscalelibrary.BleManager.Model.BleUserModel
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import app.util.TimeUtils
import app.util.AppContextHolder
import app.util.SystemUtils
import app.net.result.Result2
import app.bodyscale.util.BirthdayFormatter
import app.bodyscale.util.DeviceManager
import app.core.scale.util.UserDataUtil
import app.bodyscale.util.MeasureToast
import app.bodyscale.util.WeightFormatter
import app.bodyscale.prefs.PpScalePrefs
import app.bodyscale.model.ScaleIndexModel

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.Subscription
import rx.functions.Action1

@RouterActivity("ppscale_measure")
class PPScaleMeasureActivity : BaseViewModelActivity<PPScaleViewModel>() {

    /**
     * Assigned in onCreate before the save observer is registered and before any reading can reach
     * submitBodyData.
     */
    private lateinit var scaleViewModel: PPScaleViewModel
    /**
     * Obtained in onCreate; the non-null assertions in searchDevices, onPause and stopAndFinish
     * rely on onCreate having run first.
     */
    private var bleManager: BleManager? = null
    /**
     * Previous saved weight in kg, read once at creation; a value of 0 turns off the
     * large-difference check.
     */
    private var lastWeight = 0f
    /**
     * Last confirmation dialog shown; it is never reset to null, so once set it suppresses the
     * timeout toast for the rest of the page's life.
     */
    private var dialog: MaterialDialog? = null

    /**
     * Current 15-second timer; startTimeout replaces it and onDestroy cancels it.
     */
    private var timeoutSubscription: Subscription? = null

    /**
     * Set only by onPause, so onResume restarts scanning after a pause but not on the first resume
     * after onCreate's own search.
     */
    private var searchPaused = false

    /**
     * Injected by the router in onCreate; 2 maps to Female and any other value to Male.
     */
    @RouterField("gender")
    var gender = 0

    @RouterField("height")
    var height = 0

    /**
     * Reformatted in initUserModel and then parsed as yyyy-MM-dd, so it must end up in that form
     * or parse throws.
     */
    @RouterField("birthday")
    var birthday = ""

    override fun getViewModelClass(): Class<PPScaleViewModel> {

        return PPScaleViewModel::class.java
    }

    /**
     * Reads the saved device list and the current user model, then starts a scan whose callback
     * only acts in lockedData.
     */
    private fun searchDevices(isContinuous: Boolean) {
        var mDevices: MutableList<BleDeviceModel> = arrayListOf()

        // If reading the device list fails, the scan still starts with an empty list.
        try {
            mDevices = DeviceManager.getInstance().getDeviceList()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val user = UserDataUtil.getInstance().getUserModel()

        bleManager!!.searchDevice(isContinuous, mDevices, user, object : BleDataProtocoInterface {

            override fun progressData(bodyDataModel: LFPeopleGeneral) {
                WeightFormatter.formatWeight(user.unit, bodyDataModel.lfWeightKg)
            }

            override fun lockedData(bodyDataModel: LFPeopleGeneral, deviceModel: BleDeviceModel, isOffline: Boolean) {

                // Offline readings are ignored here and never saved.
                if (isOffline) {
                    return
                }

                val lfWeightKg = bodyDataModel.lfWeightKg
                // The negated comparison drops zero, negative and not-a-number weights alike.
                if (!(lfWeightKg > 0)) {
                    return
                }

                WeightFormatter.formatWeight(user.unit, lfWeightKg)

                // 与上次体重相差较大时让用户确认
                if (lastWeight > 0 && abs(bodyDataModel.lfWeightKg - lastWeight) > 5) {
                    // Example: lastWeight 60.0 and a reading of 66.0 differ by 6, so the dialog
                    // appears; 64.0 differs by 4 and is saved at once. Exactly 5 also saves
                    // without asking, because the test is strictly greater.
                    dialog = MyMaterialDialog.SafeBuilder(context)
                        .content("系统检测到你本次测量的体重与上次差距较大，请确认是否是本人数据")
                        .positiveText("是的")
                        .negativeText("不是")
                        .onPositive { dialog, _ ->

                            dialog.dismiss()
                            // Confirming saves the same reading; the outcome arrives through
                            // saveWeighingLiveData.
                            submitBodyData(bodyDataModel)
                        }
                        .onNegative { dialog, _ ->

                            dialog.dismiss()
                            // Rejecting closes the page without saving and without posting the
                            // EventBus event.
                            finish()
                        }
                        .show()

                    // Returning here keeps the unconditional save below from also running.
                    return
                }

                submitBodyData(bodyDataModel)
            }

            override fun deviceInfo(deviceModel: BleDeviceModel) {
            }

            override fun historyData(
                isHistory: Boolean,
                bodyDataModel: LFPeopleGeneral,
                date: String
            ) {
            }
        })
    }

    /**
     * Reached only after a successful save: it notifies subscribers of the default EventBus, stops
     * scanning, then closes the page.
     */
    private fun stopAndFinish() {
        EventBus.getDefault().post(ScaleIndexModel())
        bleManager!!.stopSearch()
        finish()
    }

    private fun observeWeighingResult() {
        scaleViewModel.saveWeighingLiveData.observe(
            this,
            {

                // Result2 states other than Success and Error pass through with no action.
                when (it) {

                    is Result2.Success -> {

                        stopAndFinish()
                    }

                    is Result2.Error -> {

                        // The page stays open and scanning is not stopped, so a later locked
                        // reading can start another save.
                        showToast(it.exceptionInfo.message)
                    }
                }
            }
        )
    }

    private fun bindProblemLink() {

        findViewById<TextView>(R.id.tv_problem).setOnClickListener {

            GActivityCenter.WebViewActivity()
                .url("https://www.fitness-app.example/fatScale.html")
                .start(context)
        }
    }

    private fun initUserModel() {

        val sex = if (gender == 2) BleEnum.BleSex.Female else BleEnum.BleSex.Male

        birthday = BirthdayFormatter.formatBirthday(birthday)

        // Age is TimeUtils.getYearsSince for the parsed date minus one, capped at 99 below; a
        // result of 31 gives an age of 30.
        var age = TimeUtils.getYearsSince(SimpleDateFormat("yyyy-MM-dd", Locale.CANADA).parse(birthday)) - 1

        if (age > 99) age = 99

        // The profile always uses kilograms as its unit.
        val user = BleUserModel(height, age, sex, BleEnum.BleUnit.BLE_UNIT_KG, 0)

        // Stored in the shared UserDataUtil so that searchDevices reads the same profile back.
        UserDataUtil.getInstance().setUserModel(user)
    }

    /**
     * Router injection must come before initUserModel, which reads the injected fields. The view
     * model and its observer are set up before scanning starts, so every locked reading can be
     * saved and its result handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ppscale_measure)
        TorvaDor.inject(this)
        title = ""

        scaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)

        bleManager = BleManager.shareInstance(AppContextHolder.get())

        lastWeight = PpScalePrefs().weight

        observeWeighingResult()

        initUserModel()

        this.searchDevices(true)

        bindProblemLink()

        startTimeout()
    }

    override fun onDestroy() {

        super.onDestroy()

        // Cancels the pending timer so its callback cannot run after the activity is gone;
        // scanning was already stopped in onPause.
        cancelTimeout()
    }

    override fun onPause() {

        super.onPause()

        // Scanning stops whenever the page leaves the foreground and is restarted in onResume.
        bleManager!!.stopSearch()
        searchPaused = true
    }

    override fun onResume() {

        super.onResume()

        if (searchPaused) {
            searchPaused = false
            this.searchDevices(true)
        }
    }

    // 每 15 秒未出结果时提示一次，并重新计时
    private fun startTimeout() {

        // Cancelling first means repeated calls never leave two timers running at once.
        cancelTimeout()

        // Emits once after 15 seconds and delivers the callback on the main thread, where showing
        // a toast is allowed.
        timeoutSubscription = Observable.timer(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Long> {
                override fun call(t: Long?) {
                    // Reminds the user only when no dialog has ever been created and this activity
                    // is the current one.
                    if (dialog == null && SystemUtils.isCurrentActivity(this@PPScaleMeasureActivity)) {
                        MeasureToast.showMeasureToast(context, "太久未响应？检查下蓝牙状态或退出页面重试~")
                    }
                    // Rescheduling from inside the callback makes the reminder repeat every 15
                    // seconds until onDestroy cancels it.
                    startTimeout()
                }
            })
    }

    private fun cancelTimeout() {

        timeoutSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }

    /**
     * Replaces null or empty text fields with "" and converts the numeric fields to Float before
     * handing the reading to the view model.
     */
    private fun submitBodyData(bodyData: LFPeopleGeneral) {

        val healthLevel =
            if (TextUtils.isEmpty(bodyData.lfHealthLevel)) "" else bodyData.lfHealthLevel
        val fatLevel = if (TextUtils.isEmpty(bodyData.lfFatLevel)) "" else bodyData.lfFatLevel
        val healthReport =
            if (TextUtils.isEmpty(bodyData.lfHealthReport)) "" else bodyData.lfHealthReport
        val scaleType = if (TextUtils.isEmpty(bodyData.scaleType)) "" else bodyData.scaleType
        val scaleName = if (TextUtils.isEmpty(bodyData.scaleName)) "" else bodyData.scaleName

        // Arguments are passed by position, so their order must match saveWeighingData's parameter
        // list exactly. The member id comes from a new PpScalePrefs read at submit time.
        scaleViewModel.saveWeighingData(
            bodyData.lfWeightKg.toFloat(),
            bodyData.lfHeightCm.toFloat(),
            bodyData.lfAge,
            bodyData.lfSex,
            bodyData.lfZTwoLegs.toFloat(),
            bodyData.lfBodyAge,
            bodyData.lfIdealWeightKg.toFloat(),
            bodyData.lfBMI.toFloat(),
            bodyData.lfBMR,
            bodyData.lfVFAL,
            bodyData.lfBoneKg.toFloat(),
            bodyData.lfBodyfatPercentage.toFloat(),
            bodyData.lfWaterPercentage.toFloat(),
            bodyData.lfMuscleKg.toFloat(),
            bodyData.lfProteinPercentage.toFloat(),
            bodyData.lfBodyType,
            bodyData.lfBodyScore,
            bodyData.lfMusclePercentage.toFloat(),
            bodyData.lfBodyfatKg.toFloat(),
            bodyData.lfStWeightKg.toFloat(),
            bodyData.lfLoseFatWeightKg.toFloat(),
            bodyData.lfControlWeightKg.toFloat(),
            bodyData.lfFatControlKg.toFloat(),
            bodyData.lfBonePercentage.toFloat(),
            bodyData.lfBodyMuscleControlKg.toFloat(),
            bodyData.lfVFPercentage.toFloat(),
            healthLevel,
            fatLevel,
            bodyData.lfWHR.toFloat(),
            healthReport,
            scaleType,
            scaleName,
            bodyData.impedance,
            bodyData.lfWaist.toFloat(),
            bodyData.lfHipLine.toFloat(),
            bodyData.lfHeartRate,
            PpScalePrefs().memberId

        )
    }
}
