package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;

import co.evterix.middleware.activity.mission.MissionCenterActivity;

/**
 * The mission centre opens from its route link with its category injected and its layout bound; the day's first
 * visit shows the sign dialog with the day's points the server sent.
 */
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

    @Test(timeout = 120000)
    public void theDaysFirstVisitShowsTheSignDialogWithTheDaysPoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(text -> text.contains("mission/sign") ? "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"days\":2,"
                    + "\"isFirst\":1,\"dayPointsStr\":\"1:5,2:10\",\"userPoint\":30}}" : "{\"ret\":\"0\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/mission_center?category=daily");
            Intent intent = shadowOf(app).getNextStartedActivity();
            MissionCenterActivity[] opened = new MissionCenterActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    opened[0] = Robolectric.buildActivity(MissionCenterActivity.class, intent).setup().get());
            for (int i = 0; i < 100 && opened[0].signDialog == null; i++) {
                Thread.sleep(100);
            }
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals("+10",
                    ((TextView) opened[0].signDialog.getView().findViewById(R.id.tv_sign_source)).getText().toString()));
        }
    }
}
