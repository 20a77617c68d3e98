package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import co.evterix.middleware.activity.mission.MissionCenterActivity;

/** The mission centre opens from its route link with its category injected and its layout bound. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MissionCenterRouteTest {

    @Test(timeout = 120000)
    public void missionCentreOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/mission_center?category=daily");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MissionCenterActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class, intent).setup().get();
            assertEquals("daily", activity.category);
            assertNotNull(activity.recycler_view.getAdapter());
            assertEquals(app.getString(R.string.tab_sign_day_one, 1), activity.tv_sign_day_1.getText().toString());
        });
    }
}
