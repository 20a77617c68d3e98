package app.module.crew.listener;

import co.evterix.crew.activity.CrewEventEditActivity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The confirm button of the "cancel this event?" dialog: cancels the event the screen edits.
 */
public class CancelEventCallback extends MaterialDialog.ButtonCallback {
    public final CrewEventEditActivity activity;

    public CancelEventCallback(CrewEventEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.presenter.cancelEvent(activity.crewid, activity.event_id);
    }
}
