/*
 * Lets the user pick a height on a vertical ruler during sign-up. It shows the chosen value and a
 * sentence comparing it with other users, looked up from a gender-specific JSON asset. The router
 * injects gender and age, and the value 2 selects the female avatar and girl.json. The ruler's
 * scroll listener clamps the scale, stores it in currentHeight and, on early callbacks, steps the
 * ruler toward baseHeight. The next button forwards height, gender and age to the weight step.
 */
package co.evterix.app.account.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.util.AssetReader
import app.util.QueryParams
import app.util.UnitConverter
import co.evterix.app.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.app.widget.VerticalRulerScrollView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import java.util.HashMap

@RouterActivity("select_height")
class SelectHeightActivity : AppCompactBaseActivity(){

    @JvmField
    @RouterField("gender")
    var gender = 0

    @JvmField
    @RouterField("age")
    var age = 0

    var currentHeight = 0
    /**
     * Distance below baseHeight where the ruler starts. Each correction step lowers it by one, so
     * with baseHeight 170 the ruler is set to 75, then 76, 77 and so on.
     */
    private var scaleOffset = 95
    /**
     * Counts correction steps. Reaching 10, or landing on baseHeight, sets it to 10 and ends the
     * correction for good.
     */
    private var tickCount = 0
    private var baseHeight = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_height)
        TorvaDor.inject(this)

        toolbar.setBackgroundColor(0x0)

        val ivAvatar = findViewById<ImageView>(R.id.iv_avatar)
        if (gender == 2) {
            ivAvatar.setImageResource(R.drawable.icon_illustration_woman)
        } else {
            ivAvatar.setImageResource(R.drawable.icon_illustration_man)
        }

        val assetString = if (gender == 2) "girl.json" else "boy.json"
        val json = AssetReader(this).readAsset(assetString)
        val gson = Gson()
        // Maps a height string such as "170" to the comparison text. The listener reads it with
        // the clamped height.
        val heightJson = gson.fromJson<HashMap<String, Any>>(json, object : TypeToken<HashMap<String, Any?>>() {}.type)

        findViewById<VerticalRulerScrollView>(R.id.verticalScale).setOnScrollListener(object : VerticalRulerScrollView.OnScrollListener {
            @SuppressLint("SetTextI18n")
            override fun onScrolled(scale: Int) {
                // Clamps the scale into 80..230, e.g. 75 becomes 80 and 240 becomes 230.
                val scale1 = scale.let { if (it < 80) 80 else if (it > 230) 230 else it }
                currentHeight = scale1
                // 身高文本
                val tv = findViewById<TextView>(R.id.verticalScaleValue)
                tv.text = UnitConverter.formatHundredths(currentHeight)


                if (tickCount != 10) {
                    val k = currentHeight
                    when (k) {
                        // 滚至初始身高后，不再修正刻度
                        baseHeight -> tickCount = 10
                        // 当身高滚至80时，自动复原起始身高
                        80 -> findViewById<VerticalRulerScrollView>(R.id.verticalScale).setCurScale(baseHeight)
                        else -> {
                            // 每次滚动把偏移减1，刻度逐步移向初始身高
                            tickCount += 1
                            scaleOffset -= 1
                            findViewById<VerticalRulerScrollView>(R.id.verticalScale).setCurScale(baseHeight - scaleOffset)
                        }
                    }
                }

                // getValue throws if the asset has no entry for the clamped height, and the cast
                // needs the entry to be a String.
                findViewById<TextView>(R.id.tv_heigh_proportion).text = "你的身高已超过晨星 ${(heightJson.getValue(scale1.toString()) as String)} 的${if (gender == 2) "女性" else "男性"}" + "用户"
            }
        })

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // The weight step receives the clamped height, not the raw ruler scale.
            TorvaDor.getInstance().startActivity(this@SelectHeightActivity,"priradex://select_weight?${QueryParams().apply {
                put("height",currentHeight)
                put("gender",gender)
                put("age",age)
            }.toQueryString()}")

            val sports = AnalyticsProperty.REGISTER_SPORTS(false,"","","","补充信息-身高-下一步")
            AnalyticsManager.Builder(sports).buildTrackV2("register_sports")
        }

        // Must be set before the initial setCurScale below. The listener also reads it whenever it
        // corrects or restores the ruler.
        baseHeight = if (gender == 2)160  else 170
        findViewById<VerticalRulerScrollView>(R.id.verticalScale).setCurScale(baseHeight - scaleOffset )
    }

}
