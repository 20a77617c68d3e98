/*
 * Checks the running-events route in two ways. First, a route link carrying tab=1 must start
 * RunningEventActivity, and the built activity must select pager page 1 of its two tabs. Second,
 * with a local server answering the complete-activity request with two challenges, the activity
 * must show one ChallengeFinishOnListDialog for each challenge. Each test resolves the link
 * through TorvaDor, takes the intent that Robolectric recorded for the application, and builds the
 * activity from that intent on the main thread.
 */
package co.evterix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.torvador.TorvaDor;

import java.util.List;
import java.util.stream.Collectors;

import app.api.FreshApp;
import app.api.LocalApiServer;
import co.evterix.app.view.event.ui.RunningEventActivity;
import co.evterix.challenge.widget.ChallengeFinishOnListDialog;

/**
 * The running events open from their route link on the tab the link names, with both tabs bound to the pager; the
 * challenge tab shows a dialog for each challenge the server says the user has just completed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RunningEventRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void runningEventsOpenFromTheirRouteOnTheNamedTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the start on the application's shadow instead of launching anything,
        // so getNextStartedActivity hands the intent back for the test to build by hand.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/running_event?tab=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RunningEventActivity.class.getName(), intent.getComponent().getClassName());

        // Under the INSTRUMENTATION_TEST looper mode the test body runs off the main thread, so
        // building the activity and reading its views go through runOnMainSync.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            RunningEventActivity activity = Robolectric.buildActivity(RunningEventActivity.class, intent).setup().get();
            assertEquals(1, activity.tab);
            assertEquals(2, activity.tabLayout.getTabCount());
            assertEquals(1, activity.viewPager.getCurrentItem());
        });
    }

    @Test(timeout = 120000)
    public void theChallengeTabShowsADialogForEachChallengeJustCompleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Dividing by 1000 gives whole seconds, and both served challenges carry this same
        // completeTime.
        long now = System.currentTimeMillis() / 1000;
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets ret "0". Only a request whose text contains
            // challenge/getCompleteActivity gets the two-challenge array; every other request gets
            // an empty data array.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("challenge/getCompleteActivity")
                    ? "[{\"challengeId\":9101,\"title\":\"Spring 100K\",\"completeTime\":" + now + "},"
                    + "{\"challengeId\":9102,\"title\":\"Summer 200K\",\"completeTime\":" + now + "}]" : "[]") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/running_event?tab=1");
            Intent intent = shadowOf(app).getNextStartedActivity();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> Robolectric.buildActivity(RunningEventActivity.class, intent).setup());
            List<String> shown = null;
            // Polls up to 100 times, 100 ms apart (about 10 s), until at least two challenge
            // dialogs are seen. shown starts null, so the first round always runs.
            for (int i = 0; i < 100 && (shown == null || shown.size() < 2); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                // Only dialogs of the challenge type count, mapped to their entity titles. Two
                // copies of one title would end the wait but fail the assertion below.
                shown = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ChallengeFinishOnListDialog)
                        .map(d -> ((ChallengeFinishOnListDialog) d).entity.getTitle()).collect(Collectors.toList());
            }
            // The collected titles serve as the failure message, so a failing run shows which
            // dialogs did appear.
            assertTrue(String.valueOf(shown), shown.contains("Spring 100K") && shown.contains("Summer 200K"));
        }
    }
}
