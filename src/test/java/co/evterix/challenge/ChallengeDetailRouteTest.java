/*
 * Opens challenge 7 from its TorvaDor route link under Robolectric with a LocalApiServer whose
 * canned answers come from answer. The first test tracks in shared state whether a join request
 * has been seen, so the challenge is reported as joined only after sign-up. Both tests wait with
 * waitFor, which advances the shadow clock and drains the main looper, before reading the detail's
 * holders and views on the main thread. The second test serves a joined challenge whose first task
 * has an empty colour.
 */
package co.evterix.challenge;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;

import co.evterix.challenge.activity.ChallengeDetailActivity;

/** A challenge's link opens its detail with the server's tasks; signing up shows them as joined. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ChallengeDetailRouteTest {

    /**
     * FreshApp is applied as a rule around each test.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theDetailShowsTheTasksAndSigningUpShowsThemJoined() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Array so the serve lambda can set it; |= keeps it true once any join request has
            // been seen, so every later challenge answer reports userIsJoin true.
            boolean[] joined = new boolean[1];
            server.serve(request -> {
                joined[0] |= request.contains("challengeuser/join");
                return answer(request, joined[0], "FE3162");
            });
            ChallengeDetailActivity detail = openFromItsRoute();
            // The not-joined holder must exist and the button must have a height, meaning it has
            // been laid out, before its position is read.
            waitFor(() -> detail.noJoinHolder != null);
            waitFor(() -> detail.mBtnSignUp.getHeight() > 0);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Two tasks, matching the two in the served challenge.
                assertEquals(2, detail.noJoinHolder.mRecyclerViewTasks.getAdapter().getItemCount());
                assertEquals("报名", detail.mBtnSignUp.getText().toString());
                // sign-up is touched where it shows, inside the window under the screen's bar
                View signUp = detail.mBtnSignUp;
                int[] at = new int[2];
                signUp.getLocationInWindow(at);
                // 1920 is 640 dp at xxhdpi's factor of 3, so the button must lie wholly inside the
                // window.
                assertTrue(signUp.getHeight() > 0 && at[1] > 0 && at[1] + signUp.getHeight() <= 1920);
                Touch.tap(signUp);
            });
            // joinHolder appears once the answer after the join request reports the challenge as
            // joined.
            waitFor(() -> detail.joinHolder != null);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(View.GONE, detail.noJoinHolder.rootView.getVisibility());
                assertEquals(2, detail.joinHolder.viewPager_detail_task.getAdapter().getItemCount());
            });
        }
    }

    /** A joined challenge whose first task comes with no colour of its own shows its two tasks. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aJoinedChallengeShowsATaskWithNoColour() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Joined from the first answer, with an empty colour for the first task.
            server.serve(request -> answer(request, true, ""));
            ChallengeDetailActivity detail = openFromItsRoute();
            // A child in the pager means it has laid out at least one page.
            waitFor(() -> detail.joinHolder != null && detail.joinHolder.viewPager_detail_task.getChildCount() > 0);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(2, detail.joinHolder.viewPager_detail_task.getAdapter().getItemCount());
                assertTrue(detail.joinHolder.viewPager_detail_task.getChildAt(0).getHeight() > 0);
            });
        }
    }

    /** Challenge 7's detail, opened from its route link. */
    private static ChallengeDetailActivity openFromItsRoute() {
        // The link's cid of 7 matches the challenge id in every answer.
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://challenge?cid=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChallengeDetailActivity.class.getName(), intent.getComponent().getClassName());
        ChallengeDetailActivity[] opened = new ChallengeDetailActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                opened[0] = Robolectric.buildActivity(ChallengeDetailActivity.class, intent).setup().get());
        return opened[0];
    }

    /** The server's answer: challenge 7 with two tasks, the first of the given colour. */
    static String answer(String request, boolean joined, String firstColour) {
        // Requests other than challenge/getActivity get an empty array as data; the getActivity
        // answer carries userIsJoin from joined and two tasks, where only the first task's
        // progressColor varies and the second is fixed, and the trailing brace closes the
        // envelope.
        return "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (!request.contains("challenge/getActivity") ? "[]"
                : "{\"challengeId\":7,\"title\":\"Spring 100K\",\"activityStartTime\":1,\"activityEndTime\":4000000000,"
                + "\"userIsJoin\":" + joined + ",\"tasks\":[{\"taskId\":1,\"challengeId\":7,\"taskTitle\":\"50 km\","
                + "\"taskType\":1,\"taskOrder\":1,\"progressColor\":\"" + firstColour + "\",\"taskTargetShow\":\"50\",\"taskValueShow\":\"0\"},{\"taskId\":2,\"challengeId\":7,\"taskTitle\":\"100 km\",\"taskType\":1,\"taskOrder\":2,\"progressColor\":\"FE3162\",\"taskTargetShow\":\"50\",\"taskValueShow\":\"0\"}]}") + "}";
    }

    /**
     * Up to 100 rounds, each sleeping 50 ms, advancing the shadow clock 50 ms and draining the
     * main looper, about five seconds in all; it returns quietly if the condition never holds,
     * leaving the assertions after it to fail.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }
}
