/*
 * Sorts article items between two view types by showType: 3 gives 1005, and any other value gives
 * 1004, so single-image and multi-image rows each go to their own registered provider.
 */
package co.evterix.shoe.adapter

import shoe.adapter.provider.ShoeMultiImageProvider
import shoe.adapter.provider.ShoeSingleImageProvider
import co.evterix.talk.bean.TalkItemNew

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter

class ShoeArticleListAdapter : MultipleItemAdapter<TalkItemNew, BaseViewHolder>() {
    init {
        addItemProvider(ShoeSingleImageProvider())
        addItemProvider(ShoeMultiImageProvider())
    }


    /**
     * Every showType except 3 falls back to 1004, including values the providers may not expect.
     * For example, showType 3 returns 1005 and showType 0 or 1 returns 1004.
     */
    override fun getViewType(item: TalkItemNew): Int {
        // 3:多图
        val showType: Int = item.showType
        return if (showType != 3) {
            1004
        } else {
            1005
        }
    }
}
