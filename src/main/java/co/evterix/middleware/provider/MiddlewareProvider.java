/*
 * Supplies middleware services to the app: a one-time track overlay guide shown when an activity
 * is bound, and the shared audio playback controller.
 */
package co.evterix.middleware.provider;

import android.app.Activity;

import co.evterix.app.model.SimpleProvider;

import app.provider.MiddlewareProvider2;
import app.provider.task.PlaybackController;
import app.util.AppContextHolder;
import app.prefs.HomeGuidePrefs;
import app.run.advert.AudioFocusPlayer;
import lib.shared.middle.ui.dialog.guide.TrackOverlayDialog;

public class MiddlewareProvider extends SimpleProvider implements MiddlewareProvider2 {

    public HomeGuidePrefs flags;

    @Override
    public void setupDatabase() {
        // flags is created only here, so setupDatabase must run before bindActivity, or
        // bindActivity fails on a null flags.
        flags = new HomeGuidePrefs();
    }

    @Override
    public String getTableName() {
        return "middleware";
    }

    @Override
    public void bindActivity(Activity activity) {
        // Guide 14 is marked shown right after the dialog opens, so later activities skip it.
        if (!flags.isGuideShown(14)) {
            new TrackOverlayDialog(activity).show();
            flags.setGuideShown(14, true);
        }
    }

    @Override
    public PlaybackController getMediaController() {
        return AudioFocusPlayer.getInstance(AppContextHolder.getContext());
    }
}
