/*
 * Binds a single-thumbnail recommended-article row. It shows the same title and read-count line as
 * HomeArticleItemProvider, but only the first image, loaded into iv_img through a center-crop
 * followed by a rounded-corner transform.
 */
package shoe.adapter.provider

import android.graphics.Bitmap
import android.widget.ImageView
import app.api.misc2.ImageUrls
import app.talk.link.TalkUrls
import app.util.ScreenUtils
import co.evterix.base.widget.RoundedCornersTransformation
import co.evterix.shoe.R
import co.evterix.shoe.bean.RecommendArticle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.TorvaDor

/**
 * 装备首页资讯: a recommended article with one rounded thumbnail (every show style but the
 * multi-image one), opened by article id like the shoe detail's article rows.
 */
class HomeNewsItemProvider : BaseItemProvider<RecommendArticle, BaseViewHolder>() {

    /**
     * Built once per provider. CenterCrop runs before the rounding, so the corners are cut on the
     * already cropped bitmap, and the 4 is given in dp and passed through dp2px.
     */
    val roundedTransformation = MultiTransformation<Bitmap>(CenterCrop(),
            RoundedCornersTransformation(ScreenUtils.dp2px(4f)))

    override fun viewType(): Int {
        // Must stay distinct from HomeArticleItemProvider's 1005 and HomeBigDataItemProvider's
        // 1009, since both of these providers bind RecommendArticle.
        return 1004
    }

    override fun layout(): Int {
        return R.layout.shoe_single_img_item_article
    }

    override fun convert(helper: BaseViewHolder, data: RecommendArticle, position: Int) {
        helper.setText(R.id.tv_title, data.title)
                .setText(R.id.tv_source_name, "${data.readAmount}阅读 / ${data.publisher ?: ""}")
        // Starts a load only for a non-empty list; with a null or empty list the image view is
        // left as it is.
        if (!data.images.isNullOrEmpty()) {
            Glide.with(mContext).load(ImageUrls.toHttps(data.images[0]))
                    .apply(RequestOptions.bitmapTransform(roundedTransformation)
                            .placeholder(R.drawable.shoe_article_loading))
                    .into(helper.getView<ImageView>(R.id.iv_img))
        }
    }

    override fun onItemClick(helper: BaseViewHolder, data: RecommendArticle, position: Int) {
        // Opens TalkUrls.articleUrl of the article id through TorvaDor, as the other two providers
        // do.
        TorvaDor.getInstance().startActivity(mContext, TalkUrls.articleUrl(data.articleId))
    }
}
