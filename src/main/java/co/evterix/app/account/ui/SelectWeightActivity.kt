/*
 * Lets a new user pick a body weight on a horizontal ruler and submit it along with the height,
 * age and gender that the router injects. onCreate injects the router fields before setupViews
 * runs, because both the avatar and the default weight read gender. The scroll listener clamps
 * each reported scale value into minValue..maxValue, stores it in currentValue and shows it, and
 * for the first reports it scrolls the ruler back to the default weight. The next button sends the
 * weight and height to the view model, and the health report opens with all four values only when
 * the view model's user-info LiveData reports success.
 */
package co.evterix.app.account.ui

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import co.evterix.app.R
import co.evterix.app.account.viewmodel.AccountViewModel
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.app.widget.HorizontalRulerScrollView
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import app.util.QueryParams

@RouterActivity("select_weight")
class SelectWeightActivity : AppCompactBaseActivity() {
    private lateinit var accountViewModel: AccountViewModel

    @RouterField("height")
    var height: Int = 170
    @RouterField("age")
    var age: Int = 0
    @RouterField("gender")
    var gender: Int = 0

    /**
     * Last clamped scale value from the ruler, read by the label, the submit button and the report
     * link.
     */
    private var currentValue: Int = 0

    /**
     * These bounds are in ruler units. With a 0.1 step, setupViews rescales maxValue so that one
     * unit stands for a tenth of a kilogram.
     */
    private var minValue: Int = 30
    private var maxValue: Int = 210
    private var stepSize: Float = 1f

    private var weightValue = 60f


    /**
     * Counts snap-back attempts. The value 20 marks the snap-back as finished, either because the
     * ruler reached weightValue or because it was pushed 20 times from a value other than
     * minValue.
     */
    private var stepCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_weight)

        TorvaDor.inject(this)

        toolbar.setBackgroundColor(Color.TRANSPARENT)
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)


        findViewById<ImageView>(R.id.iv_avatar).setImageResource(
            if (gender == 2) R.drawable.icon_body_woman else R.drawable.icon_body_man
        )

        setupViews()

    }

    private fun setupViews() {
        // Gender 1 defaults to 60 kg, and any other value, including 2 for the woman avatar,
        // defaults to 50 kg.
        weightValue = if (gender == 1) 60f else 50f // 默认体重

        // 步长为0.1时，刻度值放大10倍
        if (stepSize == 0.1f) {
            // With the defaults 30 and 210, maxValue becomes (210 - 30) * 10 + 30 = 1830, and a 60
            // kg default becomes (60 - 30) * 10 + 30 = 330.
            maxValue = (maxValue - minValue) * 10 + minValue
            if (minValue != 0) {
                weightValue = ((weightValue - minValue) * 10 + minValue)
            }
        }


        // 设置体重滑动刻度尺
        findViewById<HorizontalRulerScrollView>(R.id.horizontalScale).setOnScrollListener(
            object :
                HorizontalRulerScrollView.OnScrollListener {
                override fun onScroll(currentValue: Int) {
                    val newScrollValue = currentValue
                    // 确保滑动值在设定的范围内
                    if (newScrollValue < minValue) {
                        setCurrentValue(minValue)
                    } else if (newScrollValue > maxValue) {
                        setCurrentValue(maxValue)
                    } else {
                        setCurrentValue(newScrollValue)
                    }
                    if (stepSize == 0.1f) {
                        // 将刻度值换算为带一位小数的体重
                        val numericValue: Float = getCurrentValue().let { value ->
                            minValue + (value - minValue) / 10.0F
                        }
                        findViewById<TextView>(R.id.horizontalScaleValue).text = (numericValue.toString())


                    } else {
                        // 根据是否存在 "."，更新 horizontalScaleValue 的文本
                        if (getCurrentValue().toString().contains(".")) {
                            // 获取新的滑动位置的 currentValue
                            val newScrollValue = getCurrentValue().toString()
                            val parts = newScrollValue.split(".")
                            // 取出第一部分（小数点之前的部分）
                            findViewById<TextView>(R.id.horizontalScaleValue).text = parts[0]
                        } else {
                            // 更新 TextView 的文本
                            findViewById<TextView>(R.id.horizontalScaleValue).text = (getCurrentValue().toString())
                        }
                    }

                    // 初始时把刻度尺滚回默认体重，停在默认体重后不再处理
                    if (stepCount != 20) {
                        val currentValue = getCurrentValue().toFloat()
                        if (currentValue != weightValue) {
                            // At minValue, where the ruler starts out, the jump to the default
                            // weight is repeated without being counted.
                            if (currentValue == minValue.toFloat()) {
                                findViewById<HorizontalRulerScrollView>(R.id.horizontalScale).setCurScale(
                                    weightValue.toInt()
                                )
                            } else {
                                stepCount++
                                findViewById<HorizontalRulerScrollView>(R.id.horizontalScale).setCurScale(
                                    weightValue.toInt()
                                )
                            }
                        } else {
                            stepCount = 20
                        }
                    }
                }
            })

        // 确认按钮点击事件
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // The screen moves on from the result observer below, not from this click.
            accountViewModel.editRange(getCurrentValue(), height)
        }

        accountViewModel.getUserInfoResult().observe(this) { result ->
            result ?: return@observe
            if (result.isSuccess) {
                // The report link carries height, the clamped weight, gender and age as query
                // parameters.
                TorvaDor.getInstance().startActivity(this, "priradex://health_report?" + QueryParams().apply {
                    put("height", this@SelectWeightActivity.height)
                    put("weight", getCurrentValue())
                    put("gender", this@SelectWeightActivity.gender)
                    put("age", this@SelectWeightActivity.age)
                }.toQueryString())

                AnalyticsManager.Builder(AnalyticsProperty.REGISTER_SPORTS(false, "", "", "", "补充信息-体重-下一步"))
                    .buildTrackV2("register_sports")

            } else {
                showToast(result.message)
            }
        }
    }


    fun getCurrentValue(): Int {
        return this.currentValue
    }

    fun setCurrentValue(currentValue: Int) {
        this.currentValue = currentValue
    }
}
