/*
 * Feed list adapter that gives each Feed one of five type codes, and the library binds each row
 * with the provider registered for that code. getProvider lets a provider reach a sibling provider
 * by its code.
 */
package co.evterix.feed.ui.adapter.follow

import app.feed.host.FeedHost
import feed.adapter.provider.FeedAdvertProvider
import feed.adapter.provider.ImageFeedProvider
import feed.adapter.provider.TextFeedProvider
import feed.adapter.provider.VideoFeedProvider
import co.evterix.app.domain.Feed
import co.evterix.feed.bean.feed.FeedAdvert
import co.evterix.feed.bean.feed.item.PriradexStarsFeed
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider

class FeedsAdapterV2(feedProvider: FeedHost) :
    MultipleItemAdapter<Feed, BaseViewHolder>() {

    init {
        // Each provider reports its own view type, which must match the codes returned by
        // getViewType; RecommendUserItemProvider answers 4.
        addItemProvider(TextFeedProvider(feedProvider))
        addItemProvider(ImageFeedProvider(feedProvider))
        addItemProvider(VideoFeedProvider(feedProvider))
        addItemProvider(RecommendUserItemProvider())
        addItemProvider(FeedAdvertProvider())
    }


    override fun getViewType(item: Feed): Int {
        // 4: recommended users, 5: advert; other feeds by their media content
        return when {
            // Type checks come before media checks, so a recommended-users or advert item is never
            // classified by its video or images.
            item is PriradexStarsFeed -> 4
            item is FeedAdvert -> 5
            item.hasVideo() -> 3
            item.imgs.size > 0 -> 2
            item.imgs.size == 0 && !item.hasVideo() -> 1
            else -> -1
        }
    }

    fun getProvider(type: Int): BaseItemProvider<*, *>? {
        // Returns null when no provider is registered under that code.
        return mProviderDelegate.itemProviders[type]
    }

}
