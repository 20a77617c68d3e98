package co.evterix.crew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import co.evterix.crew.activity.DiscoverCrewMainActivity;

/** Crew discovery opens from its route link on the tab the link names, its two tabs bound. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DiscoverCrewRouteTest {

    @Test(timeout = 120000)
    public void discoverCrewOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/discover_crew_main?default_current_position=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscoverCrewMainActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            DiscoverCrewMainActivity activity = Robolectric.buildActivity(DiscoverCrewMainActivity.class, intent).setup().get();
            assertEquals(1, activity.currentItemPosition);
            assertEquals(2, activity.tabLayout.getTabCount());
            assertEquals(1, activity.viewPager.getCurrentItem());
        });
    }
}
