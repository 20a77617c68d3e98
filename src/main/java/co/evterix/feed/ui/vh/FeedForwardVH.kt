/*
 * Renders a forwarded feed entry as one line reading 转自 <brandName> 的动态 and sends taps on it to a
 * FeedUserOnClickListener built from the feed's brandUid.
 */
package co.evterix.feed.ui.vh

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.evterix.app.domain.Feed
import co.evterix.app.listener.FeedUserOnClickListener
import co.evterix.feed.R
import app.feed.page.PageHost
import app.util.SpannableBuilder

/**
 * 转发动态
 */
class FeedForwardVH(inflater: LayoutInflater, parent: ViewGroup, adapter: PageHost) : IVH(inflater.inflate(R.layout.feed_forward_item, parent, false), adapter) {
    private val forwardText:TextView = itemView.findViewById(R.id.tv_feed_forward)


    fun bind(fragment: Fragment,feed: Feed){
        // The string template turns a null brandName into the text null, and only the name segment
        // is followed by the color call.
        val text = SpannableBuilder.from("转自 ")
            .append("${feed.brandName}")
            .color(Color.parseColor("#3399FF"))
            .append(" 的动态")
            .build()
        forwardText.text=text
        // Each bind replaces the earlier listener, so taps follow the feed bound last.
        forwardText.setOnClickListener {
            FeedUserOnClickListener(feed.brandUid).onClick(it)
        }
    }

}
