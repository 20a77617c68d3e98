/*
 * Shows a swipeable banner of public adverts and sends analytics for them. The constructor
 * inflates the layout and installs two handlers: one loads each advert's image as a width-720 webp
 * thumbnail, and one logs an ad click and opens the jump URL in a web view. setBanners supplies
 * the adverts and logs an impression each time a page with an exposure_url is selected.
 */
package co.evterix.bet.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.api.misc2.ImageUrls
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.bet.R
import com.facebook.drawee.view.SimpleDraweeView
import com.torvador.GActivityCenter
import com.priradex.banner.PriraDexBanner

class BetClassBannerView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : ConstraintLayout(mContext, attrs, defStyleAttr) {
    private val banner: PriraDexBanner<PublicAdvert>

    init {
        LayoutInflater.from(mContext).inflate(R.layout.bet_class_banner_advert, this)
        banner = findViewById(R.id.advert_banner)
        // The item view is cast straight to SimpleDraweeView, so the root of item_bet_class_advert
        // must be one.
        banner.setBannerLoadAdapter { _, data, itemView, _ -> (itemView as SimpleDraweeView).setImageURI(ImageUrls.buildThumbUrl(data.imgUrl, "!/fw/720/compress/true/rotate/auto/format/webp/quality/90")) }
        // Adverts with a null or empty jumpUrl do nothing on tap: no click is logged and nothing
        // opens.
        banner.setOnBannerItemClickListener { _, advert, _, _ ->
            if (!TextUtils.isEmpty(advert.jumpUrl)) {
                val ADCLICK = AnalyticsProperty.AD_CLICK(advert.adId.toString(), "banner", advert.adTitle, 1, "约定跑-banner")
                AnalyticsManager.Builder(ADCLICK)
                        .property("exposure_url", advert.jumpUrl)
                        .buildTrackV2("ad_click")
                GActivityCenter.WebViewActivity().url(advert.jumpUrl).openSource("广告-约定跑").start(mContext)
            }
        }
    }

    fun setBanners(adverts: List<PublicAdvert>) {
        banner.setBannerData(R.layout.item_bet_class_advert, adverts)
        banner.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The position indexes the same list given to setBannerData, so the two stay
                // aligned only while that list is not changed.
                val model: PublicAdvert = adverts.get(position)
                // Adverts with no exposure_url log no impression.
                if (model.exposure_url == null) {
                    return
                }
                val ADIMPRESSION = AnalyticsProperty.AD_IMPRESSIONS(model.adId.toString(), "banner", model.adTitle, position, "约定跑-banner")
                AnalyticsManager.Builder(ADIMPRESSION)
                        .property("exposure_url", model.exposure_url)
                        .buildTrackV2("ad_impressions")
            }
        })
    }
}
