package app.analytics;

import android.content.Context;

import app.provider.ProviderManager;

/**
 * Starts a free run (no target) from a screen that offers one.
 */
public class RunStartHelper {

    public static void startRun(Context context) {
        ProviderManager.recordProvider().startRun(context, 0, 0);
    }
}
