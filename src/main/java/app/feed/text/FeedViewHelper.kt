/*
 * Binds feed state to views: one method shows a Feed's like status and count on a button and a
 * label, and the other styles a follow button for one of three integer states. Both are stateless
 * and touch views, so they belong on the thread that owns those views.
 */
package app.feed.text

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.util.ResourceUtils
import co.evterix.app.domain.Feed
import co.evterix.feed.R

object FeedViewHelper {
    
    /**
     * Re-enables the button and mirrors isLiked as its selected state. A count from 1 to 9999 is
     * shown as digits, so 42 gives "42", and anything above 9999 shows the fixed label "1W+". A
     * count of zero or less only clears the text and leaves visibility as it was.
     */
    fun updateLikeState(feed: Feed, ivLike: Button, tvFeedLikeCount: TextView) {
        ivLike.isEnabled = true
        ivLike.isSelected = feed.isLiked
        val count = feed.likestotal
        if (count > 0) {
            tvFeedLikeCount.run {
                visibility = View.VISIBLE
                text = if (count > 9999) {
                    "1W+"
                } else {
                    count.toString()
                }
            }
        } else {
            tvFeedLikeCount.text = ""
        }
    }
    
    /**
     * States 0 and 1 share colour and background and differ only in text; any value other than -1,
     * 0 or 1 leaves the button untouched.
     */
    fun updateFollowButton(btn_follow: Button, state: Int) {
        when (state) {
            -1 -> {
                btn_follow.setText(R.string.feed_follow)
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.white))
                btn_follow.setBackgroundResource(R.drawable.sl_feed_red_round)
            }
            0 -> {
                btn_follow.setText(R.string.feed_following)
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary))
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp)
            }
            1 -> {
                btn_follow.setText(R.string.feed_friend)
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary))
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp)
            }
        }
    }
}
