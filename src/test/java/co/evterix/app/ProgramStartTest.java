package co.evterix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.core.RunnerApplication;
import app.util.AppContextHolder;
import co.evterix.app.home_v4.activity.HomeActivityV5;

/**
 * The program starts from its manifest, as Android starts it: Robolectric creates MyApplication, whose start sets
 * the app context that the rest of the code reads, then the activity that the manifest marks MAIN/LAUNCHER, which
 * shows the home screen with its four tabs. `mvn -B test -Dtest=ProgramStartTest` (README) runs this start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ProgramStartTest {

    @Test(timeout = 120000)
    public void theManifestStartsTheApplicationThenTheLauncherShowsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, RunnerApplication.getInstance());
        assertNotNull(AppContextHolder.getContext());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity[] started = new Activity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                started[0] = Robolectric.buildActivity(launcher, launch).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            HomeActivityV5 home = (HomeActivityV5) started[0];
            assertEquals(4, home.mTabViews.size());
            assertTrue(home.fragments[home.currentTab].isAdded());
        });
    }
}
