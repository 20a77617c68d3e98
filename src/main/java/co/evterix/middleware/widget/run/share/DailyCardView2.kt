/*
 * Hosts a swipeable pager of three daily card styles, a default one and two VIP ones, built by
 * DailyCardPagerAdapter from one DailyBean and an optional run record. setData must run first,
 * because it creates the lateinit adapter that getDrawingCache and setBackgroundImagePath use;
 * calling those earlier fails. Background images are tracked per page position, so the selection
 * callback can report whether the newly shown page has one.
 */
package co.evterix.middleware.widget.run.share

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import androidx.viewpager.widget.ViewPager
import co.evterix.app.domain.RunRecord
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.widget.MyViewPager
import co.evterix.middleware.R
import co.evterix.middleware.bean.share.DailyBean
import co.evterix.middleware.bean.share.DailyCardType
import co.evterix.middleware.widget.run.adapter.DailyCardPagerAdapter

class DailyCardView2 : RunBaseShareView {

    private lateinit var dailyCardAdapter: DailyCardPagerAdapter
    /**
     * Maps page position to the chosen background path; hasBackgroundImage treats a missing or
     * empty entry as no image.
     */
    private val imagePaths = SparseArray<String>()
    /**
     * Source label sent with each page-selection analytics event; setClickPosition replaces it.
     */
    private var clickPosition = "编辑卡片-日签"

    private val viewPager: MyViewPager

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_mid_run_card_daily2, this)
        viewPager = findViewById(R.id.viewPager)
    }

    fun hasBackgroundImage(position: Int): Boolean {
        return !TextUtils.isEmpty(imagePaths.get(position))
    }

    fun getCurrentItem(): Int {
        return viewPager.currentItem
    }

    override fun getDrawingCache(): Bitmap {
        // Returns the rendered bitmap of the visible page, not this container's own cache, so a
        // share captures the selected style.
        val drawingCache = dailyCardAdapter.getPageBitmap(viewPager.currentItem)
        return drawingCache
    }

    override fun setBackgroundImagePath(path: String) {
        val currentItem = viewPager.currentItem
        dailyCardAdapter.setBackgroundImage(currentItem, path)
        imagePaths.put(currentItem, path)
    }

    fun setClickPosition(clickPosition: String) {
        this.clickPosition = clickPosition
    }

    fun setData(
        daily: DailyBean,
        record: RunRecord?,
        onSelected: ((Int, Boolean) -> Unit)?,
        canScroll: Boolean
    ) {
        // Clearing first keeps repeated setData calls from stacking listeners. The analytics event
        // names the style as position + 1, so page 0 is style 1.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onSelected?.run {
                    invoke(position, hasBackgroundImage(position))
                }
                AnalyticsManager.appClick("日签-样式${position + 1}", clickPosition)
            }
        })
        viewPager.setCanScroll(canScroll)
        dailyCardAdapter = DailyCardPagerAdapter(getContext(), record, daily)
        viewPager.adapter = dailyCardAdapter
        // With three card types, a limit of 3 covers every page, so none is destroyed while
        // swiping.
        viewPager.offscreenPageLimit = 3
        dailyCardAdapter.setCardTypes(
            listOf(
                DailyCardType.Default, DailyCardType.Vip1, DailyCardType.Vip2
            )
        )
    }
}
