package shoe.adapter.provider

import co.evterix.shoe.R
import co.evterix.shoe.bean.NoCommentItem
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * 暂无口碑Provider: the row shown in place of the comments when a shoe has none yet.
 */
class NoCommentItemProvider : BaseItemProvider<NoCommentItem, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.shoe_no_comment_item
    }

    override fun viewType(): Int {
        return 1012
    }

    override fun convert(helper: BaseViewHolder, data: NoCommentItem, position: Int) {
    }
}
