/*
 * Builds a full-screen guide overlay around a target view. It reads the target's size and window
 * position once, then stacks child views positioned relative to those numbers. A HollowOutView
 * draws the dimmed layer with the cut-out, and a confirm button sits near the bottom. When the
 * builder has a background drawable, a hint, a badge, an arrow and an image are added; otherwise a
 * single train image is added. Tapping the overlay or the button hides it, stores the
 * "jiran_train" flag as true and posts an AdvertModel on the default EventBus.
 */
package co.evterix.middleware.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import co.evterix.middleware.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.util.KeyValueStore
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.ui.guide.DimensUtil
import app.ui.guide.GuideBuilder
import advert.model.AdvertModel

import org.greenrobot.eventbus.EventBus

class GuideView : FrameLayout {

    private val builder: GuideBuilder

    /**
     * Window coordinates and size of the target, captured once in the constructor. Later layout
     * changes of the target are not followed.
     */
    private val targetTop: Int
    private val targetLeft: Int
    private val targetWidth: Int
    private val targetHeight: Int

    constructor(context: Context, builder: GuideBuilder) : super(context) {
        this.builder = builder
        // builder.targetView must be non-null here. It must also already be laid out, since an
        // unmeasured view reports width and height 0.
        targetWidth = this.builder.targetView!!.getWidth()
        targetHeight = this.builder.targetView!!.getHeight()
        val loc = IntArray(2)
        this.builder.targetView?.getLocationInWindow(loc)
        targetTop = loc[1]
        targetLeft = loc[0]
        // Children are stacked in the order added, so the hollow-out layer goes first and stays
        // under every hint drawn after it.
        addHollowOut()
        addConfirmButton()
        if (this.builder.background != null) {
            addMovedHint()
            addNewBadge()
            addArrow()
            addJiranImage()
        } else {
            addTrainGuide()

        }
        // Runs the same hide, store and post steps as the confirm button's listener. Keep both in
        // step when changing either one.
        setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                setVisibility(View.GONE)
                KeyValueStore.getInstance().put("jiran_train", true)
                EventBus.getDefault().post(AdvertModel())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    fun addHollowOut() {
        addView(HollowOutView(getContext(), targetLeft, targetTop, targetWidth, targetHeight, builder))
    }

    fun addConfirmButton() {
        val context = getContext()
        val width = DimensUtil.dp2px(context, 150f)
        val height = DimensUtil.dp2px(context, 45f)
        val lp = LayoutParams(width, height)
        lp.gravity = Gravity.CENTER_HORIZONTAL
        // The button's top sits 60dp above the screen bottom. For example, a 2000px screen at
        // density 3 gives 2000-180=1820, and the 45dp (135px) button ends at 1955.
        lp.topMargin = ScreenUtils.getScreenHeight(context) - DimensUtil.dp2px(context, 60f)
        val confirm = TextView(context)
        confirm.setTextColor(Color.parseColor("#FFFFFF"))
        confirm.setGravity(Gravity.CENTER)
        confirm.setText(ResourceUtils.getString(R.string.linked_shoes_ok))
        confirm.setBackgroundResource(R.drawable.bg_confirm_btn)
        confirm.setTextSize(16f)
        addView(confirm, lp)
        confirm.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                setVisibility(View.GONE)
                KeyValueStore.getInstance().put("jiran_train", true)
                EventBus.getDefault().post(AdvertModel())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    fun addTrainGuide() {
        val context = getContext()
        val width = DimensUtil.dp2px(context, 166f)
        val height = DimensUtil.dp2px(context, 58f)
        val lp = LayoutParams(width, height)
        // The image is 58dp tall and starts 65dp above the target, so its bottom edge sits 7dp
        // above the target's top.
        lp.topMargin = targetTop - DimensUtil.dp2px(context, 65f)
        // Right-aligns the 166dp image with the target's right edge. For example, at density 2
        // with left 100 and width 300, the margin is 100+300-332=68.
        lp.leftMargin = targetLeft + targetWidth - DimensUtil.dp2px(context, 166f)
        val train = ImageView(context)
        train.setImageResource(R.drawable.ic_guide_train)
        train.setScaleType(ImageView.ScaleType.FIT_XY)
        addView(train, lp)
    }

    fun addJiranImage() {
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The image's top is placed 400dp above the target's top and centered horizontally,
        // whatever the image's own height.
        lp.topMargin = targetTop - DimensUtil.dp2px(getContext(), 400f)
        lp.gravity = Gravity.CENTER_HORIZONTAL
        val image = ImageView(getContext())
        image.setImageResource(R.drawable.ic_guide_jiran)
        image.setScaleType(ImageView.ScaleType.FIT_XY)
        addView(image, lp)
    }

    fun addMovedHint() {
        // The hint is exactly as wide as the target and starts 8dp below its bottom edge, so its
        // centered text lines up under the target.
        val lp = LayoutParams(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = targetTop + targetHeight + DimensUtil.dp2px(getContext(), 8f)
        lp.leftMargin = targetLeft
        val hint = TextView(getContext())
        hint.setTextColor(Color.parseColor("#CCFFFFFF"))
        hint.setTextSize(12f)
        hint.setGravity(Gravity.CENTER)
        hint.setText("原训练计划现已移至广场")
        addView(hint, lp)
    }

    fun addNewBadge() {
        val context = getContext()
        val width = DimensUtil.dp2px(context, 30f)
        val height = DimensUtil.dp2px(context, 30f)
        val lp = LayoutParams(width, height)
        // The 30dp badge is shifted 20dp up and left, so its center lands 5dp above and left of
        // the target's top-left corner and the badge overlaps that corner.
        lp.topMargin = targetTop - DimensUtil.dp2px(context, 20f)
        lp.leftMargin = targetLeft - DimensUtil.dp2px(context, 20f)
        val image = TextView(context)
        image.setTextColor(Color.parseColor("#FFFFFF"))
        image.setGravity(Gravity.CENTER)
        image.setText("New")
        image.setBackgroundResource(R.drawable.bg_circle_red)
        image.setTextSize(13f)
        addView(image, lp)
    }

    fun addArrow() {
        val context = getContext()
        val width = DimensUtil.dp2px(context, 50f)
        val height = DimensUtil.dp2px(context, 100f)
        val lp = LayoutParams(width, height)
        // The 50x100dp arrow spans from 95dp above to 5dp below the target's top, and ends 20dp
        // left of the target's left edge.
        lp.topMargin = targetTop - DimensUtil.dp2px(context, 95f)
        lp.leftMargin = targetLeft - DimensUtil.dp2px(context, 70f)
        val arrow = ImageView(context)
        arrow.setImageResource(R.drawable.ic_guide_arrow)
        arrow.setScaleType(ImageView.ScaleType.FIT_XY)
        addView(arrow, lp)
    }
}
