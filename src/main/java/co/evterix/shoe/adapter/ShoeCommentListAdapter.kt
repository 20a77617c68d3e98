/*
 * Lists shoe comments through a single provider built from the page type and view model.
 * getViewType returns 1006 for every item, so all rows go to that provider.
 */
package co.evterix.shoe.adapter

import shoe.adapter.provider.ShoeCommentItemProvider
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.bean.ShoeCommentPageType
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter

/**
 * 多类型布局Adapter
 */
class ShoeCommentListAdapter(pageType: ShoeCommentPageType, viewModel: ShoeCommentViewModel) : MultipleItemAdapter<ShoeCommentInfo, BaseViewHolder>() {

    init {
        addItemProvider(ShoeCommentItemProvider(pageType, viewModel))
    }

    override fun getViewType(item: ShoeCommentInfo): Int {
        return 1006
    }
}
