package co.evterix.app.home_v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import co.evterix.app.home_v4.activity.HomeActivityV5;

/** The home screen opens from its route with the tab it names selected and its four tabs bound. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HomeRouteTest {

    @Test(timeout = 120000)
    public void homeOpensFromItsRouteOnTheNamedTab() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=me");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivityV5.class.getName(), intent.getComponent().getClassName());

        HomeActivityV5[] home = new HomeActivityV5[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                home[0] = Robolectric.buildActivity(HomeActivityV5.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals("me", home[0].tab);
            assertEquals(4, home[0].mTabViews.size());
            assertEquals(3, home[0].currentTab);
            assertTrue(home[0].fragments[3].isAdded());
        });
    }
}
