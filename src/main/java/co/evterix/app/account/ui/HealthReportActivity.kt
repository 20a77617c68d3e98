/*
 * Calculates a body-mass index and a body-fat figure from route parameters and shows them with an
 * evaluation from BmiCalculator. TorvaDor.inject fills the four route fields in onCreate, and the
 * later calculation reads them. The evaluation supplies the title, the tip text and the left
 * margins used to shift both numbers.
 */
package co.evterix.app.account.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import co.evterix.app.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import app.util.BmiCalculator
import app.util.ChineseNumberUtils
import app.util.UnitConverter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Fields are filled by TorvaDor.inject in onCreate, so the field defaults only apply when a route
 * parameter is absent.
 */
@RouterActivity("health_report")
class HealthReportActivity : AppCompactBaseActivity() {

    // 年龄
    @RouterField("age")
    var age: Int = 0

    // 身高
    @RouterField("height")
    var height: Int = 170

    // 性别，2 表示女
    @RouterField("gender")
    var gender: Int = 0

    // 体重
    @RouterField("weight")
    var weight: Int = 50

    /**
     * Set in onCreate from the height field through UnitConverter.fromHundredths and then used as
     * metres in the BMI formula.
     */
    private var heightInMeters: Double = 0.0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_report)
        TorvaDor.inject(this)
        // Continues registration to the sport preference route with formType=1 and records the
        // click for analytics.
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            TorvaDor.getInstance().startActivity(this@HealthReportActivity, "priradex://sport_preference?formType=1")
            AnalyticsManager.Builder(AnalyticsProperty.REGISTER_SPORTS(false, "", "", "", "健康监测报告-下一步")).buildTrackV2("register_sports")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val toolbar2 = toolbar
        toolbar2.setBackgroundColor(Color.TRANSPARENT)
        // The body-fat row is hidden for anyone under 18, but the figure is still calculated and
        // passed to the evaluation.
        findViewById<LinearLayout>(R.id.ll_bfp).visibility = if (age < 18) View.GONE else View.VISIBLE
        heightInMeters = UnitConverter.fromHundredths(height).toFloat().toDouble()
        // For example, weight 50 with heightInMeters 1.7 gives 50 / 1.7 / 1.7 ≈ 17.30.
        val bmi = weight / heightInMeters / heightInMeters
        // Female (gender 2) subtracts nothing more; any other value subtracts 10.8. With bmi
        // 17.30, age 20 and gender 0: 20.76 + 4.6 − 5.4 − 10.8 = 9.16.
        var bpf = 1.2 * bmi + 0.23 * age - 5.4 - (if (gender == 2) 0.0 else 10.8 * 1.0)
        /**
         * 绘制bmi和bpf的结果
         */
        findViewById<TextView>(R.id.tv_bmi).text = "${ChineseNumberUtils.toTwoDecimalsTrimmed(bmi)}"
        findViewById<TextView>(R.id.tv_bfp).text = "${ChineseNumberUtils.toTwoDecimalsTrimmed(bpf)}"


        // The !! throws if evaluate returns null, which stops onCreate.
        var evaluateResult = BmiCalculator.evaluate(this, bpf, bmi, gender, age)!!

        findViewById<TextView>(R.id.tv_body_state_str).text = evaluateResult.title
        findViewById<TextView>(R.id.tv_body_stete_tips_str).text = evaluateResult.subtitle

        // Copying the existing params keeps the view's width and height, so only the left margin
        // changes.
        var params = LinearLayout.LayoutParams(findViewById<TextView>(R.id.tv_bmi).layoutParams)
        params.setMargins(evaluateResult.offsetY.toInt(), 0, 0, 0)
        findViewById<TextView>(R.id.tv_bmi).layoutParams = params

        params = LinearLayout.LayoutParams(findViewById<TextView>(R.id.tv_bfp).layoutParams)
        params.setMargins(evaluateResult.offsetX.toInt(), 0, 0, 0)
        findViewById<TextView>(R.id.tv_bfp).layoutParams = params


    }

}
