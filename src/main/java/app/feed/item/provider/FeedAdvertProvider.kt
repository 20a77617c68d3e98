/*
 * Binds an advert card into the feed list and handles taps on it. convert chooses the cover source
 * from the advert's pre-play and recommend image URLs. onItemClick opens either the advert video
 * screen or a web page, then records a click event tagged with the host's feed id.
 */
package app.feed.item.provider

import android.text.TextUtils
import android.widget.ImageView

import co.evterix.app.bean.PublicAdvert
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.feed.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.GActivityCenter

import app.api.misc2.ImageUrls
import app.feed.host.FeedHost

class FeedAdvertProvider(private val feedProvider: FeedHost) : BaseItemProvider<PublicAdvert, BaseViewHolder>() {

    override fun convert(holder: BaseViewHolder, item: PublicAdvert, position: Int) {
        // A pre-play URL containing ".gif" is loaded as an animated GIF. Any other non-empty
        // pre-play URL falls back to the static recommend image, as a null or empty one does.
        if (!item.getPrePlayUrl().isNullOrEmpty()) {
            if (item.getPrePlayUrl().contains(".gif")) {
                Glide.with(mContext).asGif().load(ImageUrls.toHttps(item.prePlayUrl)).into(holder.getView<ImageView>(R.id.iv_cover))
            } else {
                Glide.with(mContext).load(ImageUrls.toHttps(item.getRecommendImageUrl())).into(holder.getView<ImageView>(R.id.iv_cover))
            }
        } else {
            Glide.with(mContext).load(ImageUrls.toHttps(item.getRecommendImageUrl())).into(holder.getView<ImageView>(R.id.iv_cover))
        }
        holder.setGone(R.id.iv_gif_play, item.hasVideo())
    }

    override fun layout(): Int {
        return R.layout.item_community_water_flow_advert_v2
    }

    override fun viewType(): Int {
        // Must differ from the other providers' view types in the same adapter: 1001 for image,
        // 1006 for recommend and 1007 for text.
        return 1005
    }

    override fun onItemClick(holder: BaseViewHolder, item: PublicAdvert, position: Int) {
        // Video adverts return here, so the tracking call below runs only for image adverts,
        // including those with no jump URL.
        if (item.hasVideo()) { // 视频
            GActivityCenter.AdvertVideoActivity().advert(item).start(mContext)
            return
        } else { // 图片 跳转网页
            if (!TextUtils.isEmpty(item.getJumpUrl())) { // 网址跳转
                GActivityCenter.WebViewActivity().url(item.getJumpUrl()).openSource("广告-信息流").start(mContext)
            }
        }

        // 埋点
        AnalyticsManager.Builder(
            AnalyticsProperty.FEED_DETAIL_CLICK(
                item.getAdId().toLong(),
                feedProvider.getFeedId(),
                ""
            )
        ).buildTrackV2("feed_detail_click")
    }
}
