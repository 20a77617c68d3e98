/*
 * Renders an advert row in a multi-type list. convert loads the advert image into iv_advert with
 * Glide. A click opens the advert's jump URL in a web view, but only when that URL is set.
 */
package feed.adapter.provider

import android.text.TextUtils
import android.widget.ImageView
import co.evterix.feed.R
import co.evterix.feed.bean.feed.FeedAdvert
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.GActivityCenter

class FeedAdvertProvider : BaseItemProvider<FeedAdvert, BaseViewHolder>() {

    override fun layout(): Int = R.layout.feed_item_advert

    override fun viewType(): Int = 5

    override fun convert(holder: BaseViewHolder, item: FeedAdvert, position: Int) {
        Glide.with(mContext).load(item.advert.imgUrl)
                .into(holder.getView<ImageView>(R.id.iv_advert))
    }

    override fun onItemClick(holder: BaseViewHolder, item: FeedAdvert, position: Int) {
        // A null or empty jump URL makes the click do nothing, so no web view opens without a
        // target.
        if (!TextUtils.isEmpty(item.advert.jumpUrl)) {
            GActivityCenter
                    .WebViewActivity().url(item.advert.jumpUrl)
                    .start(mContext)
        }


    }
}
