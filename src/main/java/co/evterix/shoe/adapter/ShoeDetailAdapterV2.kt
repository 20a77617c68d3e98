/*
 * Renders the shoe detail page as one mixed list of items of any type. init registers nine
 * providers, and getViewType maps each item's class to the view type number that routes it to one
 * of them. Article items are split by showType, comment entries, tags, the no-comment placeholder
 * and wear-photo wrappers each get their own number, and plain Int items get 1010. Anything
 * unmatched returns 0. getItemProvider lets callers look up the provider registered under a view
 * type.
 */
package co.evterix.shoe.adapter

import co.evterix.shoe.adapter.itemprovider.ShoeCommentTagItemProvider
import co.evterix.shoe.adapter.itemprovider.ShoeUserPhotoItemProvider
import shoe.adapter.provider.NoCommentItemProvider
import shoe.adapter.provider.RecommendItemProvider
import shoe.adapter.provider.ShoeCommentItemProvider
import shoe.adapter.provider.ShoeDividerProvider
import shoe.adapter.provider.ShoeMultiImageProvider
import shoe.adapter.provider.ShoeSingleImageProvider
import shoe.adapter.provider.ShoeTitleProvider
import co.evterix.shoe.bean.CommentTag
import co.evterix.shoe.bean.NoCommentItem
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.bean.ShoeCommentPageType
import co.evterix.shoe.bean.ShoeNews
import co.evterix.shoe.bean.TitleInfo
import shoe.detail.result.UserWearPhotoInfoWrapper
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel
import co.evterix.talk.bean.TalkItemNew

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * 多类型布局Adapter
 */
class ShoeDetailAdapterV2(viewModel: ShoeCommentViewModel) : MultipleItemAdapter<Any, BaseViewHolder>() {

    init {
        addItemProvider(RecommendItemProvider(false, "跑鞋详情页-相似推荐"))
        addItemProvider(ShoeTitleProvider())
        addItemProvider(ShoeSingleImageProvider())
        addItemProvider(ShoeMultiImageProvider())
        addItemProvider(ShoeCommentItemProvider(ShoeCommentPageType.PAGE_SHOE_DETAIL, viewModel))
        addItemProvider(ShoeDividerProvider())
        addItemProvider(ShoeCommentTagItemProvider())
        addItemProvider(NoCommentItemProvider())
        addItemProvider(ShoeUserPhotoItemProvider())
    }

    override fun getViewType(item: Any): Int {
        // Matching is by runtime class, checked top to bottom, so a new item class needs its own
        // branch here and a provider registered in init.
        return when (item) {
            is ShoeNews -> 1002
            is TitleInfo -> 1003
            is TalkItemNew -> {
                // 3:多图
                val showType = (item).showType
                // showType 3 gives 1005, and any other value, such as 1, gives 1004.
                if (showType == 3) {
                    1005
                } else {
                    1004
                }
            }
            is ShoeCommentInfo -> 1006
            is Int -> 1010
            is CommentTag -> 1011
            is NoCommentItem -> 1012
            is UserWearPhotoInfoWrapper-> 10013
            else -> 0
        }
    }

    /**
     * Reads the delegate's provider map by view type. The result is nullable, so callers must
     * handle a view type with no provider, such as 0 for unmatched items.
     */
    fun getItemProvider(viewType: Int): BaseItemProvider<*, *>? = mProviderDelegate.itemProviders.get(viewType)
}
