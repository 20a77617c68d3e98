/*
 * Binds a big-data article row on the single-image layout: title and subtitle as text, and
 * imageUrl turned to https and loaded into iv_img behind a placeholder. A tap opens the article by
 * its id.
 */
package shoe.adapter.provider

import android.widget.ImageView
import app.api.misc2.ImageUrls
import app.talk.link.TalkUrls
import co.evterix.shoe.R
import co.evterix.shoe.bean.BigDataArticle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.TorvaDor

/**
 * 装备首页资讯: a big-data article (title, subtitle, cover) placed between the recommended ones.
 */
class HomeBigDataItemProvider : BaseItemProvider<BigDataArticle, BaseViewHolder>() {

    override fun viewType(): Int {
        // Shares shoe_single_img_item_article with HomeNewsItemProvider but keeps its own type,
        // 1009, so the two bindings stay apart.
        return 1009
    }

    override fun layout(): Int {
        return R.layout.shoe_single_img_item_article
    }

    override fun convert(helper: BaseViewHolder, data: BigDataArticle, position: Int) {
        helper.setText(R.id.tv_title, data.title)
                .setText(R.id.tv_source_name, data.subTitle)
        // Applies no crop or rounding. Because Glide's into replaces any earlier request on the
        // same view, a recycled holder shows the new cover once it loads.
        Glide.with(mContext).load(ImageUrls.toHttps(data.imageUrl))
                .apply(RequestOptions().placeholder(R.drawable.shoe_article_loading))
                .into(helper.getView<ImageView>(R.id.iv_img))
    }

    override fun onItemClick(helper: BaseViewHolder, data: BigDataArticle, position: Int) {
        // Opens the same kind of target as the recommended rows: TalkUrls.articleUrl of the
        // article id, started through TorvaDor.
        TorvaDor.getInstance().startActivity(mContext, TalkUrls.articleUrl(data.articleId))
    }
}
