/*
 * When the owner reaches onStart while the dialog is showing, this stores the activity window's
 * current status bar colour in the dialog's backgroundColor and then replaces it with the colour
 * given at construction. If the dialog is hidden at that moment, nothing happens.
 */
package co.evterix.app.widget;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SimpleLifecycleObserver;

import app.ui.dialog2.FullScreenDialog;

public class FullScreenDialogStatusBarObserver extends SimpleLifecycleObserver {
    public final FullScreenDialog dialog;
    public final FragmentActivity activity;
    public final int statusBarColor;

    public FullScreenDialogStatusBarObserver(FullScreenDialog fullScreenDialog, FragmentActivity fragmentActivity, int statusBarColor) {
        this.dialog = fullScreenDialog;
        this.activity = fragmentActivity;
        this.statusBarColor = statusBarColor;
    }

    @Override
    public void onStart(LifecycleOwner source) {
        if (this.dialog.isShowing()) {
            // The read must come before the set; otherwise the stored value would be the new
            // colour, not the one in effect before.
            this.dialog.backgroundColor = this.activity.getWindow().getStatusBarColor();
            this.activity.getWindow().setStatusBarColor(this.statusBarColor);
        }
    }
}
