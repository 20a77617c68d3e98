/*
 * Dialog button callback that, whatever dialog or button fires it, calls
 * BetClockInRemindActivity.followOfficialAccount with the activity given at construction.
 */
package app.bet.ui;

import androidx.annotation.NonNull;

import co.evterix.bet.activity.BetClockInRemindActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ClockInRemindClickListener implements MaterialDialog.SingleButtonCallback {

    public final BetClockInRemindActivity activity;

    public ClockInRemindClickListener(BetClockInRemindActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // Both callback parameters are ignored; the stored activity is the only input.
        BetClockInRemindActivity.followOfficialAccount(activity);
    }
}
