/*
 * Builds the home article feed from recommended articles, banner wrappers and big-data articles in
 * one list. init calls finishInitialize, which in this adapter base sets up the provider delegate
 * and calls registerItemProvider, so providers must be registered in that override.
 */
package co.evterix.shoe.adapter

import co.evterix.shoe.adapter.itemprovider.ShoeHomeBannerItemProvider
import shoe.adapter.provider.HomeArticleItemProvider
import shoe.adapter.provider.HomeBigDataItemProvider
import shoe.adapter.provider.HomeNewsItemProvider
import co.evterix.shoe.bean.BannerWrapInfo
import co.evterix.shoe.bean.BigDataArticle
import co.evterix.shoe.bean.RecommendArticle

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

/**
 * 多类型布局Adapter
 */
class ShoeHomeArticleListAdapter : MultipleItemRvAdapter<Any, BaseViewHolder>() {

    init {
        finishInitialize()
    }

    /**
     * showStyle 3 gives 1005 and any other value gives 1004. A banner gives 1008, a big-data
     * article 1009, and any other class -1.
     */
    override fun getViewType(item: Any): Int {
        return when (item) {
            is RecommendArticle -> {
                // 3:多图
                val showType = item.showStyle
                if (showType != 3) 1004 else 1005
            }
            is BannerWrapInfo -> 1008
            is BigDataArticle -> 1009
            else -> -1
        }
    }

    /**
     * Four providers are registered through the delegate, and each one must claim a type that
     * getViewType returns.
     */
    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(HomeNewsItemProvider())
        mProviderDelegate.registerProvider(HomeArticleItemProvider())
        mProviderDelegate.registerProvider(ShoeHomeBannerItemProvider())
        mProviderDelegate.registerProvider(HomeBigDataItemProvider())
    }
}
