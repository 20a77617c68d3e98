/*
 * Opens the nearby crew events screen from its route and plays the server by hand: takeRequest
 * returns the request the screen sent and answer replies to it, so the reply can echo back the
 * city the screen asked for. The listed events are then read from the RunningCrewEventFragment
 * placed in the container.
 */
package co.evterix.crew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.location2.CityLocator;

import co.evterix.app.view.event.ui.NearbyCrewEventActivity;
import co.evterix.app.view.event.ui.RunningCrewEventFragment;

/** The nearby crew events open from their route and list the events of the city that the server sends. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NearbyCrewEventRouteTest {

    @Test(timeout = 120000)
    public void theCityEventsTheServerSendsAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // no location fix yet (an earlier test's run may have left one in this process)
        CityLocator.lastLocation = null;
        // No serve function is set; the one request is taken and answered below, so the reply is
        // written only after the asked city is known.
        try (LocalApiServer server = new LocalApiServer()) {
            TorvaDor.getInstance().startActivity(app, "priradex://activity/nearby_crew_event");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(NearbyCrewEventActivity.class.getName(), intent.getComponent().getClassName());

            NearbyCrewEventActivity[] holder = new NearbyCrewEventActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(NearbyCrewEventActivity.class, intent).setup().get());

            String text = server.takeRequest();
            // The first request the screen sends must be the city event list.
            assertTrue(text, text.contains("/crew-event/city-list"));
            // the events of the city asked for (the located one, the profile's or the default)
            Matcher asked = Pattern.compile("[?&\\n]city=([^&\\s]*)").matcher(text);
            assertTrue(text, asked.find());
            String city = URLDecoder.decode(asked.group(1), "UTF-8");
            // Both events carry the asked city, ids 7 and 8, so the reply fits whichever city was
            // requested.
            server.answer("{\"ret\":\"0\",\"msg\":\"\",\"data\":["
                    + "{\"id\":7,\"event_id\":\"e7\",\"crewid\":3,\"city\":\"" + city + "\",\"title\":\"周末长距离\",\"crewName\":\"晨跑团\"},"
                    + "{\"id\":8,\"event_id\":\"e8\",\"crewid\":4,\"city\":\"" + city + "\",\"title\":\"夜跑\",\"crewName\":\"夜跑团\"}]}");

            RunningCrewEventFragment fragment = (RunningCrewEventFragment) holder[0].getSupportFragmentManager()
                    .findFragmentById(co.evterix.app.R.id.container);
            // Up to 100 passes of 100 ms, about 10 s, for both events to reach the adapter.
            for (int i = 0; i < 100 && fragment.adapter.getCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertEquals(2, fragment.adapter.getCount());
            // Item 0 carries the first event's crew name and item 1 has id 8, so the list keeps
            // the server's order.
            assertEquals("晨跑团", fragment.getItem(0).crewName);
            assertEquals(8, fragment.getItem(1).getId());
        }
    }
}
