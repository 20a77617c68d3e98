/*
 * Binds a divider row whose item must be an Int. By adapter position it sets one of its two
 * divider views shown and the other gone, so exactly one of them is visible at any time.
 */
package shoe.adapter.provider

import co.evterix.shoe.R
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * 跑鞋详情一级条目之间的分割线
 */
class ShoeDividerProvider : BaseItemProvider<Any, BaseViewHolder>() {
    fun bindDividerVisibility(helper: BaseViewHolder, data: Int, position: Int) {
        if (position == 0) {
            helper.setGone(R.id.view_bold_divider, true)
            helper.setGone(R.id.view_think_divider, false)
        } else {
            helper.setGone(R.id.view_bold_divider, false)
            helper.setGone(R.id.view_think_divider, true)
        }
    }

    override fun layout(): Int {
        return R.layout.shoe_detail_thick_line_item
    }

    override fun viewType(): Int {
        return 1010
    }

    /**
     * The cast throws ClassCastException if an item routed to view type 1010 is not an Int.
     */
    override fun convert(helper: BaseViewHolder, data: Any, position: Int) {
        bindDividerVisibility(helper, data as Int, position)
    }

}
