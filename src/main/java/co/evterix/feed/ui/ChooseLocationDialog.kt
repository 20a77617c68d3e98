/*
 * Shows a bottom sheet that lists the location levels for a post and reports the user's choice as
 * a numeric type code. Callers open it through showWithLocations. That call shows the dialog, so
 * onCreate inflates the layout and wires the clicks, and only then fills in the rows and marks the
 * selected one. A click on any row passes that row's type code to the constructor callback and
 * cancels the sheet. The close button cancels the sheet without calling the callback.
 */
package co.evterix.feed.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.util.ScreenUtils
import co.evterix.feed.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 位置选择界面
 */
class ChooseLocationDialog(context: Context, private val locationSelectedFunction: ((Int) -> Unit)) : BottomSheetDialog(context), View.OnClickListener {

    /**
     * Set only in onCreate, and only when the sheet container is found. onCreate then reads it
     * without a check, so the layout must provide design_bottom_sheet.
     */
    lateinit var mBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_location_dialog)
        val bottomSheetInternal = delegate.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            mBehavior = BottomSheetBehavior.from(bottomSheetInternal)
            bottomSheetInternal.setBackgroundResource(android.R.color.transparent)
        }
        // The dialog window fills the screen in both directions, and the
        // sheet height is governed by the behavior instead.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The collapsed height is 427 dp, converted to pixels for the screen density.
        // skipCollapsed makes hiding the sheet from expanded go straight to hidden rather than
        // stopping at this peek height.
        mBehavior.peekHeight = ScreenUtils.dp2px(427f)
        mBehavior.skipCollapsed = true
        //关闭按钮：不选择位置，直接关闭弹框
        findViewById<ImageButton>(R.id.btn_close)!!.setOnClickListener(this)
        // Every location row is sent to onClick, which maps the row id to a type code. The private
        // row always stays visible, because bindLocationItems never hides it.
        findViewById<LinearLayout>(R.id.ll_location_country)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_location_province)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_location_city)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_location_private)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_location_solnolio)!!.setOnClickListener(this)
    }

    /**
     * 修改控件样式
     * @param countryName 国家名，如果为空，无数据
     * @param provinceName 省份名，如果为空，无数据
     * @param cityName 城市名，如果为空，无数据
     * @param solnoLioName 跑团域名，如果为空，无数据
     * @param locationType 位置选择的类型，1-国家  2-省份 3-城市 4-不展示 6 跑团域名
     */
    private fun bindLocationItems(countryName: String?, provinceName: String?, cityName: String?, solnoLioName: String?, locationType: Int) {
        // Every optional row is first reset to hidden and unchecked. This way a later call with
        // fewer names, or with a different type, leaves no stale row or check mark from an earlier
        // call.
        findViewById<LinearLayout>(R.id.ll_location_country)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_location_province)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_location_city)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_location_solnolio)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_location_country)!!.setImageResource(R.drawable.icon_location_uncheck)
        findViewById<ImageView>(R.id.iv_location_province)!!.setImageResource(R.drawable.icon_location_uncheck)
        findViewById<ImageView>(R.id.iv_location_city)!!.setImageResource(R.drawable.icon_location_uncheck)
        findViewById<ImageView>(R.id.iv_location_solnolio)!!.setImageResource(R.drawable.icon_location_uncheck)

        var unSelectColor = Color.parseColor("#5b6c75")
        val ivLocationPrivate = findViewById<ImageView>(R.id.iv_location_private)!!
        // The private row's icon is tinted rather than swapped. It starts with the unselected tint
        // here and is tinted again at the end according to locationType.
        DrawableCompat.setTint(ivLocationPrivate.drawable, unSelectColor)

        // A row appears only when its name is non-empty. For example, with country and city given
        // and province null, two rows show plus the private row, and locationType 2 then checks
        // none of the visible rows.
        if (!TextUtils.isEmpty(countryName)) {
            findViewById<TextView>(R.id.tv_location_country)!!.text = countryName
            findViewById<LinearLayout>(R.id.ll_location_country)!!.visibility = View.VISIBLE
            if (locationType == 1) {//选中
                findViewById<ImageView>(R.id.iv_location_country)!!.setImageResource(R.drawable.icon_location_check)
            }
        }

        if (!TextUtils.isEmpty(provinceName)) {
            findViewById<TextView>(R.id.tv_location_province)!!.text = provinceName
            findViewById<LinearLayout>(R.id.ll_location_province)!!.visibility = View.VISIBLE
            if (locationType == 2) {//选中
                findViewById<ImageView>(R.id.iv_location_province)!!.setImageResource(R.drawable.icon_location_check)
            }
        }

        if (!TextUtils.isEmpty(cityName)) {
            findViewById<TextView>(R.id.tv_location_city)!!.text = cityName
            findViewById<LinearLayout>(R.id.ll_location_city)!!.visibility = View.VISIBLE
            if (locationType == 3) {//选中
                findViewById<ImageView>(R.id.iv_location_city)!!.setImageResource(R.drawable.icon_location_check)
            }
        }

        if (!TextUtils.isEmpty(solnoLioName)) {
            findViewById<TextView>(R.id.tv_location_solnolio)!!.text = solnoLioName
            findViewById<LinearLayout>(R.id.ll_location_solnolio)!!.visibility = View.VISIBLE
            if (locationType == 6) {//选中
                // The running-group row marks its selection with its own drawable instead of
                // icon_location_check.
                findViewById<ImageView>(R.id.iv_location_solnolio)!!.setImageResource(R.drawable.ico_feed_posting_runningroute)
            }
        }

        // Type 4 selects the private row. Any other value gets the unselected tint, including
        // values that match no row.
        if (locationType == 4) {
            //选中时的图标颜色
            unSelectColor = Color.parseColor("#00e665")
            DrawableCompat.setTint(ivLocationPrivate.drawable, unSelectColor)
        } else {
            unSelectColor = Color.parseColor("#5b6c75")
            DrawableCompat.setTint(ivLocationPrivate.drawable, unSelectColor)
        }
    }

    /**
     * show() comes first because the dialog's onCreate, which inflates the layout, runs during the
     * first show. Binding before that would find no views.
     */
    fun showWithLocations(countryName: String?, provinceName: String?, cityName: String?, solnoLioName: String?, locationType: Int) {
        super.show()
        bindLocationItems(countryName, provinceName, cityName, solnoLioName, locationType)
    }


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // These codes match bindLocationItems' locationType, so the returned value can be passed
        // to the next showWithLocations to mark it. btn_close matches no branch and sends nothing.
        when (v?.id) {
            R.id.ll_location_country -> {
                locationSelectedFunction.invoke(1)
            }
            R.id.ll_location_province -> {
                locationSelectedFunction.invoke(2)
            }
            R.id.ll_location_city -> {
                locationSelectedFunction.invoke(3)
            }
            R.id.ll_location_private -> {
                locationSelectedFunction.invoke(4)
            }
            R.id.ll_location_solnolio -> {
                locationSelectedFunction.invoke(6)
            }
        }
        // Every click dismisses the sheet through cancel, whether it is a selection or the close
        // button.
        cancel()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
