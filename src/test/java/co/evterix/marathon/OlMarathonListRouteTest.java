package co.evterix.marathon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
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

import co.evterix.marathon.activity.OlMarathonListActivityV2;

/** The online marathons open from their route link with the list bound to its adapter and view model. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class OlMarathonListRouteTest {

    @Test(timeout = 120000)
    public void onlineMarathonsOpenFromTheirRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/olMarathonList");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OlMarathonListActivityV2.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            OlMarathonListActivityV2 activity = Robolectric.buildActivity(OlMarathonListActivityV2.class, intent).setup().get();
            assertSame(activity.adapter, activity.recyclerView.getAdapter());
            assertNotNull(activity.viewModel);
        });
    }
}
