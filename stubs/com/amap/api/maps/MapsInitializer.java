// Stand-in for the AMap map SDK's initializer: keeps the application context (icons are decoded from
// its resources; without initialize, the running application's). No key, no network.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private static volatile Context context;

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        if (context != null) {
            MapsInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The context given, or else the running application. */
    public static Context getContext() {
        if (context == null) {
            try {
                initialize((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
