/*
 * Multi-type adapter whose getViewType returns 0 for every item, so all items share one type.
 */
package co.evterix.shoe.adapter.comment

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter

class ShoeCommentDetailAdapter : MultipleItemAdapter<Any, BaseViewHolder>() {
    override fun getViewType(item: Any): Int {
        return 0
    }
}
