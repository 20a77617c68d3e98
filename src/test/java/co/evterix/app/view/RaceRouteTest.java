/*
 * Drives the race screens of the app under Robolectric, each opened from its route link through
 * TorvaDor and then built on the instrumentation's main thread from the intent the route produced.
 * Most tests start a LocalApiServer whose handler picks a canned JSON answer by matching text in
 * the request, then poll in 100 ms steps, at most 100 times, until the screen shows that answer.
 * Views are laid out before their sizes and window positions are checked, and top and left turn a
 * view's window location into the y or x that those checks compare. Crew tests store a crew and
 * its state locally before the crew screen opens.
 */
package co.evterix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.app.R;
import co.evterix.app.activity.base.SimpleFragmentActivity;
import co.evterix.app.bean.EventTitle;
import co.evterix.app.fragment.CrewSettingFragment;
import co.evterix.app.ui.marathon.activity.MarathonCommentListActivity;
import co.evterix.app.ui.marathon.activity.MarathonRaceDetailActivity;
import co.evterix.app.ui.marathon.activity.MarathonRaceListActivity;
import co.evterix.app.ui.crew.crew.CrewV1Activity;
import co.evterix.app.view.event.ui.RaceActivity;
import co.evterix.app.view.event.ui.RaceSignUpActivity;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import co.evterix.middleware.bean.RaceCanadarBean;

/**
 * The discover page's race screen opens from its route link with its list bound; the month's race calendar answer becomes the
 * list's first row, as wide as the window. A race's detail shows the race the server sent in its scroll, which takes the window's height. The race
 * calendar shows the month's races the server sends under the screen's bar, with its filter bar below them; the bar and a
 * race open by a touch. The shared top bar's right button opens the crew's settings by a touch.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RaceRouteTest {

    /**
     * Feeds the calendar answer straight into the view model's LiveData rather than through the
     * server, so the first row can be checked synchronously inside one main-thread block.
     */
    @Test(timeout = 120000)
    public void raceScreenOpensFromItsRouteAndShowsTheRaceCalendarFirst() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/offline_event");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RaceActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            RaceActivity activity = Robolectric.buildActivity(RaceActivity.class, intent).setup().get();
            // The list's adapter is already bound by setup, before any calendar answer has
            // arrived.
            assertNotNull(activity.mSwipeRefreshLayout.getRootListView().getAdapter());

            // the month's race count as the calendar call answers it
            RaceCanadarBean calendar = new RaceCanadarBean();
            calendar.setMonthRaceCount(7);
            // Setting the value on the main thread delivers it to the activity's observer at once,
            // so the adapter's first item can be read on the next line.
            activity.signUpViewModel.raceCanadarInfo.setValue(calendar);
            assertTrue(activity.adapter.getItem(0) instanceof EventTitle);
            // The title row keeps the same bean instance that was posted, not a copy of it.
            assertSame(calendar, ((EventTitle) activity.adapter.getItem(0)).getRaceCanadarBean());
            // the row fills the list's width
            Touch.layOut(activity.getWindow().getDecorView());
            // The first child of the laid-out list is the calendar title row, and it must span the
            // whole 1080 px width.
            assertEquals(1080, activity.mSwipeRefreshLayout.getRootListView().getChildAt(0).getWidth());
        });
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void raceCalendarShowsTheMonthsRacesAboveItsFilterBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the listRaceHome request gets two races, with ids 1 and 2; every other request
            // gets an empty data array.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/race/listRaceHome")
                    ? "[{\"id\":1,\"cnName\":\"城市马拉松\"},{\"id\":2,\"cnName\":\"山地越野赛\"}]}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/event_calendar");
            Intent intent = shadowOf(app).getNextStartedActivity();
            MarathonRaceListActivity[] calendar = new MarathonRaceListActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    calendar[0] = Robolectric.buildActivity(MarathonRaceListActivity.class, intent).setup().get());
            ListView[] races = new ListView[1];
            // The current page's ListView is looked up again on each round, since the pager
            // adapter and its pages may not exist yet; the loop ends once two rows are laid out or
            // after about ten seconds.
            for (int i = 0; i < 100 && (races[0] == null || races[0].getChildCount() < 2); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                // The page layout is chosen by the pager's current item modulo 3, so a current
                // item of 7 reads refreshLayouts.get(1).
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> races[0] = calendar[0].pagerAdapter == null ? null
                        : calendar[0].pagerAdapter.refreshLayouts.get(calendar[0].contentVP.getCurrentItem() % 3).findViewById(R.id.list));
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(2, races[0].getChildCount());
                Rect shown = new Rect();
                for (int i = 0; i < 2; i++) {
                    View row = races[0].getChildAt(i);
                    // Each row must have a height and a visible rectangle inside the window, not
                    // only exist as a child.
                    assertTrue("row " + i, row.getHeight() > 0 && row.getGlobalVisibleRect(shown) && shown.height() > 0);
                }
                // The second row belongs to the second race of the answer; trim drops any padding
                // spaces in the bound title.
                assertEquals("山地越野赛", ((TextView) races[0].getChildAt(1).findViewById(R.id.tv_title)).getText().toString().trim());
                // the month strip sits under the screen's bar, the filter's bar under the month's pages
                assertTrue(top(calendar[0].monthRV) >= top(calendar[0].findViewById(R.id.toolbar)) + calendar[0].findViewById(R.id.toolbar).getHeight());
                View filter = calendar[0].findViewById(R.id.ll_filter_btn);
                // The filter bar must start at or below the pager's bottom and end within the
                // decor view's height.
                assertTrue(filter.getHeight() > 0 && top(filter) >= top(calendar[0].contentVP) + calendar[0].contentVP.getHeight()
                        && top(filter) + filter.getHeight() <= calendar[0].getWindow().getDecorView().getHeight());
            });
            // a touch on the filter's bar opens its panel; a touch on a race opens it, its score unchanged
            Touch.press(calendar[0].findViewById(R.id.ll_filter_btn));
            // The first press opens the filter panel and changes the button text to the collapse
            // label; the second press hides it again.
            assertEquals(View.VISIBLE, calendar[0].fl_filter.getVisibility());
            assertEquals("收起", calendar[0].tv_filter.getText().toString());
            Touch.press(calendar[0].findViewById(R.id.ll_filter_btn));
            assertEquals(View.GONE, calendar[0].fl_filter.getVisibility());
            RatingBar score = races[0].getChildAt(1).findViewById(R.id.rc_score);
            // The rating is read before the race is pressed, so the check after the press shows
            // the touch did not change it.
            float rating = score.getRating();
            // Drains every intent already started, including the calendar's own, so the next
            // intent read after the press belongs to the race row.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the calendar's own start
            }
            Touch.press(races[0].getChildAt(1));
            Intent race = shadowOf(app).getNextStartedActivity();
            assertEquals(MarathonRaceDetailActivity.class.getName(), race.getComponent().getClassName());
            // A delta of 0 asks for exactly the same rating.
            assertEquals(rating, score.getRating(), 0f);
        }
    }

    /** A month the server answers with no race list: the calendar says so and its page stops refreshing, empty. */
    @Test(timeout = 120000)
    public void raceCalendarSaysAMonthWithoutRacesHasNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // listRaceHome answers with null data, not an empty array, which is the case under
            // test.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/race/listRaceHome") ? "null}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/event_calendar");
            Intent intent = shadowOf(app).getNextStartedActivity();
            MarathonRaceListActivity[] calendar = new MarathonRaceListActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    calendar[0] = Robolectric.buildActivity(MarathonRaceListActivity.class, intent).setup().get());
            // Waits only until the server has received the race request; receiving it does not
            // mean the screen has handled the answer.
            for (int i = 0; i < 100 && !server.requests.stream().anyMatch(r -> r.contains("/race/listRaceHome")); i++) {
                Thread.sleep(100);
            }
            // The extra half second and the idle sync give the answer time to reach the main
            // thread before the toast and the list are checked.
            Thread.sleep(500);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                int month = calendar[0].contentVP.getCurrentItem();
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No race this month"));
                // The page for the current month is found with the same modulo-3 lookup as above,
                // and it must neither keep refreshing nor hold any rows.
                assertFalse(calendar[0].pagerAdapter.refreshLayouts.get(month % 3).isRefreshing());
                assertEquals(0, ((ListView) calendar[0].pagerAdapter.refreshLayouts.get(month % 3).findViewById(R.id.list)).getAdapter().getCount());
            });
        }
    }

    /** The race list's news shows the server's articles in its five-column grid, each cell a fifth of the window wide. */
    @Test(timeout = 120000)
    public void raceNewsShowsTheServersArticlesAFifthOfTheWindowWide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the article-list-by-label request returns two articles; every other request
            // returns an empty list.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("article-list-by-label")
                    ? "[{\"article_id\":41,\"title\":\"赛前准备\"},{\"article_id\":42,\"title\":\"补给指南\"}]}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/offline_event");
            Intent intent = shadowOf(app).getNextStartedActivity();
            RaceActivity[] race = new RaceActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    race[0] = Robolectric.buildActivity(RaceActivity.class, intent).setup().get());
            // Polls until the screen's adapter holds the article data, which comes from a separate
            // request after the screen opens.
            for (int i = 0; i < 100 && race[0].adapter.article == null; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(race[0].getWindow().getDecorView());
                RecyclerView list = race[0].mSwipeRefreshLayout.getRootListView(), grid = null;
                // The grid sits inside one of the outer list's rows, so each laid-out row is
                // searched for the nested RecyclerView until one is found.
                for (int i = 0; grid == null && i < list.getChildCount(); i++) {
                    grid = list.getChildAt(i).findViewById(R.id.recyclerview);
                }
                assertEquals(2, grid.getChildCount());
                View cell = grid.getChildAt(1);
                // Five columns across 1080 px make cells 216 px wide; one pixel either way is
                // allowed for rounding, and the failure message shows the measured width.
                assertTrue(cell.getWidth() + "", Math.abs(cell.getWidth() - 1080 / 5) <= 1 && cell.getHeight() > 0);
                assertEquals("补给指南", ((TextView) cell.findViewById(R.id.title)).getText().toString());
            });
        }
    }

    /** The shared top bar's right button stands at the bar's right end while the right-most one is gone: the crew's more opens its settings. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTopBarsRightButtonOpensTheCrewsSettingsByATouch() throws Exception {
        // The crew with id 77 on node 3, and a state for the same crew and node, are stored before
        // the route opens, so the crew screen finds them by the ids in its query string.
        CrewV2 crew = new CrewV2(77);
        crew.setNodeId(3);
        new CrewLocalStore().saveCrew(crew);
        CrewStateV2 state = new CrewStateV2();
        state.crewid = 77;
        state.nodeId = 3;
        state.role = 9;
        new CrewStateStore().pushState(state);
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_v1?crewid=77&nodeid=3");
            Intent crewPage = shadowOf(app).getNextStartedActivity();
            ActivityController<?>[] screen = new ActivityController<?>[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(CrewV1Activity.class, crewPage).setup());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // The button is looked up once here and reused for the layout checks and for the
            // press.
            View more = screen[0].get().findViewById(R.id.btn_top_right);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(screen[0].get().getWindow().getDecorView());
                View back = screen[0].get().findViewById(R.id.btn_top_left);
                assertEquals(View.VISIBLE, more.getVisibility());
                // The right button's right edge meets the window's right edge at 1080 px, and it
                // lies to the right of the back button.
                assertTrue(more.getWidth() > 0 && top(more) >= 0 && left(more) + more.getWidth() == 1080);
                assertTrue(left(more) >= left(back) + back.getWidth());
            });
            Touch.press(more);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SimpleFragmentActivity.class.getName(), opened.getComponent().getClassName());
            // The settings open as a SimpleFragmentActivity that carries the fragment's class in
            // the "fragment" extra.
            assertEquals(CrewSettingFragment.class, opened.getSerializableExtra("fragment"));
            // The controller is kept so the crew screen can be taken through pause, stop and
            // destroy before the server closes.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen[0].pause().stop().destroy());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** A race's comments: the newest two, though answered after the hottest two, stand once each above them. */
    @Test(timeout = 120000)
    public void raceCommentsShowTheNewestOnceAboveTheHottest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> {
                // race/getHotComment feeds the newest list, race/getNewComment the hottest
                for (int i = 0; r.contains("getHotComment") && i < 50 && server.requests.stream().noneMatch(q -> q.contains("race/getNewComment")); i++) {
                    LockSupport.parkNanos(100_000_000L);
                }
                LockSupport.parkNanos(r.contains("getHotComment") ? 800_000_000L : 0L);
                // Comments 1 and 2 come from getHotComment and comments 11 and 12 from
                // getNewComment; any other request gets an empty array.
                return "{\"ret\":\"0\",\"msg\":\"\",\"data\":[" + (r.contains("getHotComment") ? "{\"id\":1,\"content\":\"c1\"},{\"id\":2,\"content\":\"c2\"}"
                        : r.contains("race/getNewComment") ? "{\"id\":11,\"content\":\"c11\"},{\"id\":12,\"content\":\"c12\"}" : "") + "]}";
            });
            TorvaDor.getInstance().startActivity(app, "priradex://activity/marathon_comment_list?raceId=5");
            Intent intent = shadowOf(app).getNextStartedActivity();
            MarathonCommentListActivity[] comments = new MarathonCommentListActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    comments[0] = Robolectric.buildActivity(MarathonCommentListActivity.class, intent).setup().get());
            StringBuilder shown = new StringBuilder();
            // Polls until the adapter's list starts with "c1 ", which can only happen once the
            // late answer has been merged in.
            for (int i = 0; i < 100 && !shown.toString().startsWith("c1 "); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    shown.setLength(0);
                    comments[0].allFragment.adapter.comments.forEach(c -> shown.append(c.content).append(' '));
                });
            }
            // Each comment must appear exactly once, with the late pair placed first, so any
            // duplicate or reordered merge would show up in this string.
            assertEquals("c1 c2 c11 c12 ", shown.toString());
        }
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();


    /** The races open for sign-up: a next page that fails is asked for again by the next pull-up, its races not skipped. */
    @Test(timeout = 120000)
    public void signUpRacesAskAFailedPageAgainOnTheNextPullUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // The handler runs on the server's thread while the test thread reads the list, so a
            // CopyOnWriteArrayList keeps both sides consistent.
            List<String> pages = new CopyOnWriteArrayList<>();
            server.serve(r -> {
                // The page number may follow a "?" or "&" in the query string, or start a line of
                // the request body.
                Matcher page = Pattern.compile("[?&\\n]page=(\\d+)").matcher(r);
                if (!r.contains("/race/getSignUpRace") || !page.find()) {
                    return "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}";
                }
                pages.add(page.group(1));
                // page 2 fails the first time it is asked for
                return pages.size() == 2 ? "{\"ret\":\"-1\",\"msg\":\"busy\"}" : "{\"ret\":\"0\",\"msg\":\"\",\"data\":"
                        + (page.group(1).equals("1") ? "[{\"id\":1,\"cnName\":\"城市马拉松\"},{\"id\":2,\"cnName\":\"山地越野赛\"}]}"
                        : page.group(1).equals("2") ? "[{\"id\":3,\"cnName\":\"环湖半马\"},{\"id\":4,\"cnName\":\"夜跑十公里\"}]}" : "[]}");
            });
            TorvaDor.getInstance().startActivity(app, "priradex://activity/sign_up_event");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(RaceSignUpActivity.class.getName(), intent.getComponent().getClassName());
            RaceSignUpActivity[] races = new RaceSignUpActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    races[0] = Robolectric.buildActivity(RaceSignUpActivity.class, intent).setup().get());
            // Waits for page 1's two races before scrolling, because a pull-up on an empty list
            // would not reach its bottom.
            for (int i = 0; i < 100 && races[0].entities.size() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // pulled up at the list's bottom (page 2 may already be on its way by itself); page 2 fails
            pullUp(races[0]);
            // Waits until page 2 has been requested and the failed load has finished, so the
            // second pull-up is not swallowed by a load still in progress.
            for (int i = 0; i < 100 && (pages.size() < 2 || races[0].mSwipeRefreshLayout.isLoading()); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            pullUp(races[0]);
            for (int i = 0; i < 100 && races[0].entities.size() < 4; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // The recorded requests must be page 1, then page 2, then page 2 again; had the
            // failure moved the list on, the third request would ask for page 3.
            assertEquals("1", pages.get(0));
            assertEquals("2", pages.get(1));
            assertEquals("2", pages.get(2));
            assertEquals(4, races[0].entities.size());
            // Page 2's first race lands at index 2, right after page 1's two races.
            assertEquals("环湖半马", races[0].entities.get(2).cnName);
        }
    }

    /**
     * Lays the screen out first so the list has rows to scroll, then drags it by -400 through the
     * Touch helper to reach the list's bottom.
     */
    private static void pullUp(RaceSignUpActivity races) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Touch.layOut(races.getWindow().getDecorView());
            Touch.drag(races.mSwipeRefreshLayout.getRootListView(), -400);
        });
    }

    /**
     * Returns the view's y position in its window, so views under different parents can be
     * compared.
     */
    private static int top(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[1];
    }

    /**
     * Returns the view's x position in its window.
     */
    private static int left(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[0];
    }

    @Test(timeout = 120000)
    public void raceDetailShowsTheRaceInTheWindowsHeight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the reasonIdGetRace request returns a race; it has two event categories, and
            // every other request returns an empty list.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("reasonIdGetRace")
                    ? "{\"id\":5,\"cnName\":\"北京马拉松\",\"cover\":\"http://127.0.0.1:1/c.png\",\"eventCategories\":[{\"id\":1,\"raceType\":\"全程\"},{\"id\":2,\"raceType\":\"半程\"}]}}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/event_detail?raceId=5");
            Intent intent = shadowOf(app).getNextStartedActivity();
            MarathonRaceDetailActivity[] race = new MarathonRaceDetailActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    race[0] = Robolectric.buildActivity(MarathonRaceDetailActivity.class, intent).setup().get());
            // The detail's scroll view becomes visible once the race has been bound, so its
            // visibility marks that the answer has arrived.
            for (int i = 0; i < 100 && race[0].mScrollView.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View root = race[0].getWindow().getDecorView();
                // The decor view is measured and laid out at exactly 1080 by 1920 px, so the
                // checks below do not depend on the configured screen size.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                assertEquals("北京马拉松", race[0].mTvCnName.getText().toString());
                // the scroll holds the cover, the name and a row per category, with the window's height
                assertTrue(race[0].mScrollView.getHeight() > 1500);
                assertEquals(1080, race[0].iv.getWidth());
                assertTrue(race[0].iv.getHeight() > 0 && race[0].mTvCnName.getHeight() > 0);
                // One row is laid out for each of the two categories in the answer.
                assertEquals(2, race[0].mRvProject.getChildCount());
            });
        }
    }
}
