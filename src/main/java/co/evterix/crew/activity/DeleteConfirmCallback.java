/*
 * Confirmation handler for the delete dialog. It calls deleteMember on the activity with the uid
 * and end node id of the member held by the MemberOptionCallback that built the dialog.
 */
package co.evterix.crew.activity;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

//删除队员
public class DeleteConfirmCallback implements MaterialDialog.SingleButtonCallback {
    public final MemberOptionCallback optionCallback;

    public DeleteConfirmCallback(MemberOptionCallback optionCallback) {
        this.optionCallback = optionCallback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The which argument is not checked; this callback is registered only through onPositive.
        optionCallback.activity.deleteMember(
            optionCallback.member.getUid(),
            optionCallback.member.getEndNodeid()
        );
    }
}
