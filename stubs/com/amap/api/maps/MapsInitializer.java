// Stand-in for the AMap map SDK's initializer: keeps the application context (icons are decoded from
// its resources). No key, no network.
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

    public static Context getContext() {
        return context;
    }
}
