/*
 * Opens the warm-up list and working screens from their route links and builds them with
 * Robolectric. The sessions are first stored through WarmUpRepository, the way the list screen
 * stores what it fetched. The wid in each route picks a stored session by its 1-based position.
 * The app's router interceptor refuses a second open of the same screen within a second, so a test
 * that opens one screen twice waits past that window. The test that stores the working screen's
 * sessions removes them afterwards.
 */
package co.evterix.warmup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import com.google.gson.Gson;

import app.api.Touch;

import co.evterix.warmup.activity.WarmUpListActivity;
import co.evterix.warmup.activity.WarmUpWorkingActivity;
import co.evterix.warmup.bean.WarmUp;
import co.evterix.warmup.bean.WarmUpList;
import co.evterix.warmup.bean.WarmUpStep;
import warmup.prefs.WarmUpRepository;

/**
 * The warm-up list opens from its route link with its extras injected and its layout bound; the app's router
 * interceptors are consulted on each open.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WarmUpRouteTest {

    @Test(timeout = 120000)
    public void warmUpListOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/warm_up_list?wid=2&disableDownload=true");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WarmUpListActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            WarmUpListActivity activity = Robolectric.buildActivity(WarmUpListActivity.class, intent).setup().get();
            // The wid query value arrives as the int field.
            assertEquals(2, activity.wid);
            assertNotNull(activity.recyclerView.getAdapter());
            assertEquals(View.GONE, activity.tv_start.getVisibility());
        });
    }

    @Test(timeout = 120000)
    public void theAppInterceptorStopsTheSameScreenOpenedTwiceWithinASecond() {
        Application app = RuntimeEnvironment.getApplication();
        // Two starts of the same screen back to back, differing only in step position. Only the
        // first reaches the started-activity queue; the second is dropped, so the queue is then
        // empty.
        GActivityCenter.WarmUpStepDetailActivity().mStepPosition(1).start(app);
        GActivityCenter.WarmUpStepDetailActivity().mStepPosition(2).start(app);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Builds a WarmUp whose steps carry the given titles in order, one WarmUpStep per title; no
     * titles gives an empty step list.
     */
    private static WarmUp session(String... titles) {
        WarmUp warmUp = new WarmUp();
        for (String title : titles) {
            WarmUpStep step = new WarmUpStep();
            step.stepTitle = title;
            warmUp.steps.add(step);
        }
        return warmUp;
    }

    @Test(timeout = 120000)
    public void eachWidListsItsOwnSessionsSteps() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // stored as the screen stores what it fetched: the warm-up (group1) first, then the strength session
        WarmUpList list = new WarmUpList();
        list.add(session("warm-up step"));
        list.add(session("stretch step 1", "stretch step 2"));
        // Saved before any screen opens, so both passes below read the same two sessions.
        new WarmUpRepository().saveWarmUpList(list);

        for (int wid = 1; wid <= 2; wid++) {
            // the app's interceptor lets the same screen open again after a second
            SystemClock.sleep(1100);
            Thread.sleep(1100);
            TorvaDor.getInstance().startActivity(app, "priradex://activity/warm_up_list?wid=" + wid);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WarmUpListActivity.class.getName(), intent.getComponent().getClassName());
            // Copied to an effectively final local so the lambda can use it.
            int expected = wid;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                WarmUpListActivity activity = Robolectric.buildActivity(WarmUpListActivity.class, intent).setup().get();
                // wid 1 picks the first session, with one step, and wid 2 the second, with two. So
                // here the item count equals wid, and the first title tells the sessions apart.
                assertEquals(expected, activity.adapter.getItemCount());
                assertEquals(expected == 1 ? "warm-up step" : "stretch step 1", activity.adapter.steps.get(0).getStepTitle());
            });
        }
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theWorkingScreenPlaysTheStoredWarmUpAndItsNextButtonMovesOn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // the list screen stores the downloaded warm-ups; the working screen plays the one its route names
        new WarmUpRepository().saveWarmUpList(new Gson().fromJson("{\"sessions\":[{\"steps\":[{\"stepTitle\":\"a\",\"duration\":600}]},"
                + "{\"steps\":[{\"stepTitle\":\"lunge\",\"duration\":600},{\"stepTitle\":\"squat\",\"duration\":600}]}]}", WarmUpList.class));
        try {
            openTheSecondWarmUpAndGoToItsNextStep(app);
        } finally {
            // Removing the warmup_list key in finally keeps these sessions away from later tests
            // even when an assertion fails.
            new WarmUpRepository().prefs.remove("warmup_list");
        }
    }

    /**
     * Builds the working screen for wid=2 and waits for its first step. It then lets the window
     * lay out, taps next where it is drawn, waits for the second step and destroys the screen.
     */
    private static void openTheSecondWarmUpAndGoToItsNextStep(Application app) throws InterruptedException {
        TorvaDor.getInstance().startActivity(app, "priradex://activity/warmup_working?wid=2");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WarmUpWorkingActivity.class.getName(), intent.getComponent().getClassName());

        // The controller is kept, not just the activity, so the screen can be driven through
        // pause, stop and destroy at the end.
        ActivityController<WarmUpWorkingActivity>[] holder = new ActivityController[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(WarmUpWorkingActivity.class, intent).setup());
        WarmUpWorkingActivity activity = holder[0].get();
        // The label is position/count plus title: step 1 of the two-step session reads 1/2 lunge.
        assertEquals("1/2 lunge", stepText(activity, "1/2 lunge"));
        for (int frame = 0; frame < 5; frame++) { // the window's first layout
            // Each pass moves the clock 20 ms and runs what is due, 100 ms in all.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        // next is touched where it shows on the screen
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            View next = activity.mNextIv;
            int[] at = new int[2];
            next.getLocationInWindow(at);
            // Next must have a width and must end at or above 1920 px, the screen height: 640 dp
            // times xxhdpi's factor of 3.
            assertTrue(next.getWidth() > 0 && at[1] + next.getHeight() <= 1920);
            Touch.tap(next);
        });
        assertEquals("2/2 squat", stepText(activity, "2/2 squat"));
        // its timer stops with the screen
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> holder[0].pause().stop().destroy());
    }

    /**
     * Polls the step label up to 50 times, 100 ms apart, until it equals expected, and returns the
     * last text read. A mismatch therefore shows the actual label in the caller's assertEquals.
     * text[0] starts null, so the label is always read at least once.
     */
    private static String stepText(WarmUpWorkingActivity activity, String expected) throws InterruptedException {
        String[] text = new String[1];
        for (int i = 0; i < 50 && !expected.equals(text[0]); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> text[0] = activity.mStepNameTv.getText().toString());
        }
        return text[0];
    }
}
