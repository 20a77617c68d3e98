/*
 * Toggles a like on one comment: the clicked image's selected state decides whether the view model
 * cancels or records the like, using ids captured when the listener is built.
 */
package co.evterix.shoe.utils

import android.view.View
import android.widget.ImageView

import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel

class ShoeCommentLikeOnClickListener(
    private val shoeCommentViewModel: ShoeCommentViewModel,
    shoeCommentInfo: ShoeCommentInfo
) : View.OnClickListener {

    private val commentId = shoeCommentInfo.commentId
    private val shoeId = shoeCommentInfo.shoeId

    override fun onClick(v: View) {
        // The cast means the listener must be attached to an ImageView; any other view throws
        // ClassCastException.
        val view = v as ImageView
        // A selected like button means the comment is already liked
        if (view.isSelected) {
            shoeCommentViewModel.cancellikeComment(commentId)
        } else {
            shoeCommentViewModel.likeComment(shoeId, commentId)
        }
    }
}
