/*
 * Shows a paging banner of topic items and logs analytics for them. The init block inflates the
 * layout, configures the banner once, and installs a page binder and a click handler. setBanners
 * later supplies the list, along with a page-change listener that reads from that same list. A
 * click opens either a link or a topic route, and each selected page is logged as an impression.
 */
package co.evterix.feed.ui.adapter.recommend

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.api.misc2.ImageUrls
import app.util.QueryParams
import app.util.ScreenUtils
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.feed.R
import co.evterix.topic.bean.BannerTopic
import com.facebook.drawee.view.SimpleDraweeView
import com.torvador.TorvaDor
import com.priradex.banner.PriraDexBanner

class BannerItemView@JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(mContext, attrs, defStyleAttr) {

    private val banner: PriraDexBanner<BannerTopic>

    init {
        LayoutInflater.from(mContext).inflate(R.layout.item_community_banner_topic_list, this)
        // Replaces any layout params the caller passed, so the view fills its parent's width and
        // wraps its height; the padding adds 6dp on the left and right only.
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(ScreenUtils.dp2px(6f), 0, ScreenUtils.dp2px(6f), 0)
        banner = findViewById(R.id.recommend_banner)
        banner.setScrollDuration(500)
        banner.pointSelected = R.drawable.ic_dot_press
        banner.pointNormal = R.drawable.ic_dot_normal
        banner.initIndicator()
        // Binds each page view. The cover URL gets a fixed size and format suffix through
        // buildThumbUrl. The tag label shows tagName only when it is neither null nor empty;
        // otherwise it is removed from layout.
        banner.setBannerLoadAdapter { _, item, view, _ ->
            val mIvCover: SimpleDraweeView = view.findViewById(R.id.iv_banner_cover)
            val tvTag: TextView = view.findViewById(R.id.tv_tag)
            mIvCover.setImageURI(
                ImageUrls.buildThumbUrl(
                    item.bannerImgUrl,
                    "!/fw/720/compress/true/rotate/auto/format/webp/quality/90"
                )
            )
            if (!TextUtils.isEmpty(item.tagName)) {
                tvTag.visibility = View.VISIBLE
                tvTag.text = item.tagName
            } else {
                tvTag.visibility = View.GONE
            }
        }
        // Every click is logged as ad_click with the banner name, position and link before any
        // navigation. A non-zero tag with a null or empty link is logged but opens nothing. Tag 0
        // ignores link and builds a hot_topic route whose topic_name query carries bannerName.
        banner.setOnBannerItemClickListener { _, data, _, position ->
            val property = AnalyticsProperty.AD_CLICK(
                "0",
                "banner",
                data.bannerName,
                position,
                "社区-banner"
            )
            AnalyticsManager.Builder(property).property("exposure_url", data.link)
                .buildTrackV2("ad_click")
            //0是话题  非0是链接
            if (data.tag != 0) {
                if (!TextUtils.isEmpty(data.link)) {
                    TorvaDor.getInstance().startActivity(mContext, data.link)
                }
            } else {
                val param = QueryParams()
                param.put("topic_name", data.bannerName)
                TorvaDor.getInstance()
                    .startActivity(mContext, "priradex://hot_topic?${param.toQueryString()}")
            }
        }
    }

    fun setBanners(bannerTopics: List<BannerTopic>) {
        banner.setBannerData(R.layout.item_community_banner_topic, bannerTopics)
        // Each call installs a new listener that captures this bannerTopics list, so every
        // selected position must index into it. The impression event carries the same fields as
        // the click event.
        banner.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val topic = bannerTopics[position]
                val property = AnalyticsProperty.AD_IMPRESSIONS(
                    "0",
                    "banner",
                    topic.bannerName,
                    position,
                    "社区-banner"
                )
                AnalyticsManager.Builder(property).property("exposure_url", topic.link)
                    .buildTrackV2("ad_impressions")
            }
        })
    }
}
