package co.evterix.crew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import java.util.function.Function;

import app.api.LocalApiServer;
import co.evterix.crew.activity.CrewEventListActivity;
import co.evterix.crew.activity.DiscoverCrewActivity;
import co.evterix.crew.activity.announce.CrewAnnounceListActivity;
import co.evterix.crew.ui.main.CrewMainActivity;

/**
 * The crew entry screen opens from its route and sends a user without a crew on to crew discovery. A crew's events
 * and its announcements, as the server sends them, are a row each.
 */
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

    @Test(timeout = 120000)
    public void aCrewsEventsAreARowEach() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew-event/tier-list")
                    ? "[{\"event_id\":\"t1\",\"crewid\":88,\"title\":\"分队活动\"}]" : r.contains("/crew-event/crew-event-list")
                    ? "[{\"event_id\":\"g1\",\"crewid\":88,\"title\":\"跑团活动一\"},{\"event_id\":\"g2\",\"crewid\":88,\"title\":\"跑团活动二\"}]"
                    : "[]") + "}");
            listOf("priradex://activity/crew_event_list?crew_id=88&node_id=0", CrewEventListActivity.class, events -> events.recyclerView, 3);
        }
    }

    @Test(timeout = 120000)
    public void aCrewsAnnouncementsAreARowEachBelowTheHeader() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew-announce/announces")
                    ? "[{\"boardId\":31,\"crewId\":88,\"content\":\"公告一\",\"boardTime\":5},"
                    + "{\"boardId\":32,\"crewId\":88,\"content\":\"公告二\",\"boardTime\":4}]" : "[]") + "}");
            RecyclerView list = listOf("priradex://activity/crew_announce_list?crew_id=88&node_id=0", CrewAnnounceListActivity.class,
                    announces -> announces.findViewById(R.id.recycler_view_crew_announce_list), 3);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals("公告一",
                    ((TextView) list.getChildAt(1).findViewById(R.id.tv_crew_announce_content)).getText().toString()));
        }
    }

    /** Opens the screen from its route link; its list lays out the rows it holds, each shorter than the list. */
    private static <T extends Activity> RecyclerView listOf(String link, Class<T> screen, Function<T, RecyclerView> list,
            int rows) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, link);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        RecyclerView[] shown = new RecyclerView[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                shown[0] = list.apply(Robolectric.buildActivity(screen, intent).setup().get()));
        for (int i = 0; i < 100 && shown[0].getChildCount() < rows; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals(rows, shown[0].getChildCount());
            for (int i = 0; i < rows; i++) {
                int height = shown[0].getChildAt(i).getHeight();
                assertTrue("row " + i + " " + height + " of " + shown[0].getHeight(), height > 0 && height < shown[0].getHeight());
            }
        });
        return shown[0];
    }
}
