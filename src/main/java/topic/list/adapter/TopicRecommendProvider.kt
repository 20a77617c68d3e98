/*
 * Shows a recommended topic card with a shortened name, a cover, a description and counts, spaced
 * for a horizontal row.
 */
package topic.list.adapter

import android.widget.ImageView
import co.evterix.feed.R
import co.evterix.topic.bean.SearchedTopic
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import app.api.misc2.ImageUrls
import app.util.ScreenUtils

/**
 * 普通话题推荐
 */
class TopicRecommendProvider : BaseTopicProvider<SearchedTopic, BaseViewHolder>() {


    override fun viewType(): Int = 1

    override fun layout(): Int = R.layout.topic_normal_recommend_item

    override fun convert(holder: BaseViewHolder, data: SearchedTopic, position: Int) {
        // A name of 8 or more characters becomes its first 8 characters plus "...". A 10-character
        // name ends up as 11 characters. The change is written back into the item, so later clicks
        // and analytics read the shortened name. A rebind finds 11 characters and produces the
        // same text again.
        if ((data.topicName?.length ?: 0) >= 8) {
            data.topicName = data.topicName?.substring(0, 8) + "..."
        }
        holder.setText(R.id.tv_topic_name, buildTitle(data))
        // Loads the cover the same way as TopicCoverProvider: a fixed thumbnail suffix, 4dp
        // rounded corners and a default image.
        Glide.with(mContext)
                .load(ImageUrls.buildThumbUrl(data?.topicBanner, "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"))
                .apply(RequestOptions
                        .bitmapTransform(RoundedCorners(ScreenUtils.dp2px(4f)))
                        .error(R.drawable.icon_topic_cover_default)
                        .placeholder(R.drawable.icon_topic_cover_default)
                )
                .into(holder.getView<ImageView>(R.id.iv_topic_cover))
        holder.setText(R.id.tv_topic_desc, data.topicDesc)
        holder.setText(R.id.tv_topic_discuss, data.totalDiscuss.toString())
        holder.setText(R.id.tv_topic_click, data.clicks.toString())
        //设置item 布局
        applyItemMargins(holder, position)
    }


}
