package co.evterix.app.view;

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

import co.evterix.app.view.event.ui.RunningEventActivity;

/** The running events open from their route link on the tab the link names, with both tabs bound to the pager. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RunningEventRouteTest {

    @Test(timeout = 120000)
    public void runningEventsOpenFromTheirRouteOnTheNamedTab() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/running_event?tab=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RunningEventActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            RunningEventActivity activity = Robolectric.buildActivity(RunningEventActivity.class, intent).setup().get();
            assertEquals(1, activity.tab);
            assertEquals(2, activity.tabLayout.getTabCount());
            assertEquals(1, activity.viewPager.getCurrentItem());
        });
    }
}
