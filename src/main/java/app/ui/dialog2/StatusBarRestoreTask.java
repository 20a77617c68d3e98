/*
 * When run, sets the activity's status bar to the backgroundColor of the given FullScreenDialog
 * and removes the observer from the activity's lifecycle.
 */
package app.ui.dialog2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import app.ui.listener.DismissRunnable;

public class StatusBarRestoreTask extends DismissRunnable {

    public final FragmentActivity activity;
    public final LifecycleObserver observer;
    public final FullScreenDialog colorSource;

    public StatusBarRestoreTask(FullScreenDialog colorSource, FragmentActivity activity, LifecycleObserver observer) {
        this.colorSource = colorSource;
        this.activity = activity;
        this.observer = observer;
    }

    @Override
    public void run() {
        // The color is read when run, not when constructed, so later changes to it are picked up.
        activity.getWindow().setStatusBarColor(colorSource.backgroundColor);
        activity.getLifecycle().removeObserver(observer);
    }
}
