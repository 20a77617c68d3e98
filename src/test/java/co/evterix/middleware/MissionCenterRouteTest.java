/*
 * Tests the mission centre under Robolectric. Every test except the first answers requests from a
 * local API server that matches each request's text. Each test sends the route through the router,
 * builds the activity from the intent it queued, then polls with sleeps and idle syncs until
 * asynchronous results land in activity fields such as signDialog, recycler_view and missions.
 * openedWithRows is that shared path for the tests that need list rows. The later tests also read
 * window positions of the toolbar, tab and list to check layout at a fixed 1080x1920 screen.
 */
package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;

import co.evterix.middleware.activity.mission.MissionCenterActivity;
import co.evterix.middleware.activity.mission.MissionPointActivity;

/**
 * The mission centre opens from its route link with its category injected and its layout bound; the day's first
 * visit shows the sign dialog with the day's points the server sent; the missions sent are a row each, and claiming
 * a reward sends its mission. At 1080x1920 its points lie below its bar and open the points page at a touch, and a
 * swipe up on the missions folds the header away, the tab staying under the bar.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MissionCenterRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void missionCentreOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // The category query value is read into activity.category, which the test expects to be
        // "daily".
        TorvaDor.getInstance().startActivity(app, "priradex://activity/mission_center?category=daily");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MissionCenterActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class, intent).setup().get();
            assertEquals("daily", activity.category);
            assertNotNull(activity.recycler_view.getAdapter());
            // The first sign-day label must be the tab_sign_day_one string formatted with 1.
            assertEquals(app.getString(R.string.tab_sign_day_one, 1), activity.tv_sign_day_1.getText().toString());
        });
    }

    @Test(timeout = 120000)
    public void theDaysFirstVisitShowsTheSignDialogWithTheDaysPoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the sign request gets real data: days 2, a first visit, and dayPointsStr pairs
            // "1:5,2:10". The expected "+10" is the value paired with 2, the day count sent. Every
            // other request gets an empty array.
            server.serve(text -> text.contains("mission/sign") ? "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"days\":2,"
                    + "\"isFirst\":1,\"dayPointsStr\":\"1:5,2:10\",\"userPoint\":30}}" : "{\"ret\":\"0\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/mission_center?category=daily");
            Intent intent = shadowOf(app).getNextStartedActivity();
            MissionCenterActivity[] opened = new MissionCenterActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    opened[0] = Robolectric.buildActivity(MissionCenterActivity.class, intent).setup().get());
            // signDialog is set only once the sign reply is handled. The poll waits up to 100 x
            // 100 ms.
            for (int i = 0; i < 100 && opened[0].signDialog == null; i++) {
                Thread.sleep(100);
            }
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals("+10",
                    ((TextView) opened[0].signDialog.getView().findViewById(R.id.tv_sign_source)).getText().toString()));
        }
    }

    @Test(timeout = 120000)
    public void theMissionsSentAreRowsAndClaimingARewardSendsItsMission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // The list starts with an item of itemType 1 that has no id. Mission 7 follows with
            // status 3, then mission 8 with status 1. So row 1 and missions.get(1) both belong to
            // mission 7. The receivePoint reply then reports mission 7 at status 2.
            server.serve(text -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (text.contains("mission/getMissionList")
                    ? "[{\"missionType\":2,\"itemType\":1},{\"id\":7,\"missionType\":2,\"status\":3,\"missionName\":\"任务一\"},"
                    + "{\"id\":8,\"missionType\":2,\"status\":1,\"missionName\":\"任务二\"}]"
                    : text.contains("mission/receivePoint") ? "{\"missionId\":7,\"point\":5,\"status\":2}" : "[]") + "}");
            MissionCenterActivity opened = openedWithRows(app, "priradex://activity/mission_center?category=daily");
            RecyclerView list = opened.recycler_view;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Every laid-out row must have a positive height that is smaller than the list's,
                // so no row collapses or fills the list.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    assertTrue("row " + i + " " + row.getHeight() + " of " + list.getHeight(),
                            row.getHeight() > 0 && row.getHeight() < list.getHeight());
                }
                // For mission 7, at status 3, the control must read the claim text before it is
                // clicked.
                TextView claim = list.getChildAt(1).findViewById(R.id.tv_mission_control);
                assertEquals("领取奖励", claim.getText().toString());
                claim.performClick();
            });
            // Polls until the receivePoint reply has moved mission 7 to status 2, or 100 passes
            // run out.
            for (int i = 0; i < 100 && opened.missions.get(1).getStatus() != 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // On failure the message lists every request the server saw.
            assertTrue(server.requests.toString(), server.requests.stream()
                    .anyMatch(r -> r.contains("mission/receivePoint") && r.contains("missionId=7")));
            assertEquals(2, opened.missions.get(1).getStatus());
        }
    }
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void thePointsBelowTheBarOpenThePointsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(text -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[]}");
            Intent intent = null;
            // Repeats the route until the router yields an intent, sleeping 200 ms after each
            // miss. Only the test timeout bounds this loop.
            while (intent == null) {
                TorvaDor.getInstance().startActivity(app, "priradex://activity/mission_center?category=daily");
                intent = shadowOf(app).getNextStartedActivity();
                Thread.sleep(intent == null ? 200 : 0);
            }
            Intent started = intent;
            MissionCenterActivity[] opened = new MissionCenterActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    opened[0] = Robolectric.buildActivity(MissionCenterActivity.class, started).setup().get());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // Drains starts queued during setup, so the next start read can only come from the
            // touch on the points.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // earlier screens' starts
            }
            View points = opened[0].findViewById(R.id.ll_mission_point);
            Touch.pressLaidOut(points);
            int[] bar = new int[2], at = new int[2];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                opened[0].getToolbar().getLocationInWindow(bar);
                points.getLocationInWindow(at);
            });
            // The points' top must sit at or below the toolbar's bottom edge, in window
            // coordinates.
            assertTrue(at[1] >= bar[1] + opened[0].getToolbar().getHeight());
            Intent next = null;
            // Waits up to 50 x 100 ms for the touch's start to be queued.
            for (int i = 0; i < 50 && next == null; i++) {
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(next == null ? 100 : 0);
            }
            assertEquals(MissionPointActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** A swipe up on the missions folds the header away under the bar, the tab staying, and the list takes the rest. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aSwipeUpFoldsTheHeaderAndTheMissionsTakeTheWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One leading item of itemType 1, then ten missions at status 1, so the list is long
        // enough to scroll.
        StringBuilder missions = new StringBuilder("[{\"missionType\":2,\"itemType\":1}");
        for (int id = 1; id <= 10; id++) {
            missions.append(",{\"id\":").append(id).append(",\"missionType\":2,\"status\":1,\"missionName\":\"任务").append(id).append("\"}");
        }
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(text -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":"
                    + (text.contains("mission/getMissionList") ? missions + "]" : "[]") + "}");
            // This route carries no category.
            MissionCenterActivity opened = openedWithRows(app, "priradex://activity/mission_center");
            RecyclerView list = opened.recycler_view;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(list.getRootView());
                // Layout is run before the drag so it acts on measured views, and again after so
                // the positions read below reflect the fold.
                Touch.drag(list, -600);
                Touch.layOut(list.getRootView());
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            int[] bar = new int[2], tab = new int[2], at = new int[2];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                opened.getToolbar().getLocationInWindow(bar);
                opened.tab_view.getLocationInWindow(tab);
                list.getLocationInWindow(at);
            });
            // For example, with the bar ending at 200 and a tab 100 high, the list's top is 300
            // and it shows 1620 px, which must exceed 1920 - 200 - 200 = 1520.
            int barBottom = bar[1] + opened.getToolbar().getHeight();
            assertEquals("the tab under the bar", barBottom, tab[1]);
            assertEquals("the list under the tab", tab[1] + opened.tab_view.getHeight(), at[1]);
            assertTrue("the list shows " + (1920 - at[1]) + " px", 1920 - at[1] > 1920 - barBottom - 2 * opened.tab_view.getHeight());
        }
    }

    /** The mission centre built from the intent its route started, once its list holds two rows. */
    private static MissionCenterActivity openedWithRows(Application app, String route) throws InterruptedException {
        TorvaDor.getInstance().startActivity(app, route);
        Intent intent = shadowOf(app).getNextStartedActivity();
        MissionCenterActivity[] opened = new MissionCenterActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                opened[0] = Robolectric.buildActivity(MissionCenterActivity.class, intent).setup().get());
        // Waits, up to 100 x 100 ms, for at least two children: the leading item and one mission
        // row.
        for (int i = 0; i < 100 && opened[0].recycler_view.getChildCount() < 2; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        return opened[0];
    }
}
