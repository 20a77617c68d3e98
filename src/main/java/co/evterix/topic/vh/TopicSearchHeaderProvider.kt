/*
 * Draws a section header row from its title string. When the delete button is tapped, it drops the
 * first search-history row from the shared adapter data and clears the stored tags.
 */
package co.evterix.topic.vh

import android.view.View
import android.view.ViewGroup

import co.evterix.feed.R
import co.evterix.topic.bean.TopicSearchHistory
import topic.searchtag.SearchTagHistory as TopicSearchDao

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class TopicSearchHeaderProvider : BaseItemProvider<String, BaseViewHolder>() {


    override fun viewType() = 2

    override fun layout() = R.layout.search_header_item

    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        // Clicks on the delete button are routed to onChildClick rather than to the row click.
        holder.addOnClickListener(R.id.btn_delete)
    }

    override fun convert(holder: BaseViewHolder, item: String, position: Int) {
        //历史搜索头部
        holder.setText(R.id.tv_header, item)

        //删除所有历史搜索
        if (item == "历史搜索") {
            // Only the title "历史搜索" passes true to setGone; any other title passes false.
            holder.setGone(R.id.btn_delete, true)
        } else {
            holder.setGone(R.id.btn_delete, false)
        }
    }

    override fun onChildClick(holder: BaseViewHolder, item: String, position: Int, view: View) {
        if ( view.id ==R.id.btn_delete){
            // The adapter data can hold mixed row types, so the cast lets the search find the
            // first history entry. If none is found, the result is -1 and nothing is removed or
            // cleared.
            val order = (mData as List<Any>).indexOfFirst { it is TopicSearchHistory }
            if (order>=0){
                mData.removeAt(order)
                adapter.notifyItemRemoved(order)
                //删除历史搜索
                topicSearchDao.clearTags()
            }
        }
    }

    /**
     * Created lazily, on the first delete that finds a history row.
     */
    val topicSearchDao: TopicSearchDao by lazy {
        TopicSearchDao()
    }
}
