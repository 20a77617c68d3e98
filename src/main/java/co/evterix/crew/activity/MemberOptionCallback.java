/*
 * Handles a choice from the long-press member menu by matching the chosen entry's text against the
 * same string resources the activity used to build the menu. It then calls the matching activity
 * method with the member's uid and end node id. Appoint and revoke run at once, while delete first
 * opens a confirmation dialog whose positive button goes through DeleteConfirmCallback.
 */
package co.evterix.crew.activity;

import android.content.Context;
import android.view.View;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.multiTier.CrewSearchMember;

import com.afollestad.materialdialogs.MaterialDialog;

// 选中不同条目的结果回调监听
public class MemberOptionCallback implements MaterialDialog.ListCallback {
    public final CrewMemberSearchActivity activity;
    /**
     * The exact array shown in the dialog, so position indexes the chosen label.
     */
    public final CharSequence[] options;
    public final CrewSearchMember member;

    public MemberOptionCallback(CrewMemberSearchActivity activity, CharSequence[] options, CrewSearchMember member) {
        this.activity = activity;
        this.options = options;
        this.member = member;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        Context context = dialog.getContext();
        // Matching is by displayed text, so the menu labels and these checks must come from the
        // same resources; a label that matches none of them does nothing.
        if (options[position].equals(activity.getString(R.string.tier_appoint_vice_captain))) {
            activity.appointViceCaptain(member.getUid(), member.getEndNodeid());//委任副队长
        } else if (options[position].equals(activity.getString(R.string.tier_appoint_as_manager))) {
            activity.appointManager(member.getUid(), member.getEndNodeid());//委任管理员
        } else if (options[position].equals(activity.getString(R.string.tier_delete))) {
            // Delete waits for confirmation; passing this lets DeleteConfirmCallback read the
            // activity and the member.
            new MaterialDialog.Builder(context).content(R.string.tier_delete_member)
                .positiveText(R.string.tier_delete).negativeText(R.string.tier_cancle)
                .titleColorRes(R.color.red).onPositive(new DeleteConfirmCallback(this))
                .show();//删除成员
        } else if (options[position].equals(activity.getString(R.string.tier_revoke_vice_captain))) {
            activity.revokeViceCaptain(member.getUid(), member.getEndNodeid());//取消副队长
        } else if (options[position].equals(activity.getString(R.string.tier_revoke_manager))) {
            activity.revokeManager(member.getUid(), member.getEndNodeid());//取消管理员
        }
    }
}
