/*
 * Covers the badge screens opened by their route links, with each test serving its own JSON from a
 * local server. The detail link must open UpgradeActivity, whose pager holds the two badges
 * served. Three helpers chain: openWall builds BadgeActivityV2 from its link, firstRow polls until
 * the wall's first page has a laid-out row, and timelineFromTheWall presses the wall's time entry
 * and builds the BadgeTimeLineActivity that the press started. The timeline tests check month
 * groups in order, the empty picture at 120 dp, and the two toasts after a refused request. The
 * wall tests check that a second type with no tab is dropped, and that a header opens a share
 * screen with two switchable styles.
 */
package co.evterix.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import com.torvador.TorvaDor;

import java.time.Duration;
import java.util.Collections;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import app.core.UserManager;
import app.core.UserProfile;
import app.provider.ProviderManager;
import app.provider.UserProvider2;

import co.evterix.app.bean.User;
import co.evterix.badge.activity.BadgeActivityV2;
import co.evterix.badge.activity.BadgeTimeLineActivity;
import co.evterix.badge.activity.SecondTypeShareActivity;
import co.evterix.badge.activity.UpgradeActivity;
import co.evterix.badge.widget.BadgesRecyclerView;

/**
 * A badge's link opens its detail, which pages through the badges the server sends; on the wall a touch on a second
 * type's header opens its share screen, whose two styles switch by a touch; its time entry opens the badges by month.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BadgeDetailRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void theDetailShowsTheServersBadges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The link carries uid 5 and a URL-encoded list of badge ids, and must resolve to
        // UpgradeActivity.
        TorvaDor.getInstance().startActivity(app, "priradex://badge_detail?uid=5&badgeIds=%5B3%2C7%5D");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());

        // The server comes up after the intent is resolved but before the activity is built from
        // it.
        try (LocalApiServer server = new LocalApiServer()) {
            // Only getBadgeListByBadgeIds gets badges, with id 7 listed first. The title check
            // below still expects the acquired badge 3's title, "First 5K".
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (!request.contains("getBadgeListByBadgeIds") ? "[]"
                    : "[{\"badgeid\":7,\"title\":\"Half marathon\"},{\"badgeid\":3,\"title\":\"First 5K\",\"isAcquire\":true}]") + "}");
            UpgradeActivity[] detail = new UpgradeActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    detail[0] = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get());
            // Polls up to 100 times, 100 ms apart, until the pager adapter exists and has a holder
            // for page 0. Either being null keeps the wait going.
            for (int i = 0; i < 100 && (detail[0].pagerAdapter == null || detail[0].pagerAdapter.getHolder(0) == null); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertNotNull(detail[0].pagerAdapter.getHolder(0));
                // Two pages, one for each served badge.
                assertEquals(2, detail[0].pagerAdapter.getCount());
                assertEquals("First 5K", detail[0].tv_upgrade_title.getText().toString());
            });
        }
    }

    /** The wall's time entry opens the timeline: a month's date over each badge the server sends, newest first. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theWallsTimeEntryShowsTheBadgesUnderTheirMonths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only getALLBadgeList gets two acquired badges with createtime values far apart,
            // giving two month groups. Badge 7, the later one, is expected first.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (request.contains("getALLBadgeList")
                    ? "[{\"badgeId\":3,\"title\":\"First 5K\",\"isAcquire\":true,\"createtime\":1600000000},"
                    + "{\"badgeId\":7,\"title\":\"Ten 5Ks\",\"isAcquire\":true,\"createtime\":1700000000}]" : "[]") + "}");
            BadgeTimeLineActivity timeline = timelineFromTheWall(app);
            ExpandableListView list = timeline.findViewById(R.id.lv);
            // The adapter is read on every round, so it must already be set when the activity is
            // built. The loop then waits for two groups, for up to about 10 s.
            for (int i = 0; i < 100 && list.getExpandableListAdapter().getGroupCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Lays out the timeline's window so the list creates its rows and inWindow has
                // bounds to judge.
                Touch.layOut(timeline.getWindow().getDecorView());
                // 2023.11's date and badge, then 2020.09's
                assertEquals(4, list.getChildCount());
                TextView date = list.getChildAt(0).findViewById(R.id.tv_badge_date);
                // The date must lie inside the window, not merely be bound to the view.
                assertTrue(Touch.inWindow(date));
                assertEquals("2023.11", date.getText().toString());
                assertEquals("2020.09", ((TextView) list.getChildAt(2).findViewById(R.id.tv_badge_date)).getText().toString());
                TextView badge = list.getChildAt(1).findViewById(R.id.tv_badge_name);
                // The name is matched with contains, so the view's text may carry more than the
                // title itself.
                assertTrue(Touch.inWindow(badge) && badge.getText().toString().contains("Ten 5Ks"));
            });
        }
    }

    /** With no badges from the server, the timeline shows the wall's empty picture under its bar. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTimelineWithNoBadgesShowsTheEmptyPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request, the badge list included, gets an empty array.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[]}");
            BadgeTimeLineActivity timeline = timelineFromTheWall(app);
            // An empty list gives no state to poll for, so the test waits a fixed half second and
            // then drains the main looper.
            Thread.sleep(500);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(timeline.getWindow().getDecorView());
                ImageView empty = timeline.findViewById(R.id.iv_badge_wall_empty);
                assertTrue(empty.getDrawable() != null && Touch.inWindow(empty));
                // The picture must be 120 dp tall. At xxhdpi the density is 3, so the expected
                // height is 120 × 3 = 360 pixels.
                assertEquals(Math.round(120 * empty.getResources().getDisplayMetrics().density), empty.getHeight());
            });
        }
    }

    /** A server's refusal of the timeline's badges shows its message, from the request's end and from the timeline. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTimelineShowsTheServersRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only getALLBadgeList requests that carry isAcquire=1 are refused, with ret -1 and a
            // message. All other requests succeed with empty data.
            server.serve(request -> request.contains("getALLBadgeList") && request.contains("isAcquire=1")
                    ? "{\"ret\":\"-1\",\"msg\":\"Server busy, try later\"}" : "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[]}");
            timelineFromTheWall(app);
            // Waits up to about 10 s for two toasts. Exactly two are then required, and the latest
            // must carry the server's message.
            for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("Server busy, try later", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The badge wall from its link. */
    private static BadgeActivityV2 openWall(Application app) {
        // Resolves the wall link and checks its target before building the activity. The built
        // wall comes back through a one-element array filled on the main thread.
        TorvaDor.getInstance().startActivity(app, "priradex://badge_wall");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BadgeActivityV2.class.getName(), intent.getComponent().getClassName());
        BadgeActivityV2[] wall = new BadgeActivityV2[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                wall[0] = Robolectric.buildActivity(BadgeActivityV2.class, intent).setup().get());
        return wall[0];
    }

    /** The wall's first page's first row once laid out (within 5 s), or null. */
    private static View firstRow(BadgeActivityV2 wall) throws InterruptedException {
        View[] row = new View[1];
        for (int i = 0; i < 100 && row[0] == null; i++) {
            Thread.sleep(50);
            // Each round sleeps 50 ms and also moves Robolectric's SystemClock forward 50 ms, so
            // delayed messages on the main looper come due as well as posted ones.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                BadgesRecyclerView[] pages = wall.adapter.recyclerViews;
                // No pages yields null, and a row with zero height counts as not yet laid out.
                // Either way the loop keeps going, for up to 100 rounds of 50 ms.
                View first = pages.length == 0 ? null : pages[0].recyclerView.getChildAt(0);
                row[0] = first != null && first.getHeight() > 0 ? first : null;
            });
        }
        return row[0];
    }

    /** The badge wall from its link, then its time entry touched: the timeline it opens. */
    private static BadgeTimeLineActivity timelineFromTheWall(Application app) {
        BadgeActivityV2 wall = openWall(app);
        // Empties the recorded starts, so the next intent read after the press is the one the time
        // entry starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the wall's own starts
        }
        // Presses the wall's time entry and reads the intent it starts right after the press.
        Touch.pressLaidOut(wall.findViewById(R.id.tv_badge_time_axis));
        Intent time = shadowOf(app).getNextStartedActivity();
        BadgeTimeLineActivity[] timeline = new BadgeTimeLineActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                timeline[0] = Robolectric.buildActivity(BadgeTimeLineActivity.class, time).setup().get());
        return timeline[0];
    }

    /** A second type of a first type that has no tab is left out; the wall still shows the others. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theWallShowsItsTypesWhenASecondTypeHasNoTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // The tab list names only first type 1. Of the two second types, 5 belongs to first
            // type 4, which has no tab. The only badge served sits in first type 1, second type 2.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (request.contains("getBadgeTypeTabSort")
                    ? "[{\"badgeType\":1,\"badgeTypeName\":\"Distance\"}]"
                    : request.contains("getBadgeSecondTypeList")
                    ? "[{\"firstType\":1,\"secondType\":2,\"secondTypeName\":\"5K\",\"sortNo\":1},"
                    + "{\"firstType\":4,\"secondType\":5,\"secondTypeName\":\"Cities\",\"sortNo\":1}]"
                    : request.contains("getALLBadgeList")
                    ? "[{\"badgeId\":3,\"title\":\"First 5K\",\"isAcquire\":true,\"type\":1,\"secondType\":2}]" : "[]") + "}");
            // firstRow returns null if no row appears within its wait, and the assertion's message
            // then reports that.
            View row = firstRow(openWall(app));
            assertNotNull("the wall shows the tab's second type", row);
            // The first row must belong to the 5K second type of the tabbed first type.
            assertEquals("5K", ((TextView) row.findViewById(R.id.tv_second_type)).getText().toString());
        }
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aSecondTypesHeaderOpensItsShareScreenWhoseTwoStylesSwitchByATouch() throws Exception {
        // The signed-in uid 5 matches the uid on both served badges, and the finally block clears
        // it afterward.
        UserProfile me = new UserProfile();
        me.setUid(5);
        UserManager.setUserInfo(me);
        // When a user provider exists, it receives a User with uid 5 and a nick. When the provider
        // is null, this step is skipped and the test goes on.
        UserProvider2 users = ProviderManager.userProvider();
        if (users != null) {
            User user = new User();
            user.setUid(5);
            user.setNick("Ann");
            users.updateUsers(Collections.singletonList(user));
        }
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (request.contains("getBadgeTypeTabSort")
                    ? "[{\"badgeType\":1,\"badgeTypeName\":\"Distance\"}]"
                    : request.contains("getBadgeSecondTypeList")
                    ? "[{\"firstType\":1,\"secondType\":2,\"secondTypeName\":\"5K\",\"sortNo\":1}]"
                    : request.contains("getALLBadgeList")
                    ? "[{\"badgeId\":3,\"title\":\"First 5K\",\"uid\":5,\"isAcquire\":true,\"type\":1,\"secondType\":2},"
                    + "{\"badgeId\":7,\"title\":\"Ten 5Ks\",\"uid\":5,\"isAcquire\":true,\"type\":1,\"secondType\":2}]" : "[]") + "}");
            // The wall and the header sit in one-element arrays so the main-thread lambdas can
            // read them.
            BadgeActivityV2[] wall = {openWall(app)};
            View row = firstRow(wall[0]);
            // The header stays null when no row came up, and the next assertion reports that.
            View[] header = {row == null ? null : row.findViewById(R.id.ll_badge_line_top)};
            assertNotNull("the wall shows the second type's header", header[0]);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // A pager with height shows that the wall was laid out during firstRow's wait.
                assertTrue(wall[0].viewPager.getHeight() > 0);
                assertEquals("5K", ((TextView) header[0].findViewById(R.id.tv_second_type)).getText().toString());
                // the wall's white title stands on a dark bar
                assertEquals(Color.WHITE, wall[0].getTitleView().getCurrentTextColor());
                // The toolbar background is cast to ColorDrawable, so it must be a plain color
                // equal to app_dark_bar.
                assertEquals(app.getColor(R.color.app_dark_bar), ((ColorDrawable) wall[0].findViewById(R.id.toolbar).getBackground()).getColor());
            });
            // Clears the wall's earlier starts, so the intent read after pressing the header is
            // the one the header started.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the wall's own starts
            }
            Touch.press(header[0]);
            Intent share = shadowOf(app).getNextStartedActivity();
            // The header press must start the share screen.
            assertEquals(SecondTypeShareActivity.class.getName(), share.getComponent().getClassName());

            SecondTypeShareActivity[] screen = new SecondTypeShareActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(SecondTypeShareActivity.class, share).setup().get());
            // Ten rounds each move the simulated clock 20 ms forward, 200 ms in all, and drain the
            // main looper after each step.
            for (int frame = 0; frame < 10; frame++) { // the window's first layout
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            ViewGroup styles = screen[0].findViewById(R.id.ll_badge_styles);
            TextView title = screen[0].findViewById(R.id.tv_second_type_title);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Two style rows are expected. The first, Classic, carries the check, and the
                // title is dark #212121.
                assertEquals(2, styles.getChildCount());
                assertEquals("Classic", ((TextView) styles.getChildAt(0).findViewById(R.id.tv_style)).getText().toString());
                assertEquals(View.VISIBLE, styles.getChildAt(0).findViewById(R.id.iv_style_check).getVisibility());
                assertEquals(Color.parseColor("#212121"), title.getCurrentTextColor());
                // the style's frame (a raw nine-patch from the assets) and its tiled background are in place
                assertTrue(screen[0].findViewById(R.id.ll_second_type).getBackground() instanceof NinePatchDrawable);
                assertTrue(screen[0].findViewById(R.id.ll_second_type_wraper).getBackground() instanceof BitmapDrawable);
            });
            // Touching the second style must move the check to that style and turn the title
            // white.
            Touch.press(styles.getChildAt(1));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(View.GONE, styles.getChildAt(0).findViewById(R.id.iv_style_check).getVisibility());
                assertEquals(View.VISIBLE, styles.getChildAt(1).findViewById(R.id.iv_style_check).getVisibility());
                assertEquals(Color.parseColor("#FFFFFF"), title.getCurrentTextColor());
            });
        } finally {
            UserManager.setUserInfo(null);
        }
    }
}
