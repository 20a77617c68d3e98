/*
 * Binds a recommended article card using the advert card's layout, and opens the article's jump
 * URL in a web view when tapped.
 */
package app.feed.item.provider

import android.widget.ImageView

import co.evterix.feed.R
import co.evterix.feed.bean.RecommendArticle

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.GActivityCenter

import app.api.misc2.ImageUrls

/**
 * 推荐文章
 */
class RecommendArticleProvider : BaseItemProvider<RecommendArticle, BaseViewHolder>() {

    override fun convert(holder: BaseViewHolder, item: RecommendArticle, position: Int) {
        // The pre-play URL is used only when it contains ".gif", and it is then loaded as an
        // animated GIF. Otherwise the static image URL is loaded.
        if (!item.prePlayUrl.isNullOrEmpty() && item.prePlayUrl.contains(".gif")) {
            Glide.with(mContext).asGif().load(ImageUrls.toHttps(item.prePlayUrl)).into(holder.getView<ImageView>(R.id.iv_cover))
        } else {
            Glide.with(mContext).load(ImageUrls.toHttps(item.imageUrl)).into(holder.getView<ImageView>(R.id.iv_cover))
        }
        // The play icon's visibility follows whether the video URL is non-blank.
        holder.setGone(R.id.iv_gif_play, !item.videoUrl.isNullOrBlank())
    }

    override fun layout(): Int {
        return R.layout.item_community_water_flow_advert_v2
    }

    override fun viewType(): Int {
        return 1006
    }

    override fun onItemClick(holder: BaseViewHolder, item: RecommendArticle, position: Int) {
        GActivityCenter.WebViewActivity().url(item.jumpUrl).start(mContext)
    }
}
