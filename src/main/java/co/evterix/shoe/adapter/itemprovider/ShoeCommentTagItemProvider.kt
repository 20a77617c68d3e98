/*
 * Renders a shoe's comment tags as tappable chips inside a TagFlowLayout that is the row's root
 * view. convert fills the layout only on a holder's first bind, using the holder's
 * associatedObject as the marker. Each chip logs an analytics click, then opens the comment list
 * for the shoe, narrowed to that tag. layout and viewType tell the hosting multi-type adapter
 * which row layout to inflate and which items this provider handles.
 */
package co.evterix.shoe.adapter.itemprovider

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import co.evterix.base.widget.TagFlowLayout
import co.evterix.shoe.R
import co.evterix.shoe.bean.CommentTag

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

import co.evterix.app.util.analytics.AnalyticsManager
import com.torvador.GActivityCenter

class ShoeCommentTagItemProvider : BaseItemProvider<CommentTag, BaseViewHolder>() {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, data: CommentTag, position: Int) {
        // The cast only holds while the inflated row's root view is a TagFlowLayout; any other
        // root throws ClassCastException.
        val tagFlowLayout = holder.itemView as TagFlowLayout
        // Tags are only inflated once per holder
        if (holder.associatedObject == null) {
            for (model in data.tags) {
                val textView = LayoutInflater.from(mContext).inflate(
                    R.layout.shoe_tag_item, tagFlowLayout, false
                ) as TextView
                // A tag with word W and count 12 is shown as W(12).
                textView.text = "${model.word}(${model.count})"
                textView.setOnClickListener(View.OnClickListener {
                    AnalyticsManager.appClick(
                        "跑鞋详情页-口碑标签",
                        "",
                        "",
                        data.shoeDetail.brandName,
                        data.shoeDetail.shoeName,
                        model.word,
                        ""
                    )
                    // The comment list gets both the shoe id and the tag's keywordStatId, so it
                    // opens filtered to that tag.
                    GActivityCenter.ShoeCommentListActivityV2().shoeid(data.shoeDetail.shoeId)
                        .keywordStatId(model.keywordStatId)
                        .start(mContext)
                })
                tagFlowLayout.addView(textView)
            }
        }
        // This is set even when tags was empty, so an empty first bind also stops any later fill
        // of this holder.
        holder.associatedObject = true
    }


    override fun layout() = R.layout.shoe_detail_comment_tag_item
    override fun viewType() = 1011
}
