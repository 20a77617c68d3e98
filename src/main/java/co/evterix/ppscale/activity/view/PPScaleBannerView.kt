/*
 * Shows a swipeable advert banner with a row of dot indicators. When there is more than one
 * advert, it also moves to the next page every three seconds. setAdverts builds the adapter, the
 * dots and the page listener. The timer subscription is kept in a field: onDetachedFromWindow
 * cancels and clears it, and onAttachedToWindow recreates it only if setAdverts has turned
 * auto-scroll on. Each tick moves the pager forward one page, and the page listener then lights
 * the dot for that page.
 */
package co.evterix.ppscale.activity.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.util.ScreenUtils
import co.evterix.app.bean.PublicAdvert
import co.evterix.ppscale.R
import co.evterix.ppscale.adapter.PPScaleAdvertsAdapter
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class PPScaleBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private var adapter: PPScaleAdvertsAdapter? = null

    private var subscription: Subscription? = null

    /**
     * Set once setAdverts has seen more than one advert and never reset, so a reattached view can
     * restart the timer.
     */
    private var autoScroll = false

    /**
     * Told of each timer-driven page change, but not of manual swipes.
     */
    var listener: PageChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ppscale_banner, this)
    }

    fun setAdverts(list: List<PublicAdvert>) {
        this.adapter = PPScaleAdvertsAdapter().apply {
            setAdverts(list)
        }
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter

        // The timer starts only once while attached; later calls keep the first subscription and its
        // interval even if the new list has only one advert.
        if (subscription == null && list.size > 1) {
            autoScroll = true
            subscription = createTimer()
        }

        findViewById<LinearLayout>(R.id.ll_points).removeAllViews()
        // 底部小圆点带创建
        val radius = ScreenUtils.dp2px(6f)
        if (list.size > 1) {
            for (i in list.indices) {
                // 加小白球
                val view = View(context)
                view.layoutParams = LinearLayout.LayoutParams(radius, radius)
                view.setBackgroundResource(R.drawable.sl_ppscale_white_circle)
                // Only the first dot starts enabled; the enabled state is what the page listener
                // toggles to mark the current page.
                view.isEnabled = i == 0
                val params = view.layoutParams as LinearLayout.LayoutParams
                params.leftMargin = ScreenUtils.dp2px(6f)
                findViewById<LinearLayout>(R.id.ll_points).addView(view)
            }
            findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    for (i in 0 until findViewById<LinearLayout>(R.id.ll_points).childCount) {
                        // Positions are reduced modulo the advert count, so with three adverts
                        // position 4 enables the dot at index 1.
                        findViewById<LinearLayout>(R.id.ll_points).getChildAt(i).isEnabled = i == position % list.size
                    }
                }
            })
        }
    }


    private fun createTimer(): Subscription =
            Observable.interval(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        // 开始滚动
                        var index: Int = findViewById<ViewPager>(R.id.viewPager).currentItem
                        // 下一页的index
                        index++
                        listener?.onPageChanged(index)
                        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(index)
                    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recreates the timer that onDetachedFromWindow cancelled; with a single advert autoScroll
        // stays false and nothing starts.
        if (subscription == null && autoScroll) {
            subscription = createTimer()
        }
    }

    override fun onDetachedFromWindow() {
        subscription?.unsubscribe()
        // Clearing the field lets onAttachedToWindow and setAdverts create a fresh subscription
        // later.
        subscription = null
        super.onDetachedFromWindow()
    }

    interface PageChangeListener {
        fun onPageChanged(index: Int)
    }
}
