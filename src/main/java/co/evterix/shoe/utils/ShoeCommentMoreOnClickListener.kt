/*
 * Opens an action sheet for a comment's more button, choosing its content by whether the comment's
 * author is the logged-in account. The author gets a delete entry that opens a confirmation
 * dialog; confirming asks the view model to delete the comment, closes the sheet and logs an
 * analytics click. Everyone else gets a single report item whose click hands the author uid and
 * comment id to the user provider.
 */
package co.evterix.shoe.utils

import android.view.View

import co.evterix.app.AccountConfig
import app.provider.ProviderManager

import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.widget.MyMaterialDialog
import co.evterix.base.widget.dialog.BasicIOSListDialog
import co.evterix.feed.activity.reply.BaseCommentReplyAdapter
import co.evterix.shoe.R
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class ShoeCommentMoreOnClickListener(
    private val shoeCommentViewModel: ShoeCommentViewModel, shoeCommentInfo: ShoeCommentInfo
) : View.OnClickListener {

    private val commentId = shoeCommentInfo.commentId
    private val shoeId = shoeCommentInfo.shoeId
    /**
     * A comment with no user gets uid 0, which is then compared against the account uid like any
     * other value.
     */
    private val uid = shoeCommentInfo.user?.uid ?: 0
    /**
     * Fetched once per listener and reused by the report item below.
     */
    private val replyHelper = ProviderManager.userProvider()

    override fun onClick(v: View) {
        val context = v.context

        // Own comments can be deleted, other users' comments get the item menu
        if (uid == AccountConfig.getInstance().uid) {
            val builder = BasicIOSListDialog.Builder2(context)
            builder.setDeleteText("删除口碑")
            builder.setDeleteListener(object : BasicIOSListDialog.DeleteListener<BasicIOSListDialog> {
                override fun onDelete(dialog: BasicIOSListDialog, which: DialogAction?) {
                    MyMaterialDialog.SafeBuilder(context)
                        .title(R.string.feed_delete_info)
                        .content("是否删除该条口碑?")
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .titleColorRes(R.color.priradex_red)
                        .onPositive(object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(materialDialog: MaterialDialog, which: DialogAction) {
                                shoeCommentViewModel.deleteComment(commentId)
                                // Only the positive button reaches this dismissal, so a cancelled
                                // confirmation does not close the sheet from here.
                                dialog.dismiss()
                                AnalyticsManager.appClick(
                                    "跑鞋评价-我的评价-删除", "" + shoeId.toString(), "", 0, ""
                                )
                            }
                        }).show()
                }
            })
            // The cancel text comes from the feed module's resources, not this module's R.
            builder.setConfirmText(context.getString(co.evterix.feed.R.string.cancel))
            builder.show()
        } else {
            val builder = BasicIOSListDialog.Builder2(context)
            // The array holds one label, so the click handler below ignores position and text and
            // always opens the report flow.
            builder.setItemArray(arrayOf(BaseCommentReplyAdapter.MenuLabels.LABEL_REPORT))
            builder.setItemClickListener(object :
                BasicIOSListDialog.ItemClickListener<BasicIOSListDialog> {
                override fun onItemClick(
                    dialog: BasicIOSListDialog, v: View?, position: Int, text: CharSequence
                ) {
                    replyHelper.showDialog(
                        context, uid, 31, commentId
                    )
                }
            })
            builder.setConfirmTextRes(co.evterix.feed.R.string.cancel)
            builder.show()
        }
    }
}
