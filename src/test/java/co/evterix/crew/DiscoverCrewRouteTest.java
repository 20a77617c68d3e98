/*
 * Drives the crew discovery screens under Robolectric. Each case hands a route link to the router,
 * pops the intent it queued on the shadow application, and builds that activity on the main thread
 * with Robolectric.buildActivity. Cases that need data run a LocalApiServer whose serve function
 * maps each request's text to a JSON reply, picking the body by a path fragment the request
 * contains. Waits are either bounded loops of 100 ms sleeps and idle syncs or a condition handed
 * to waitFor. Every case keeps the order route, intent, build, wait, check, because the intent
 * exists only after the route call.
 */
package co.evterix.crew;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.app.ui.crew.crew.CrewActivity;
import co.evterix.crew.activity.DiscoverCrewActivity;
import co.evterix.crew.activity.DiscoverCrewMainActivity;
import co.evterix.crew.activity.FindMultipleCrewsActivity;
import co.evterix.crew.domain.CrewApply;
import crew.apply.cache.ApplyCache;

/**
 * Crew discovery opens from its route link on the tab the link names, its two tabs bound. The crews a search
 * finds are listed a row each; a touch on a row opens that crew. A recommended list the server fails stops its spinner.
 * A cached apply the server no longer holds is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DiscoverCrewRouteTest {

    /**
     * JUnit runs this rule around every test of the class, so each case starts from the app state
     * FreshApp sets up.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void discoverCrewOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // default_current_position=1 asks for the second tab; the checks below expect it in the
        // field and the pager, with exactly 2 tabs in the tab layout.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/discover_crew_main?default_current_position=1");
        // The route call only queues the intent on the shadow application; nothing is created, so
        // the activity is built from this intent by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscoverCrewMainActivity.class.getName(), intent.getComponent().getClassName());

        // Under INSTRUMENTATION_TEST looper mode, building the activity and reading its views has
        // to happen on the main thread, hence runOnMainSync.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            DiscoverCrewMainActivity activity = Robolectric.buildActivity(DiscoverCrewMainActivity.class, intent).setup().get();
            assertEquals(1, activity.currentItemPosition);
            assertEquals(2, activity.tabLayout.getTabCount());
            assertEquals(1, activity.viewPager.getCurrentItem());
        });
    }

    @Test(timeout = 120000)
    public void aTouchOnAFoundCrewsRowOpensTheCrew() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Requests with /crew/search get two crews, ids 91 and 92; every other request gets an
            // empty data array, so only the search can add rows.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew/search")
                    ? "[{\"crewid\":91,\"crewname\":\"夜跑团\"},{\"crewid\":92,\"crewname\":\"晨跑团\"}]}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://crew_find_multiple?keyword=run");
            Intent intent = shadowOf(app).getNextStartedActivity();
            FindMultipleCrewsActivity[] holder = new FindMultipleCrewsActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(FindMultipleCrewsActivity.class, intent).setup().get());
            // The search reply arrives asynchronously; the loop stops once both rows are in or
            // after 50 passes of 100 ms, and with fewer rows the holder lookup below finds
            // nothing.
            for (int i = 0; i < 50 && holder[0].adapter.getItemCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            View[] row = new View[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Laying out the window makes the RecyclerView bind its holders, without which
                // findViewHolderForAdapterPosition returns none; position 1 is the second crew, id
                // 92.
                Touch.layOut(holder[0].getWindow().getDecorView());
                row[0] = holder[0].recyclerView.findViewHolderForAdapterPosition(1).itemView;
            });
            Touch.press(row[0]);
            // The opened intent must name CrewActivity and carry crewid=92, so the touched row's
            // own crew was used, not the first one's.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(CrewActivity.class.getName(), opened.getComponent().getClassName());
            // String.valueOf turns a null data string into the text null, so a missing URI fails
            // with the message instead of throwing.
            assertTrue(opened.getDataString(), String.valueOf(opened.getDataString()).contains("crewid=92"));
        }
    }

    /** A cached apply the server no longer holds: discovery, told of none, drops it. */
    @Test(timeout = 120000)
    public void anApplyTheServerNoLongerHoldsIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A cached apply for crew 91 is saved before the activity starts, so discovery finds it
        // pending when it asks the server.
        CrewApply apply = new CrewApply();
        apply.crewid = 91;
        new ApplyCache().saveApply(apply);
        try (LocalApiServer server = new LocalApiServer()) {
            // Requests with crew-state get a data object whose ret is 3; the rest, the ongoing
            // join request among them, get an empty array.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("crew-state") ? "{\"ret\":3}}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/discover_crew");
            Intent intent = shadowOf(app).getNextStartedActivity();
            DiscoverCrewActivity[] holder = new DiscoverCrewActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(DiscoverCrewActivity.class, intent).setup().get());
            // The case's only check: pendingApply must have become null and a crew-join/ongoing
            // request must have reached the server, both at the same moment.
            waitFor(() -> holder[0].pendingApply == null && server.requests.stream().anyMatch(r -> r.contains("crew-join/ongoing")));
        }
    }

    @Test(timeout = 120000)
    public void aFailedRecommendedListStopsItsSpinner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // The recommend path answers ret -1 with no data, the failing case; everything else
            // succeeds with an empty list.
            server.serve(r -> r.contains("/crew/recommend") ? "{\"ret\":\"-1\",\"msg\":\"busy\"}"
                    : "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/discover_crew_main?default_current_position=0");
            Intent intent = shadowOf(app).getNextStartedActivity();
            DiscoverCrewMainActivity[] holder = new DiscoverCrewMainActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(DiscoverCrewMainActivity.class, intent).setup().get());
            // One idle pass lets the first load start; the loop then gives the spinner up to 5 s
            // to stop before the last assertion reads it.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            for (int i = 0; i < 50 && holder[0].recommendFragment.mSwipeRefreshLayout.isRefreshing(); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // Proves a recommend request was really sent and failed, so a spinner that never
            // started cannot pass the case alone.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/crew/recommend")));
            assertFalse(holder[0].recommendFragment.mSwipeRefreshLayout.isRefreshing());
        }
    }
}
