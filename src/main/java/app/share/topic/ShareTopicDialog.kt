/*
 * Four channel click handlers each run the base dialog's handling first and then invoke the stored
 * callback, so the caller learns a share was attempted without replacing the dialog's own
 * behaviour.
 */
package app.share.topic

import android.content.Context
import co.evterix.app.widget.ShareDialogV2

/** Share dialog that notifies [shareTopicCallbak] after each share channel is clicked. */
class ShareTopicDialog(context: Context, builder: ShareDialogV2.Builder2, @JvmField val shareTopicCallbak: () -> Unit) : ShareDialogV2(context, builder) {
    override fun onWechatFriendClkick() {
        super.onWechatFriendClkick()
        // Runs only after super returns, so an exception thrown by the base handler skips the
        // callback.
        shareTopicCallbak.invoke()
    }

    override fun onWechatMoment() {
        super.onWechatMoment()
        shareTopicCallbak.invoke()
    }

    override fun onQQClick() {
        super.onQQClick()
        shareTopicCallbak.invoke()
    }

    override fun onSinaWeiboClick() {
        super.onSinaWeiboClick()
        shareTopicCallbak.invoke()
    }
}
