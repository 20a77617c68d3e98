/*
 * Binds a multi-image recommended-article row. It sets the title and a read-count and publisher
 * line, resets all three image slots, then loads images in order through Glide with center-crop
 * and a loading placeholder. A click opens the article's talk URL through TorvaDor.
 */
package shoe.adapter.provider

import android.widget.ImageView
import app.api.misc2.ImageUrls
import app.talk.link.TalkUrls
import co.evterix.shoe.R
import co.evterix.shoe.bean.RecommendArticle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.TorvaDor

/**
 * 装备首页资讯: a recommended article of show style 3 (多图), its first three images in a row.
 */
class HomeArticleItemProvider : BaseItemProvider<RecommendArticle, BaseViewHolder>() {
    /**
     * Built once per provider and reused for every image load.
     */
    val options: RequestOptions = RequestOptions.bitmapTransform(CenterCrop())
            .placeholder(R.drawable.shoe_article_loading)
    val imageIds = intArrayOf(R.id.iv_img1, R.id.iv_img2, R.id.iv_img3)

    override fun viewType(): Int {
        // Must differ from the other providers in the same adapter: HomeNewsItemProvider uses 1004
        // and HomeBigDataItemProvider uses 1009.
        return 1005
    }

    override fun layout(): Int {
        return R.layout.shoe_multiple_img_item_article
    }

    override fun convert(helper: BaseViewHolder, data: RecommendArticle, position: Int) {
        // A null publisher prints as empty, so 120 reads with no publisher shows "120阅读 / ".
        helper.setText(R.id.tv_title, data.title)
                .setText(R.id.tv_source_name, "${data.readAmount}阅读 / ${data.publisher ?: ""}")
        // Holders are recycled, so every slot is cleared first. Without this, an article with
        // fewer images would keep the previous row's pictures, or a pending load could land on it
        // late.
        for (id in imageIds) {
            Glide.with(mContext).clear(helper.getView<ImageView>(id))
            helper.setImageDrawable(id, null)
        }
        // take keeps extra images from overrunning imageIds. For example, two images fill iv_img1
        // and iv_img2 and leave iv_img3 empty, and a null list loads nothing.
        data.images?.take(imageIds.size)?.forEachIndexed { i, image ->
            Glide.with(mContext).load(ImageUrls.toHttps(image))
                    .apply(options).into(helper.getView<ImageView>(imageIds[i]))
        }
    }

    override fun onItemClick(helper: BaseViewHolder, data: RecommendArticle, position: Int) {
        TorvaDor.getInstance().startActivity(mContext, TalkUrls.articleUrl(data.articleId))
    }
}
