/*
 * Builds the header of a shoe detail screen: an advert banner, a paged image gallery with a dot
 * indicator, a color picker, scores, a radar chart, tags and brand info. Construction inflates the
 * layout, and bindViews then wires the adapters and listeners once. Afterwards bindShoeDetail
 * fills the views from a ShoeDetail, and setBannerInfo fills the banner. Tapping a color swaps the
 * gallery's images and rebuilds the dots through updateDotLayout, while swiping the ViewPager
 * moves the selected dot. The hosting Context receives color taps only when it implements
 * ColorSelectListener.
 */
package co.evterix.shoe.adapter.itemprovider

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.api.misc2.ImageUrls
import app.util.ImageLoader
import app.util.ResourceUtils
import app.util.ScreenUtils
import shoe.radar.data.RadarData

import co.evterix.app.bean.PublicAdvert
import co.evterix.app.bean.feed.FeedTag
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.base.widget.TagFlowLayout
import co.evterix.feed.widget.PictureTagView
import co.evterix.shoe.R
import co.evterix.shoe.activity.view.ShoeInfoDialog
import co.evterix.shoe.adapter.ShoeColorPriviewAdapter
import co.evterix.shoe.adapter.ShoeDetailImageAdapter
import co.evterix.shoe.bean.Shoe
import co.evterix.shoe.bean.ShoeDetail
import co.evterix.shoe.widget.RadarView
import co.evterix.topic.widget.DotLayout

import com.bumptech.glide.Glide
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.priradex.banner.PriraDexBanner

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code or inflated from XML.
 */
class ShoeDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in bindViews during init, so it is set before any public method can run.
     */
    lateinit var banner: PriraDexBanner<PublicAdvert>
    /**
     * Created on first access through the imageAdapter and colorAdapter getters. bindViews reads
     * both during init, so in practice they exist from construction on.
     */
    private val imageAdapterLazy by lazy {
        ShoeDetailImageAdapter()
    }
    private val colorAdapterLazy by lazy {
        ShoeColorPriviewAdapter()
    }

    /**
     * Stays null unless the Context implements the interface. Color taps still update the gallery
     * without it.
     */
    private var listener: ColorSelectListener? = null
    /**
     * Checked by the more-button handler, which opens a dialog only while this is null.
     */
    private var shoeInfoDialog: ShoeInfoDialog? = null

    init {
        if (context is ColorSelectListener) {
            listener = context
        }
        // Inflation must come before bindViews, because bindViews looks up every child view by id.
        LayoutInflater.from(context).inflate(R.layout.shoe_detail_header, this)
        bindViews()
    }

    /**
     * An empty list hides the banner. Otherwise at most the first five adverts are shown; for
     * example, eight adverts show items 0 to 4.
     */
    fun setBannerInfo(bannerInfos: List<PublicAdvert>) {
        if (bannerInfos.isEmpty()) {
            banner.visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
            if (bannerInfos.size > 5) {
                banner.setBannerData(bannerInfos.subList(0, 5))
            } else {
                banner.setBannerData(bannerInfos)
            }
        }
    }

    /**
     * Receives the tapped color item's view and its adapter position. It is called before the
     * gallery is updated.
     */
    interface ColorSelectListener {
        fun onColorSelected(view: View, position: Int)
    }

    /**
     * A size of 0 or 1 hides the dots but keeps their space (INVISIBLE). The dots are rebuilt only
     * when the count changes, and only then are the dot and the page reset to 0. Switching between
     * two colors with three images each keeps the current page.
     */
    private fun updateDotLayout(size: Int) {
        if (size <= 1) {
            findViewById<DotLayout>(R.id.dotLayout).visibility = View.INVISIBLE
        } else {
            findViewById<DotLayout>(R.id.dotLayout).visibility = View.VISIBLE
            if (size != findViewById<DotLayout>(R.id.dotLayout).count) {
                val params = DotLayout.Params()
                params.setSelectedColor(Color.parseColor("#3E3F42"))
                params.setNormalColor(Color.parseColor("#D8D8D8"))
                params.setCount(size)
                // Sizes are given in dp and converted to pixels: the selected dot is 6dp wide,
                // normal dots are 4dp, with 4dp spacing.
                params.setSelectedWidth(ScreenUtils.dp2px(6f))
                params.setDotSize(ScreenUtils.dp2px(4f))
                params.setSpacing(ScreenUtils.dp2px(4f))
                findViewById<DotLayout>(R.id.dotLayout).setParams(params)
                findViewById<DotLayout>(R.id.dotLayout).setCurrent(0)
                findViewById<ViewPager>(R.id.viewPager).currentItem = 0
            }
        }
    }

    private fun bindViews() {
        banner = findViewById<PriraDexBanner<PublicAdvert>>(R.id.banner_shoedetail)
        // Each banner item view is cast to ImageView, so the banner must supply ImageViews. URLs
        // are passed through ImageUrls.toHttps before Glide loads them.
        banner.setBannerLoadAdapter({ _, bannerItem: PublicAdvert, view: View, position: Int ->
            Glide.with(this)
                .load(ImageUrls.toHttps(bannerItem.imgUrl))
                .into(view as ImageView)

        })
        // An advert with an empty or null jumpUrl does nothing when tapped.
        banner.setOnBannerItemClickListener { _, bannerItem, _, _ ->
            if (!TextUtils.isEmpty(bannerItem.jumpUrl)) {
                TorvaDor.getInstance().startActivity(context, bannerItem.jumpUrl)
            }
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = imageAdapter

        // Lays the color swatches out in one horizontal row.
        val tm = LinearLayoutManager(context)
        tm.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_shoe_priview).layoutManager = tm
        findViewById<RecyclerView>(R.id.rv_shoe_priview).adapter = colorAdapter
        // The position indexes the adapter's current data, which bindShoeDetail sets through
        // setNewData.
        colorAdapter.setOnItemClickListener { adapter, view, position ->
            listener?.onColorSelected(view, position)
            val bean = adapter.data[position] as Shoe.ShoeColorsBean
            // A color with an empty image list gets its swatch image added as the only page. This
            // changes the bean in place, so it happens once per color. A null list shows no pages.
            if (bean.shoeImgs != null && bean.shoeImgs.isEmpty()) {
                val bean1 = Shoe.ShoeColorsBean.ShoeImgsBean()
                bean1.imgUrl = bean.colorImgUrl
                bean.shoeImgs.add(bean1)
            }
            // A null image list gives an empty gallery instead of a crash.
            imageAdapter.setImages(bean.shoeImgs.orEmpty())
            colorAdapter.setSelectedPosition(position)
            // The dot count comes from the same list, so a null list gives 0 and hides the dots.
            updateDotLayout(bean.shoeImgs?.size ?: 0)
        }
        // Keeps the selected dot in step with swipes. The page index and the dot index match
        // because both come from the same image list.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                findViewById<DotLayout>(R.id.dotLayout).setCurrent(position)
            }
        })
    }

    /**
     * The method can be called again. Tags and the first-release badge are cleared before they are
     * re-added. Views for absent optional data, such as extras, shoeIntro and a zero firstPublic,
     * keep whatever they showed before.
     */
    fun bindShoeDetail(shoeDetail: ShoeDetail) {
        if (shoeDetail.shoeRadarVO != null) {
            val radar = findViewById<RadarView>(R.id.chart)
            radar.visibility = View.VISIBLE
            val radarVO = shoeDetail.shoeRadarVO
            // The three axes are always in the order safety, endurance, speed, and each value is
            // widened to Double.
            findViewById<RadarView>(R.id.chart).setDataList(
                listOf<RadarData>(
                    RadarData(ResourceUtils.getString(R.string.shoe_add_security), radarVO.radarSafety.toDouble()),
                    RadarData(ResourceUtils.getString(R.string.shoe_add_endurance), radarVO.radarEndurance.toDouble()),
                    RadarData(ResourceUtils.getString(R.string.shoe_add_speed), radarVO.radarSpeed.toDouble())
                )
            )
        } else {
            val radar = findViewById<RadarView>(R.id.chart)
            radar.visibility = View.GONE
        }
        val extras = shoeDetail.extras
        if (extras != null) {
            val hovr = findViewById<TextView>(R.id.tv_shoe_supprot_uarun)
            hovr.visibility = if (extras.hovr == 1) View.VISIBLE else View.GONE
        }
        val commentCount = findViewById<TextView>(R.id.tv_priradex_score)
        commentCount.text = ResourceUtils.getString(R.string.shoe_intro_running_score, shoeDetail.commentCount)
        // This listener is set even when the block is hidden below.
        findViewById<RelativeLayout>(R.id.rl_souce).setOnClickListener { _: View? ->
            GActivityCenter.ShoeCommentListActivityV2().shoeid(shoeDetail.shoeId).start(context)
        }
        // Four comments show the placeholder; five or more show the score block.
        if (shoeDetail.commentCount < 5) {
            findViewById<TextView>(R.id.tv_no_souce).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_souce).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_souce).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_souce).visibility = View.GONE
            val shoeGrade = shoeDetail.shoeGrade
            if (shoeGrade != null) {
                // Every score is doubled for display. For example, an avgScore of 4.5f becomes
                // "9.0", because %s formats the Float with its toString.
                val cf = 2f
                findViewById<TextView>(R.id.shoe_score).text = String.format(
                    "%s",
                    cf * shoeDetail.avgScore
                )
                findViewById<TextView>(R.id.tv_beautiful).text = (cf * shoeGrade.beautyScore).toString()
                findViewById<TextView>(R.id.tv_beautiful).text = (cf * shoeGrade.beautyScore).toString()
                findViewById<TextView>(R.id.tv_bradyseism).text = (cf * shoeGrade.cushionScore).toString()
                findViewById<TextView>(R.id.tv_grip).text = (cf * shoeGrade.gripScore).toString()
                findViewById<TextView>(R.id.tv_lightweight).text = (cf * shoeGrade.lightScore).toString()
                findViewById<TextView>(R.id.tv_ventilate).text = (cf * shoeGrade.breathScore).toString()
                findViewById<TextView>(R.id.tv_wearproof).text = (cf * shoeGrade.wearScore).toString()
            }
        }
        // A missing brandInfo counts as uid 0, which hides the arrow. The brand-click handler
        // below uses the same test.
        findViewById<ImageView>(R.id.iv_brand_arrow).visibility = if ((shoeDetail.brandInfo
                ?.brandUid ?: 0) > 0
        ) View.VISIBLE else View.GONE

        // The old tags are cleared first so that rebinding does not duplicate them. Each tag is
        // inflated with the flow layout as parent, to get its layout params, but not attached
        // until addView.
        findViewById<TagFlowLayout>(R.id.flow_tag).removeAllViews()
        for (tag in shoeDetail.tags) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.shoe_header_tag_item, findViewById<TagFlowLayout>(R.id.flow_tag), false) as TextView
            view.text = tag.tag_name
            findViewById<TagFlowLayout>(R.id.flow_tag).addView(view)
        }
        val shoeIntro = shoeDetail.shoeIntro
        if (shoeIntro != null) {
            val tvShoeInfo = findViewById<TextView>(R.id.tv_shoe_info)
            tvShoeInfo.text = shoeIntro
        }
        // Adds a badge with a fixed label at fractional position 0.3, 0.5 inside the container.
        if (shoeDetail.firstPublic == 1) {
            findViewById<FrameLayout>(R.id.tag_container).removeAllViews()
            val tag = FeedTag()
            tag.tagName = "新品首发"
            tag.scaleX = 0.3f
            tag.scaleY = 0.5f
            tag.tagType = "customized"
            val tagView = PictureTagView(context, tag)
            findViewById<FrameLayout>(R.id.tag_container).addView(tagView)
        }
        findViewById<TextView>(R.id.tv_shoe_brand).text = shoeDetail.brandName
        // The brand icon is loaded only when brandInfo is present.
        shoeDetail.brandInfo?.let { ImageLoader.load(it.brandIcon, findViewById<ImageView>(R.id.iv_shoe_brand)) }
        // Up to nine pages on each side of the current one stay alive.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 9
        // The cover image first becomes the only page. It is replaced only when there is exactly
        // one color with a non-null image list. With several colors, the cover stays until a color
        // is tapped. The dots are not updated here.
        imageAdapter.setImages(listOf(Shoe.ShoeColorsBean.ShoeImgsBean().apply {
            imgUrl = shoeDetail.coverImg
        }))
        if (shoeDetail.shoeColors.size != 0)
            // Zero colors leaves the color row untouched. One color hides the row. Two to five
            // colors are centered, and any larger count falls into the left-aligned branch.
            if (shoeDetail.shoeColors.size == 1) {
                findViewById<LinearLayout>(R.id.ll_rv_wraper).visibility = View.GONE
                shoeDetail.shoeColors[0].shoeImgs?.let { imageAdapter.setImages(it) }
            } else if (2 > shoeDetail.shoeColors.size
                || 5 < shoeDetail.shoeColors.size
            ) {
                // More than five colors: list starts at the left edge and scrolls
                colorAdapter.setNewData(shoeDetail.shoeColors)
                findViewById<LinearLayout>(R.id.ll_rv_wraper).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_rv_wraper).gravity = Gravity.START
            } else {
                colorAdapter.setNewData(
                    shoeDetail.shoeColors
                )
                findViewById<LinearLayout>(R.id.ll_rv_wraper).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_rv_wraper).gravity = Gravity.CENTER
            }
        // Opens the brand page only for a uid above zero.
        findViewById<ConstraintLayout>(R.id.cl_shoe_info).setOnClickListener { v: View? ->
            if ((shoeDetail.brandInfo?.brandUid ?: 0) > 0) {
                GActivityCenter.BrandDetailActivityV5().uid(shoeDetail.brandInfo.brandUid).start(context)
            }
        }
        // Casting context to Activity requires the view to be hosted directly by an Activity. The
        // dialog is bound with both bindShoe and bindShoeDetail from the same detail object.
        findViewById<TextView>(R.id.tv_more).setOnClickListener { it: View? ->
            AnalyticsManager.appClick("跑鞋详情页-更多参数")
            if (shoeInfoDialog == null) {
                ShoeInfoDialog(context as Activity).run {
                    bindShoe(shoeDetail)
                    bindShoeDetail(shoeDetail)
                    show()
                }
            }
        }
    }

    /**
     * These getters expose the lazily created adapters under plain names.
     */
    private val imageAdapter: ShoeDetailImageAdapter
        get() {
            return imageAdapterLazy
        }

    private val colorAdapter: ShoeColorPriviewAdapter
        get() {
            return colorAdapterLazy
        }
}
