package co.evterix.crew;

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

import co.evterix.crew.activity.DiscoverCrewActivity;
import co.evterix.crew.ui.main.CrewMainActivity;

/** The crew entry screen opens from its route and sends a user without a crew on to crew discovery. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CrewMainRouteTest {

    @Test(timeout = 120000)
    public void crewMainSendsAUserWithoutACrewToDiscovery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CrewMainActivity.class.getName(), intent.getComponent().getClassName());

        CrewMainActivity[] activity = new CrewMainActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> activity[0] = Robolectric.buildActivity(CrewMainActivity.class, intent).setup().get());
        // the crew state request finds no server here, so the screen goes on with an empty state
        for (int i = 0; i < 600 && !activity[0].isFinishing(); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        assertTrue(activity[0].isFinishing());
        Intent next = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(DiscoverCrewActivity.class.getName(), next.getComponent().getClassName());
    }
}
