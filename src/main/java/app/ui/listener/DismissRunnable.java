/*
 * Sends both a dialog's cancel event and its dismiss event to the subclass's run, so one action
 * handles either way the dialog closes.
 */
package app.ui.listener;

import android.content.DialogInterface;

public abstract class DismissRunnable implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, Runnable {

    public void onCancel(DialogInterface dialog) {
        this.run();
    }

    public void onDismiss(DialogInterface dialog) {
        this.run();
    }
}
