/*
 * Pager adapter for advert banners that loops: with more than one advert it reports
 * Integer.MAX_VALUE pages and maps each position back to an advert by modulo. Each page's image is
 * sized to the screen width and loaded through Glide with rounded corners. Tapping an advert that
 * has a jump URL logs an ad_click analytics event, then opens the URL in the web view activity.
 * The advert list is replaced only through setAdverts, which notifies the pager.
 */
package co.evterix.ppscale.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.misc2.ImageUrls
import app.util.ScreenUtils
import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.ppscale.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.torvador.GActivityCenter

class PPScaleAdvertsAdapter : RecyclerPagerAdapter<PPScaleAdvertsAdapter.VH>() {
    /**
     * The setter is private, so every change goes through setAdverts and triggers
     * notifyDataSetChanged.
     */
    var adverts: List<PublicAdvert> = ArrayList()
        private set

    override fun getItemCount(): Int {
        // One advert gives a count of 1, so there is no looping; none gives 0, so onBindViewHolder
        // is never called and its modulo never divides by zero.
        return if (adverts.size > 1) Integer.MAX_VALUE else adverts.size
    }

    override fun onCreateViewHolder(container: ViewGroup, position: Int): VH {
        return VH(LayoutInflater.from(container.context).inflate(R.layout.item_banner, container, false))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // With three adverts, position 7 maps to index 7 % 3 = 1.
        val index = position % adverts.size
        vh.onBindView(adverts[index], index)
    }

    fun setAdverts(mAdverts: List<PublicAdvert>) {
        adverts = mAdverts
        notifyDataSetChanged()
    }

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerView: ImageView = itemView.findViewById<View>(R.id.iv_banner) as ImageView

        init {
            // On a 1080 px wide screen the height is 1080 / 375 * 80 = 230.4, truncated to 230.
            val screenWidth = ScreenUtils.getScreenWidth(itemView.context)
            // banner keeps a 375:80 aspect ratio across the screen width
            bannerView.layoutParams = ViewGroup.LayoutParams(screenWidth, (screenWidth / 375f * 80).toInt())
        }

        fun onBindView(advert: PublicAdvert, position: Int) {
            Glide.with(bannerView)
                    .load(ImageUrls.buildThumbUrl(advert.imgUrl, "!/fw/720/compress/true/rotate/auto/format/webp/quality/90"))
                    .transform(RoundedCorners(ScreenUtils.dpToPx(5f)))
                    .into(bannerView)

            // The listener is set on every bind, so it captures the advert now shown; an empty
            // jumpUrl makes the tap do nothing.
            bannerView.setOnClickListener { v ->
                if (!TextUtils.isEmpty(advert.jumpUrl)) {
                    val click = AnalyticsProperty.AD_CLICK(advert.adId.toString(), "banner", advert.adTitle, 1, "体脂称-banner")
                    // The click event is built and logged before navigation starts.
                    AnalyticsManager.Builder(click)
                            .property("exposure_url", advert.jumpUrl)
                            .buildTrackV2("ad_click")
                    val builder = GActivityCenter.WebViewActivity().url(advert.jumpUrl).openSource("广告-体脂称")
                    builder.start(v.context)
                }
            }
        }
    }

}
