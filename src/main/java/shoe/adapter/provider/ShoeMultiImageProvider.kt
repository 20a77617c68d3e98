/*
 * Binds an article row with up to three thumbnails and opens the article when the row is tapped.
 * The three RequestOptions are built once per provider instance in init and reused on every bind.
 * The first image gets left-rounded corners, the middle one none and the third right-rounded
 * corners, so the strip reads as one rounded block. Text is set first, then the ImageViews are
 * cleared, then each image URL is passed through ImageUrls.toHttps and loaded by its index.
 */
package shoe.adapter.provider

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

class ShoeMultiImageProvider : BaseItemProvider<TalkItemNew, BaseViewHolder>() {
    val leftCornerOptions: RequestOptions
    val plainOptions: RequestOptions
    val rightCornerOptions: RequestOptions

    init {
        // The corner radius is 4dp converted to pixels at construction. CenterCrop runs before the
        // corner clip, so the rounding is applied to the already cropped bitmap.
        leftCornerOptions = RequestOptions.bitmapTransform(MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(ScreenUtils.dp2px(4f), RoundedCornersTransformation.CornerType.LEFT))
        ).placeholder(R.drawable.shoe_article_loading)
        plainOptions = RequestOptions.bitmapTransform(CenterCrop()).placeholder(R.drawable.shoe_article_loading)

        rightCornerOptions = RequestOptions.bitmapTransform(MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(ScreenUtils.dp2px(4f),
                        RoundedCornersTransformation.CornerType.RIGHT))
        ).placeholder(R.drawable.shoe_article_loading)
    }

    override fun viewType(): Int {
        return 1005
    }

    override fun layout(): Int {
        return R.layout.shoe_multiple_img_item_article
    }

    override fun convert(helper: BaseViewHolder, data: TalkItemNew, position: Int) {
        // The source line is followCnt, then the literal 阅读, a slash and subjectName; for example,
        // 120 and a subject give "120阅读 / subject".
        helper.setText(R.id.tv_title, data.title)
                .setText(R.id.tv_source_name, "${data.followCnt}阅读 / ${data.subjectName}")
        // Images beyond the third are skipped by the when. The three ImageViews are cleared first,
        // so with fewer than three a recycled row keeps no pictures from its previous item.
        for (id in intArrayOf(R.id.iv_img1, R.id.iv_img2, R.id.iv_img3)) {
            // Clearing through Glide also cancels a load still running for the view's previous
            // item, which could otherwise finish after the new binding and overwrite it.
            Glide.with(mContext).clear(helper.getView<ImageView>(id))
            helper.setImageDrawable(id, null)
        }
        if (data.images != null && data.images.isNotEmpty()) {

            // i is the image's index in the list and picks both the ImageView and the corner
            // style; for example, index 1 goes to iv_img2 with plainOptions.
            var i = 0
            for (item in data.images) {
                when (i) {
                    0 -> {
                        Glide.with(mContext).load(ImageUrls.toHttps(item))
                                .apply(leftCornerOptions).into(helper.getView<ImageView>(R.id.iv_img1))
                    }
                    1 -> {
                        Glide.with(mContext).load(ImageUrls.toHttps(item))
                                .apply(plainOptions).into(helper.getView<ImageView>(R.id.iv_img2))
                    }
                    2 -> {
                        Glide.with(mContext).load(ImageUrls.toHttps(item))
                                .apply(rightCornerOptions).into(helper.getView<ImageView>(R.id.iv_img3))
                    }
                }
                i++
            }
        }
    }

    /**
     * The tap passes the URL built from articleId to TorvaDor's startActivity; holder and position
     * are not read.
     */
    override fun onItemClick(helper: BaseViewHolder, data: TalkItemNew, position: Int) {
        TorvaDor.getInstance().startActivity(mContext, TalkUrls.articleUrl(data.articleId))
    }
}
