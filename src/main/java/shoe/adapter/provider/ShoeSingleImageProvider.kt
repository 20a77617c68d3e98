/*
 * Binds an article row with a single thumbnail. It sets the title and a view-count line, then
 * loads only the first entry of images, after HTTPS conversion, with a center-crop and
 * rounded-corner transform. Tapping the row passes the article URL built from articleId to
 * TorvaDor.
 */
package shoe.adapter.provider

import android.graphics.Bitmap
import android.widget.ImageView
import app.api.misc2.ImageUrls
import app.talk.link.TalkUrls
import app.util.ScreenUtils
import co.evterix.base.widget.RoundedCornersTransformation
import co.evterix.shoe.R
import co.evterix.talk.bean.TalkItemNew
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.TorvaDor

class ShoeSingleImageProvider : BaseItemProvider<TalkItemNew, BaseViewHolder>() {

    /**
     * Built once per provider and shared by every bind. The radius is 4dp in pixels, and no corner
     * type is passed to the transformation.
     */
    val roundedTransformation = MultiTransformation<Bitmap>(CenterCrop(),
            RoundedCornersTransformation(ScreenUtils.dp2px(4f)))

    override fun viewType(): Int {
        return 1004
    }

    override fun layout(): Int {
        return R.layout.shoe_single_img_item_article
    }

    override fun convert(helper: BaseViewHolder, data: TalkItemNew, position: Int) {
        helper.setText(R.id.tv_title, data.title)
                .setText(R.id.tv_source_name, "${data.viewCnt}阅读 / ${data.subjectName}")
        // A null or empty images list skips the load entirely, and entries after the first are
        // ignored.
        if (data.images != null && data.images.isNotEmpty()) {
            Glide.with(mContext).load(ImageUrls.toHttps(data.images[0]))
                    .apply(RequestOptions.bitmapTransform(roundedTransformation).
                            placeholder(R.drawable.shoe_article_loading))
                    .into(helper.getView<ImageView>(R.id.iv_img))

        }
    }

    override fun onItemClick(helper: BaseViewHolder, data: TalkItemNew, position: Int) {
        TorvaDor.getInstance().startActivity(mContext, TalkUrls.articleUrl(data.articleId))
    }
}
