/*
 * Drives the online-marathon list screen through Robolectric in three tests. Each test resolves
 * the route link through TorvaDor, takes the intent it started from the shadow application and
 * builds the activity from that intent on the main thread. The first test checks the list's
 * wiring. The second lays the window out at a fixed pixel size and taps the bar's back button. The
 * third starts a LocalApiServer whose canned list answer feeds the adapter, then compares a row's
 * countdown text. Activities are carried out of main-thread lambdas in one-element arrays, since a
 * lambda can only capture effectively final locals.
 */
package co.evterix.marathon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import com.torvador.TorvaDor;

import java.time.Duration;
import java.util.Calendar;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;

import co.evterix.marathon.activity.OlMarathonListActivityV2;
import co.evterix.marathon.ui.OlMarathonAdapterV2;

/** The online marathons open from their route link with the list bound to its adapter and view model, under the app's bar. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class OlMarathonListRouteTest {

    @Test(timeout = 120000)
    public void onlineMarathonsOpenFromTheirRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // The router only asks the application to start an activity, and Robolectric records that
        // request instead of launching it. The started intent is therefore read back from the
        // shadow and built by hand below.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/olMarathonList");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OlMarathonListActivityV2.class.getName(), intent.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so the adapter and view
        // model are checked after the activity's start-up callbacks have run.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            OlMarathonListActivityV2 activity = Robolectric.buildActivity(OlMarathonListActivityV2.class, intent).setup().get();
            assertSame(activity.adapter, activity.recyclerView.getAdapter());
            assertNotNull(activity.viewModel);
        });
    }

    /**
     * JUnit applies the rule around every test in the class, including the test declared above it.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    /** The screen shows its name in the app's bar, whose back closes it at a touch. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theBarShowsTheScreensNameAndItsBackClosesIt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/olMarathonList");
        Intent intent = shadowOf(app).getNextStartedActivity();
        OlMarathonListActivityV2[] holder = new OlMarathonListActivityV2[1];
        View[] back = new View[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(OlMarathonListActivityV2.class, intent).setup().get());
        // the frame in which the bar's menu is made and its back wired
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            View root = holder[0].getWindow().getDecorView();
            // The exact specs of 1080 by 1920 pixels match the Config qualifier: 360dp by 640dp at
            // xxhdpi, whose density is 3, gives 360 × 3 = 1080 and 640 × 3 = 1920.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Toolbar bar = holder[0].getToolbar();
            assertNotNull(holder[0].getSupportActionBar());
            TextView title = bar.findViewById(R.id.toolbar_title);
            assertEquals("线上马拉松", title.getText().toString());
            // A positive title width shows the title was laid out with room. The list's top at or
            // below the bar's bottom shows the list starts under the bar rather than behind it.
            assertTrue(title.getWidth() > 0 && holder[0].recyclerView.getTop() >= bar.getBottom());
            // The bar's direct children are scanned and the last ImageButton is kept as its back
            // button; if there is none, back[0] stays null and the next assertion fails.
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof ImageButton) {
                    back[0] = bar.getChildAt(i);
                }
            }
            assertNotNull(back[0]);
            Touch.tap(back[0]);
        });
        // Waiting for idle lets any work the tap posted run before finishing is checked.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertTrue(holder[0].isFinishing());
    }

    /** A race whose sign-up closes late tomorrow counts down the whole hours left, the day still to come included. */
    @Test(timeout = 120000)
    public void signUpClosingTomorrowCountsDownItsWholeHours() throws Exception {
        // The close time is built as tomorrow at 23:59:58 local time. Its milliseconds keep the
        // current instant's value, and the division by 1000 drops them from the second sent to the
        // server.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 58);
        long endSecond = end.getTimeInMillis() / 1000;
        try (LocalApiServer server = new LocalApiServer()) {
            // Only a request whose text contains listOnlineMls gets the two applying races, both
            // closing at endSecond; any other request gets an empty data list.
            server.serve(request -> request.contains("listOnlineMls") ? "{\"ret\":\"0\",\"msg\":\"\",\"data\":["
                    + "{\"marathonId\":1,\"marathonName\":\"Spring 10K\",\"marathonStatus\":\"applying\",\"applyEndTime\":" + endSecond + "},"
                    + "{\"marathonId\":2,\"marathonName\":\"River 21K\",\"marathonStatus\":\"applying\",\"applyEndTime\":" + endSecond + "}]}"
                    : "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            Application app = RuntimeEnvironment.getApplication();
            TorvaDor.getInstance().startActivity(app, "priradex://activity/olMarathonList");
            Intent intent = shadowOf(app).getNextStartedActivity();
            OlMarathonListActivityV2[] list = new OlMarathonListActivityV2[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    list[0] = Robolectric.buildActivity(OlMarathonListActivityV2.class, intent).setup().get());
            // Polls up to 200 times, 50 ms apart (about 10 seconds), until the adapter holds both
            // races. The main thread goes idle on each pass so the answer can reach the adapter.
            for (int i = 0; i < 200 && list[0].adapter.currentItems.size() < 2; i++) {
                Thread.sleep(50);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The window is laid out so the RecyclerView creates the holder for position 0;
                // before layout, findViewHolderForAdapterPosition can return null.
                Touch.layOut(list[0].getWindow().getDecorView());
                OlMarathonAdapterV2.OlMarathonVH row =
                        (OlMarathonAdapterV2.OlMarathonVH) list[0].recyclerView.findViewHolderForAdapterPosition(0);
                // Whole hours come from integer division, which drops the part hour. For example,
                // at 10:00:00 today the close is 37 h 59 min 58 s away, so hours is 37, with the
                // day still to come counted in.
                long hours = (endSecond * 1000L - System.currentTimeMillis()) / 3600000;
                assertEquals(app.getString(R.string.home_olm_match_sign_rest) + hours + app.getString(R.string.home_olm_match_sign_rest_hour),
                        row.holder.tv_marathon_status_decription.getText().toString());
            });
        }
    }
}
