/*
 * Shows a topic with a rounded cover image, a description, a discussion count, a click count and a
 * rank, as view type 1.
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
 * 带封面图的话题Provider
 */
class TopicCoverProvider : BaseTopicProvider<SearchedTopic, BaseViewHolder>() {
    override fun viewType(): Int = 1

    override fun layout(): Int = R.layout.item_topic_type_feed_v2

    override fun convert(holder: BaseViewHolder, data: SearchedTopic, position: Int) {
        holder.setText(R.id.tv_topic_name, buildTitle(data))
        // Loads a thumbnail of topicBanner built with a fixed processing suffix, crops it to 4dp
        // rounded corners, and shows the default cover while loading and on error.
        Glide.with(mContext)
                .load(ImageUrls.buildThumbUrl(data?.topicBanner, "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"))
                .apply(RequestOptions
                        .bitmapTransform(RoundedCorners(ScreenUtils.dp2px(4f)))
                        .error(R.drawable.icon_topic_cover_default)
                        .placeholder(R.drawable.icon_topic_cover_default)
                )
                .into(holder.getView<ImageView>(R.id.iv_topic_cover))
        holder.setText(R.id.tv_topic_desc, data.topicDesc)
        // The counts are turned into strings first, because the BaseViewHolder setText overload
        // that takes an Int treats it as a string resource id.
        holder.setText(R.id.tv_topic_discuss, data.totalDiscuss.toString())
        holder.setText(R.id.tv_topic_click, data.clicks.toString())
        //显示排名
        bindRank(topicType?.topicType ?: 0, holder, position)
    }
}
