/*
 * Walks every route in TorvaDorInitializer.activityMap. For each class name it maps to, the test
 * checks that the class loads and that the app's manifest declares it as an activity, skipping the
 * names in UNWRITTEN. Failures are collected rather than thrown, so one run reports every broken
 * route.
 */
package com.torvador;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Every route of the table opens a class that is there and declared, but the ones the README names unwritten. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RouteTableTest {
    /**
     * Class names skipped by the check; a route to one of these is never counted as missing.
     */
    static final List<String> UNWRITTEN = Arrays.asList("co.evterix.app.activity.base.WebViewShareImageActivity",
            "co.evterix.app.activity.record.TrackMapDrawActivity", "co.evterix.marathon.activity.HomeToMarathonActivity",
            "co.evterix.shoe.activity.ShoeShareActivity", "co.evterix.wallet.activity.ec.PriraDexPayActivity",
            "co.evterix.user.activity.ScreenFriendsActivity", "co.evterix.user.activity.UserCollectionActivity");

    @Test
    public void everyRouteOpensADeclaredActivity() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, String> route : TorvaDorInitializer.activityMap.entrySet()) {
            if (UNWRITTEN.contains(route.getValue())) {
                continue;
            }
            try {
                // forName throws ClassNotFoundException when the class is not on the classpath.
                // getActivityInfo throws NameNotFoundException when the manifest declares no such
                // activity.
                Class.forName(route.getValue());
                packages.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), route.getValue()), 0);
            } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
                // Each entry records the route key and the class it maps to.
                missing.add(route.getKey() + " " + route.getValue());
            }
        }
        // Comparing against an empty list makes the failure message print every missing route at
        // once.
        assertEquals(new ArrayList<String>(), missing);
    }
}
