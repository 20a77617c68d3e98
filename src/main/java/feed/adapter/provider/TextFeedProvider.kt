/*
 * Binds a text-only feed row. convert fills the user info, memo text, feed info and dialog content
 * through the base provider and sets no media. onViewHolderCreated registers the same fifteen
 * clickable child views as the image and video providers, plus long clicks on the header, memo and
 * text views.
 */
package feed.adapter.provider

import android.text.Spannable
import android.view.ViewGroup
import app.feed.host.FeedHost
import co.evterix.app.domain.Feed
import co.evterix.feed.R
import co.evterix.feed.ui.adapter.follow.BaseFeedItemProvider
import com.chad.library.adapter.base.BaseViewHolder
import java.util.concurrent.ConcurrentHashMap

class TextFeedProvider(feedProvider: FeedHost) : BaseFeedItemProvider<Feed, BaseViewHolder>(feedProvider) {

    /**
     * These caches are held per provider instance, so text rows never share cached spans with
     * image or video rows.
     */
    private val spanCache = ConcurrentHashMap<Long, Spannable>()
    private val emojiSpanCache = ConcurrentHashMap<Long, Spannable>()


    override fun layout(): Int = R.layout.feed_text_adapter_item

    override fun viewType(): Int = 1

    override fun convert(holder: BaseViewHolder, feed: Feed, position: Int) {

        bindUserInfo(feed, holder)
        bindMemoSpannable(feed, holder, spanCache)
        bindFeedInfo(feed, holder)
        bindDialogContent(feed, holder, emojiSpanCache)

    }

    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        super.onViewHolderCreated(holder, parent, viewType)
        holder.addOnClickListener(R.id.iv_feed_avatar, R.id.tv_feed_nick,
                R.id.tv_feed_top_memo,
                R.id.ll_feed_comment,
                R.id.btn_share,
                R.id.ll_feed_like,
                R.id.ll_topic,
                R.id.iv_item_feed_more,
                R.id.simple_run_style_layout,
                R.id.normal_style_layout,
                R.id.time_location_text_view,
                R.id.btn_follow_status,
                R.id.tv_feed_forward,
                R.id.header_view,
                R.id.feed_text_view)
        // Long clicks are reported only for the header, memo and text views.
        holder.addOnLongClickListener(R.id.header_view, R.id.tv_feed_top_memo, R.id.feed_text_view)

    }

}
