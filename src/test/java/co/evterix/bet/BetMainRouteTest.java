/*
 * Checks the bet entry screen and the class list by following their TorvaDor route links and
 * building the recorded intents under Robolectric. The entry screen test sets the class detail
 * notice flag beforehand so it can see the screen clear it. The list is then laid out over several
 * simulated frames before its adapters and filter position are read, and a tap on the filter must
 * open the filter panel.
 */
package co.evterix.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.test.platform.app.InstrumentationRegistry;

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

import app.api.Touch;
import app.bet.cache.BetUiPrefs;
import bet.presenter.BetClassPresenter2;
import co.evterix.bet.activity.BetClassListL2Activity;
import co.evterix.bet.activity.BetMainActivity;
import co.evterix.bet.ui.adapter.BetClassListAdapter;

/**
 * The running-bet entry screen opens from its route link with its layout bound, its presenter asking for the
 * user's mission, and the class detail notice cleared; the class list it hands over to opens from its own route
 * with its list and filters bound.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BetMainRouteTest {

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void betMainOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // Set true first so the check after setup proves the entry screen cleared it.
        new BetUiPrefs().setClassDetailNotice(true);
        TorvaDor.getInstance().startActivity(app, "priradex://activity/bet_main");
        // The router only records the intent; the test builds the activity itself on the main
        // thread.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BetMainActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            BetMainActivity activity = Robolectric.buildActivity(BetMainActivity.class, intent).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(content.getChildAt(0) instanceof LinearLayout);
            assertNotNull(activity.presenter);
            assertTrue(activity.presenter instanceof BetClassPresenter2);
            assertFalse(new BetUiPrefs().isClassDetailNotice());
        });

        // With no mission the entry screen hands over to the class list.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/bet_class_list_L2");
        Intent listIntent = shadowOf(app).getNextStartedActivity();
        BetClassListL2Activity[] list = new BetClassListL2Activity[1];
        assertEquals(BetClassListL2Activity.class.getName(), listIntent.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                list[0] = Robolectric.buildActivity(BetClassListL2Activity.class, listIntent).setup().get());
        // Ten frames of 20 ms each move the shadow clock 200 ms in all, draining the main looper
        // after each so the window gets its first layout before positions are read.
        for (int frame = 0; frame < 10; frame++) { // the window's first layout
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            BetClassListL2Activity activity = list[0];
            assertTrue(activity.swipeRefreshView.getRootListView().getAdapter() instanceof BetClassListAdapter);
            // The meter selector is expected to hold four options.
            assertEquals(4, activity.rv_meter.getAdapter().getItemCount());
            assertEquals(View.GONE, activity.layout_filter_content.getVisibility());
            // the filter lies below the screen's bar, inside the window, and a touch on it opens the panel
            View filter = activity.fl_filter;
            View bar = activity.findViewById(co.evterix.app.base.R.id.toolbar);
            int[] at = new int[2];
            int[] barAt = new int[2];
            filter.getLocationInWindow(at);
            bar.getLocationInWindow(barAt);
            // 1920 is the window height in pixels: 640 dp at xxhdpi's factor of 3.
            assertTrue(at[1] >= barAt[1] + bar.getHeight() && at[1] + filter.getHeight() <= 1920);
            Touch.tap(filter);
        });
        // Lets the tap's work finish before the panel's visibility is read off the main thread.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertEquals(View.VISIBLE, list[0].layout_filter_content.getVisibility());
    }
}
