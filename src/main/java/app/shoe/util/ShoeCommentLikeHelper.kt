/*
 * Applies a like or unlike to a shoe comment's model and shows the new state on the optional like
 * icon and count label. The one function changes the passed ShoeCommentInfo first, then sets the
 * icon's selected state, then formats the count. Because of that order, the model is updated even
 * when both views are null.
 */
package app.shoe.util

import android.widget.ImageView
import android.widget.TextView
import co.evterix.shoe.bean.ShoeCommentInfo

object ShoeCommentLikeHelper {

    /**
     * 更新点赞状态和点赞数：超过9999显示“1W+”，低于-9999显示“-1W+”
     */
    fun updateLikeState(
        isLike: Boolean,
        likeView: ImageView?,
        countView: TextView?,
        shoeCommentInfo: ShoeCommentInfo
    ) {
        // Shown in place of counts beyond plus or minus 9999. For example, liking at 9999 gives
        // 10000, which displays as 1W+.
        val defaultPositiveValue = "1W+"
        val defaultNegativeValue = "-1W+"
        if (isLike) {
            // Each call moves totalLike by exactly one and never reads userHasLiked first.
            shoeCommentInfo.totalLike++
            shoeCommentInfo.userHasLiked = 1

            likeView?.isSelected = true
            when {
                shoeCommentInfo.totalLike > 0 -> {
                    countView?.text = if (shoeCommentInfo.totalLike <= 9999) {
                        shoeCommentInfo.totalLike.toString()
                    } else {
                        defaultPositiveValue
                    }
                }
                shoeCommentInfo.totalLike < 0 -> {
                    countView?.text = if (shoeCommentInfo.totalLike >= -9999) {
                        shoeCommentInfo.totalLike.toString()
                    } else {
                        defaultNegativeValue
                    }
                }
                else -> {
                    // A count of exactly zero clears the label instead of showing 0.
                    countView?.text = ""
                }
            }
        } else {
            // Uses the same display rules as the like branch. For example, unliking at -9999 gives
            // -10000, which shows -1W+.
            shoeCommentInfo.totalLike--
            shoeCommentInfo.userHasLiked = 0

            likeView?.isSelected = false
            when {
                shoeCommentInfo.totalLike > 0 -> {
                    countView?.text = if (shoeCommentInfo.totalLike <= 9999) {
                        shoeCommentInfo.totalLike.toString()
                    } else {
                        defaultPositiveValue
                    }
                }
                shoeCommentInfo.totalLike < 0 -> {
                    countView?.text = if (shoeCommentInfo.totalLike >= -9999) {
                        shoeCommentInfo.totalLike.toString()
                    } else {
                        defaultNegativeValue
                    }
                }
                else -> {
                    countView?.text = ""
                }
            }
        }
    }

}
