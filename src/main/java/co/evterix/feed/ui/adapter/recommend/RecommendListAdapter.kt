/*
 * Maps each item of a mixed feed list to a numeric view type, so the registered provider with that
 * type renders it.
 */
package co.evterix.feed.ui.adapter.recommend

import app.feed.host.FeedHost
import app.feed.item.provider.FeedAdvertProvider
import app.feed.item.provider.FeedImageProvider
import app.feed.item.provider.FeedTextProvider
import app.feed.item.provider.RecommendArticleProvider
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.domain.Feed
import co.evterix.feed.bean.RecommendArticle
import co.evterix.feed.bean.api.PriradexStar
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter

open class RecommendListAdapter constructor(
    feedProvider: FeedHost
) : MultipleItemAdapter<Any, BaseViewHolder>() {


    companion object {

    }

    /**
     * The view type each registered provider reports has to equal a code returned by getViewType;
     * for example, RecommendTalentsItemProvider reports 1004, which matches PriradexStar below.
     */
    init {
        addItemProvider(FeedImageProvider(feedProvider))
        addItemProvider(FeedTextProvider(feedProvider))
        addItemProvider(RecommendTalentsItemProvider())
        addItemProvider(RecommendArticleProvider())
        addItemProvider(FeedAdvertProvider(feedProvider))
    }

    override fun getViewType(item: Any): Int {
        return when (item) {
            is Feed -> {
                val img = item.imgs
                // A Feed whose imgs is null or empty gets 1007 instead of 1001, and any class not
                // listed here falls to -1.
                if (!img.isNullOrEmpty()) {
                    1001
                } else {
                    1007
                }
            }
            is PriradexStar -> {
                1004
            }
            is PublicAdvert -> {
                1005
            }
            is RecommendArticle -> {
                1006
            }
            else -> {
                -1
            }
        }
    }



}
