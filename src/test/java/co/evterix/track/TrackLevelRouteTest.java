/*
 * Exercises the track screens under Robolectric against a LocalApiServer that answers each request
 * from its text. It matches path fragments such as /level/list, /track/detail or
 * /track/levelTrackInfo and gives a small default body to anything else. Each test opens a screen
 * by its route and builds the activity on the main thread. It then polls, sleeping, waiting for
 * idle and reading views, until the server's data reaches the views. Only then does it lay out the
 * window at a fixed pixel size and assert on heights, positions, dialogs or the intent a touch
 * starts. The KeyValueStore guide flags, the FreshApp rule and the top, bottom, drag and frames
 * helpers are shared across the tests.
 */
package co.evterix.track;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import com.torvador.TorvaDor;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import app.util.KeyValueStore;
import co.evterix.app.widget.CustomViewPager;
import co.evterix.track.adapter.ScenesCardPagerAdapter;
import co.evterix.track.adapter.ScenesClassicAdapter;
import co.evterix.track.dialog.TrackIntroduceDialog;
import co.evterix.track.dialog.TrackRankRuleDialog;
import co.evterix.track.mvvm.view.activity.TrackDetailActivity;
import co.evterix.track.mvvm.view.activity.TrackLevelActivity;
import co.evterix.track.mvvm.view.activity.TrackSelectLevelActivity;
import co.evterix.track.mvvm.view.activity.TrackUserInfoActivity;
import co.evterix.track.mvvm.view.fragment.ClassicLevelListFragment;
import co.evterix.track.mvvm.view.fragment.ScenesClassicFragment;
import co.evterix.track.mvvm.view.fragment.TrackRankFragment;

/**
 * The track level list opens from its route link with its pager of scene pages and the classic scenes bound; the
 * levels the server sends fill the grid and the carousel on screen, and a tapped level opens. A track's detail shows
 * the server's tasks in its pager under the pull-to-refresh, and a runner's track info the levels sent with room.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TrackLevelRouteTest {

    @Test(timeout = 120000)
    public void trackLevelListOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/track_level_list");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TrackLevelActivity.class.getName(), intent.getComponent().getClassName());

        // A one-slot array carries the activity out of the lambda, which cannot assign a local
        // variable.
        TrackLevelActivity[] holder = new TrackLevelActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(TrackLevelActivity.class, intent).setup().get());
        // Waiting for idle lets posted work, such as the pager's fragment transactions, finish
        // before the pages are inspected.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            TrackLevelActivity activity = holder[0];
            CustomViewPager pager = activity.findViewById(R.id.viewpager);
            assertEquals(2, pager.getAdapter().getCount());
            assertTrue(activity.mAdapter == pager.getAdapter());
            // getView() of page 0 is non-null only once that fragment's view has been created,
            // which the idle wait above allows.
            View page = activity.mAdapter.getItem(0).getView();
            assertNotNull(page);
            RecyclerView classic = page.findViewById(R.id.rv_track_classic);
            assertTrue(classic.getAdapter() instanceof ScenesClassicAdapter);
            ViewPager cards = page.findViewById(R.id.viewPager);
            assertTrue(cards.getAdapter() instanceof ScenesCardPagerAdapter);
        });
    }

    @Test(timeout = 120000)
    public void trackDetailShowsTheServersTasksWithRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A template for one task JSON; String.format fills %d with the task id, giving tasks 1
        // and 2.
        String task = "{\"taskId\":%d,\"taskType\":1,\"isOutDoor\":1,\"taskName\":\"Task\",\"points\":5,\"jumpUrl\":\"\"}";
        try (LocalApiServer server = new LocalApiServer()) {
            // A request whose text lacks /track/detail gets an empty rankList; the detail request
            // gets track 3 with the two tasks.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (!r.contains("/track/detail") ? "{\"rankList\":[]}"
                    : "{\"trackId\":3,\"levelId\":1,\"trackTitle\":\"Lake\",\"runBgImg\":\"\",\"isLevelUnLock\":1,\"isTrackUnLock\":1,"
                    + "\"trackTasks\":[" + String.format(task, 1) + "," + String.format(task, 2) + "]}") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/speed_track_detail?track_id=3");
            Intent intent = shadowOf(app).getNextStartedActivity();
            TrackDetailActivity[] holder = new TrackDetailActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(TrackDetailActivity.class, intent).setup().get());
            RecyclerView[] tasks = new RecyclerView[1];
            // Polls for at most 100 rounds of 100 ms, about 10 s. It looks up rv_task again each
            // round, because the view and its adapter may not exist yet, and it stops once the
            // adapter reports exactly 2 items.
            for (int i = 0; i < 100 && (tasks[0] == null || tasks[0].getAdapter() == null || tasks[0].getAdapter().getItemCount() != 2); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> tasks[0] = holder[0].findViewById(R.id.rv_task));
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View content = holder[0].findViewById(android.R.id.content);
                // Measuring and laying out the content at exactly 1080×1920 px gives real heights
                // to compare.
                content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                content.layout(0, 0, 1080, 1920);
                // More than 1000 of the 1920 px shows that the pull-to-refresh layout and the
                // pager fill most of the screen instead of collapsing.
                assertTrue(holder[0].findViewById(R.id.swipe_layout).getHeight() > 1000);
                assertTrue(holder[0].findViewById(R.id.viewpager).getHeight() > 1000);
                assertEquals(2, tasks[0].getChildCount());
                // A non-zero height for the second row shows the list had room to lay out both
                // tasks.
                assertTrue(tasks[0].getChildAt(1).getHeight() > 0);
                // The activity is finished inside the try block, while the server is still open.
                holder[0].finish();
            });
        }
    }

    /** The user's track info opens from its route link and its levels page shows the server's three levels with room. */
    @Test(timeout = 120000)
    public void userTrackInfoShowsTheServersLevelsWithRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String level = "{\"levelId\":%d,\"levelTitle\":\"L\",\"levelStatus\":1,\"type\":1,\"isLevelUnLock\":1,\"levelStoryImg\":\"\",\"levelStoryDesc\":\"\"}";
        // the answer waits until the screen is shown, as over a real network, and doesn't race its start
        CountDownLatch shown = new CountDownLatch(1);
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> {
                // Each answer blocks on the latch, which is counted down only after the activity
                // has been set up.
                LocalApiServer.hold(shown);
                return "{\"ret\":\"0\",\"msg\":\"\",\"data\":{\"allPoints\":9,\"activityList\":[],\"levelList\":["
                    + String.format(level, 1) + "," + String.format(level, 2) + "," + String.format(level, 3) + "]}}";
            });
            TorvaDor.getInstance().startActivity(app, "priradex://TrackUserInfoActivity");
            Intent intent = shadowOf(app).getNextStartedActivity();
            TrackUserInfoActivity[] holder = new TrackUserInfoActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(TrackUserInfoActivity.class, intent).setup().get());
            shown.countDown();
            RecyclerView[] levels = new RecyclerView[1];
            // Stops once the found list holds at least three items, or after 100 rounds of 100 ms.
            for (int i = 0; i < 100 && (levels[0] == null || levels[0].getAdapter().getItemCount() < 3); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                // Searches every fragment for a ClassicLevelListFragment that has a view; if
                // several match, the last one's list is kept.
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> holder[0].getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof ClassicLevelListFragment && f.getView() != null)
                        .forEach(f -> levels[0] = f.getView().findViewById(R.id.rv_track_classic)));
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View content = holder[0].findViewById(android.R.id.content);
                content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                content.layout(0, 0, 1080, 1920);
                assertTrue(levels[0].getHeight() > 0);
                assertTrue(levels[0].getChildCount() >= 3);
                // The third child having height shows all three levels got room on the 1080×1920
                // layout.
                assertTrue(levels[0].getChildAt(2).getHeight() > 0);
                holder[0].finish();
            });
        }
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theLevelsSentFillTheGridAndCarouselOnScreenAndATappedLevelOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the level list request gets data: levels 11 and 12. Every other request gets an
            // empty object.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/level/list")
                    ? "[{\"levelId\":11,\"levelTitle\":\"一\"},{\"levelId\":12,\"levelTitle\":\"二\"}]" : "{}") + "}");
            TrackLevelActivity levels = levelList();
            View page = levels.mAdapter.getItem(0).getView();
            RecyclerView grid = page.findViewById(R.id.rv_track_classic);
            // Waits, at most 10 s, until the classic grid has laid out a child for each of the two
            // levels.
            for (int i = 0; i < 100 && grid.getChildCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                ViewPager cards = page.findViewById(R.id.viewPager);
                assertEquals(2, cards.getChildCount());
                // The carousel's top must be above the page's bottom, so it starts on screen
                // rather than below it.
                assertTrue(grid.getChildAt(1).getHeight() > 0 && cards.getHeight() > 0 && cards.getTop() < page.getHeight());
                // Tapping the second grid item should open the select-level screen for the second
                // level sent, 12.
                grid.getChildAt(1).performClick();
                Intent level = shadowOf(app).getNextStartedActivity();
                assertEquals(TrackSelectLevelActivity.class.getName(), level.getComponent().getClassName());
                // The default 0 can never equal 12, so a missing extra fails the test.
                assertEquals(12, level.getIntExtra("level_id", 0));
            });
        }
    }
    /**
     * With four levels the page scrolls: a runner closes the first-open guide, drags the page up to the carousel, which
     * keeps its full 240dp, and a touch on its card opens that level.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theGuideClosesAndTheFullCarouselOfFourLevelsIsReachedAndOpensByTouch() throws Exception {
        // This flag is set false here and the loop below waits for the guide to become visible;
        // the refresh test sets it true and never waits for the guide.
        KeyValueStore.getInstance().putBoolean("track_level_guide", false);
        Application app = RuntimeEnvironment.getApplication();
        // Each level gets two numbers: its id, 21 to 24, and a title suffix, 1 to 4.
        String level = "{\"levelId\":%d,\"levelTitle\":\"L%d\",\"levelStatus\":1,\"type\":1}";
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/level/list") ? "["
                    + String.format(level, 21, 1) + "," + String.format(level, 22, 2) + "," + String.format(level, 23, 3) + ","
                    + String.format(level, 24, 4) + "]" : "{}") + "}");
            TrackLevelActivity levels = levelList();
            View page = levels.mAdapter.getItem(0).getView();
            RecyclerView grid = page.findViewById(R.id.rv_track_classic);
            View guide = levels.findViewById(R.id.view_guide);
            // Waits until all four levels are in the grid and the guide overlay is visible.
            for (int i = 0; i < 100 && (grid.getChildCount() < 4 || guide.getVisibility() != View.VISIBLE); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            View root = levels.getWindow().getDecorView();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(root));
            Touch.press(levels.findViewById(R.id.iv_iknow));
            assertEquals(View.GONE, guide.getVisibility());

            ViewPager cards = page.findViewById(R.id.viewPager);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(root));
            // The carousel's 240 dp at the xxhdpi factor of 3 is 720 px.
            assertEquals(720, cards.getHeight());
            // Drags the page up 600 px at most five times, stopping as soon as the carousel's
            // bottom is within the page's bottom.
            for (int i = 0; i < 5 && bottom(cards) > bottom(page); i++) {
                drag(page, 600);
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    assertTrue(top(cards) >= top(page) && bottom(cards) <= bottom(page)));
            // The carousel shows its first card, so the touch should open the first level sent,
            // 21.
            Touch.press(cards);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(TrackSelectLevelActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(21, opened.getIntExtra("level_id", 0));
        }
    }

    /** A track whose rank is empty: the rank tab opens by a touch and shows the rank's rule, which opens by a touch. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anEmptyRankShowsItsRuleThatOpensByTouch() throws Exception {
        // Set false so the detail guide shows; the loop below waits for it.
        KeyValueStore.getInstance().putBoolean("track_detail_guide", false);
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Both the rank list and the track's task list come back empty, which brings up the
            // empty rank with its rule.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (!r.contains("/track/detail") ? "{\"rankList\":[]}"
                    : "{\"trackId\":4,\"levelId\":1,\"trackTitle\":\"Hill\",\"runBgImg\":\"\",\"isLevelUnLock\":1,\"isTrackUnLock\":1,"
                    + "\"trackTasks\":[]}") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/speed_track_detail?track_id=4");
            Intent intent = shadowOf(app).getNextStartedActivity();
            TrackDetailActivity[] holder = new TrackDetailActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(TrackDetailActivity.class, intent).setup().get());
            View guide = holder[0].findViewById(R.id.view_guide);
            // Waits at most 10 s for the guide overlay to appear after the detail loads.
            for (int i = 0; i < 100 && guide.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            View root = holder[0].getWindow().getDecorView();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(root));
            Touch.press(holder[0].findViewById(R.id.iv_iknow));
            assertEquals(View.GONE, guide.getVisibility());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(root));
            // Touching the rank tab should move the pager to its second page, index 1.
            Touch.press(holder[0].findViewById(R.id.tv_track_rank));
            CustomViewPager pager = holder[0].findViewById(R.id.viewpager);
            assertEquals(1, pager.getCurrentItem());
            // requireView throws if the rank fragment has no view yet; get() throws if no rank
            // fragment exists.
            View page = holder[0].getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TrackRankFragment)
                    .findFirst().get().requireView();
            // the empty rank shows its rule once the server's answer is in
            waitFor(() -> page.findViewById(R.id.tv_rank_rule) != null);
            // The rule's view exists but may still be sliding or unmeasured; the frames settle it
            // before its position is read.
            frames(root);
            View rule = page.findViewById(R.id.tv_rank_rule);
            // the page scrolls up under the tabs as the runner draws it up, until the rule shows
            View swipe = holder[0].findViewById(R.id.swipe_layout);
            // At most three 400 px drags, stopping once the rule's bottom is inside the
            // pull-to-refresh layout.
            for (int i = 0; i < 3 && bottom(rule) > bottom(swipe); i++) {
                drag(pager, 400);
            }
            Touch.press(rule);
            // The latest dialog must be the rule dialog, and it must be showing, not merely
            // created.
            assertTrue(ShadowDialog.getLatestDialog() instanceof TrackRankRuleDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The dialog is dismissed before the activity is finished, both on the main
                // thread.
                ShadowDialog.getLatestDialog().dismiss();
                holder[0].finish();
            });
        }
    }

    /** A locked scene's lock tells the stars it needs; once a pull to refresh puts another locked scene in its card, that one's. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLockedScenesLockTellsItsOwnStarsAfterARefresh() throws Exception {
        // Set true here, opposite to the tests that wait for the level guide to show.
        KeyValueStore.getInstance().putBoolean("track_level_guide", true);
        // The server lambda reads this counter on every answer, so changing it changes the next
        // response. The level id 30 + stars makes the refreshed scene a different level: 35, then
        // 38.
        AtomicInteger stars = new AtomicInteger(5);
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/level/list") ? "[{\"levelId\":" + (30 + stars.get())
                    + ",\"levelTitle\":\"L\",\"levelStatus\":0,\"type\":2,\"unlockStar\":" + stars.get() + "}]" : "{}") + "}");
            TrackLevelActivity levels = levelList();
            // the lock of the scene's card in the carousel
            View card = levels.mAdapter.getItem(0).requireView().findViewById(R.id.viewPager);
            // Waits until the carousel card's lock is inflated and visible; the null check comes
            // first, so the lookup does not throw.
            waitFor(() -> card.findViewById(R.id.layout_lock) != null && card.findViewById(R.id.layout_lock).getVisibility() == View.VISIBLE);
            Touch.pressLaidOut(card.findViewById(R.id.layout_lock));
            // The dialog text must carry the 5 stars from the first answer.
            assertEquals("需要 5 颗星来解锁此场景", content(ShadowDialog.getLatestDialog()));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> ShadowDialog.getLatestDialog().dismiss());

            // The counter changes before the refresh, so the refreshed request gets a level
            // needing 8 stars.
            stars.set(8);
            // what a pull to refresh calls once its spinner has settled (Robolectric runs no view animation)
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> ((ScenesClassicFragment) levels.mAdapter.getItem(0)).onRefresh());
            // Waits for the card's star count to show 8, which proves the refreshed answer reached
            // the card.
            waitFor(() -> ((TextView) card.findViewById(R.id.tv_unlock_star_num)).getText().toString().contains("8"));
            Touch.pressLaidOut(card.findViewById(R.id.layout_lock));
            assertEquals("需要 8 颗星来解锁此场景", content(ShadowDialog.getLatestDialog()));
        }
    }

    /** A level's story opens by a touch and is still open over the screen made again, as on a turn of the phone. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theLevelsStoryStaysOpenWhenTheScreenIsMadeAgain() throws Exception {
        // Set true here, before the select-level screen opens.
        KeyValueStore.getInstance().putBoolean("track_select_guide", true);
        Application app = RuntimeEnvironment.getApplication();
        // Two track entries built from one template; only the id, 1 or 2, differs.
        String track = "{\"trackId\":%d,\"trackTitle\":\"T\",\"unlockStar\":0,\"hasVailablePoints\":false,\"isLastChallengeTrack\":0}";
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the levelTrackInfo request gets level 7 with the story text "Lake story"; any
            // other request gets an empty object.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (!r.contains("/track/levelTrackInfo") ? "{}"
                    : "{\"levelId\":7,\"levelTitle\":\"L\",\"levelStatus\":1,\"type\":1,\"isLevelUnLock\":1,\"levelStoryImg\":\"\","
                    + "\"levelStoryDesc\":\"Lake story\",\"trackInfos\":[" + String.format(track, 1) + "," + String.format(track, 2) + "]}") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/speed_track_select?level_id=7");
            Intent intent = shadowOf(app).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            ActivityController<TrackSelectLevelActivity>[] screen = new ActivityController[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(TrackSelectLevelActivity.class, intent).setup());
            // Polls until the story link is visible, meaning the level's answer has been bound.
            waitFor(() -> screen[0].get().findViewById(R.id.tv_story_introduce).getVisibility() == View.VISIBLE);
            Touch.pressLaidOut(screen[0].get().findViewById(R.id.tv_story_introduce));
            // recreate() destroys the activity and builds a new one in its place, as a
            // configuration change does; screen[0].get() then returns the new instance.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen[0].recreate());
            // Passes only when the fragment manager of the new activity holds a showing
            // TrackIntroduceDialog whose detail text still contains the story.
            waitFor(() -> screen[0].get().getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof TrackIntroduceDialog && ((DialogFragment) f).getDialog().isShowing()
                            && ((TextView) f.requireView().findViewById(R.id.tv_detail)).getText().toString().contains("Lake story")));
        }
    }

    /** The level list, opened by its route link, once its first answer is in. */
    private static TrackLevelActivity levelList() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call starts the route again and pops the newest started intent, so it must run
        // before anything else is started.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/track_level_list");
        Intent intent = shadowOf(app).getNextStartedActivity();
        TrackLevelActivity[] holder = new TrackLevelActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(TrackLevelActivity.class, intent).setup().get());
        // The idle wait lets the page fragments create their views, which the callers read
        // straight away.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return holder[0];
    }

    private static String content(android.app.Dialog dialog) {
        // Reads tv_content inside the dialog; it throws if the dialog has no such TextView.
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    private static int top(View view) {
        int[] xy = new int[2];
        // getLocationInWindow fills x then y, so index 1 is the view's top in window pixels.
        view.getLocationInWindow(xy);
        return xy[1];
    }

    private static int bottom(View view) {
        // The bottom is the window-relative top plus the current height; both move as the page
        // scrolls.
        return top(view) + view.getHeight();
    }

    /** A finger drawn up the view's middle by the given pixels, in steps, then lifted. */
    private static void drag(View view, int up) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // Events go to the root view, so they pass through the parents' touch interception, as
            // a real finger's do.
            View root = view.getRootView();
            float x = root.getWidth() / 2f;
            // The press starts three quarters of the way down the view and at the root's
            // horizontal middle, so an upward drag has room within the view.
            float y = top(view) + view.getHeight() * 3 / 4f;
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                // Ten moves 16 ms apart each step up by a tenth of the distance: with up = 600,
                // that is 60 px per move, ending 600 px above the start.
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x, y - up * step / 10f, 0));
            }
            // the finger rests before it lifts, so the page stops where it was drawn to
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, x, y - up, 0));
            // The lift comes 10 ms after the rest, at the same point, so the lift itself adds no
            // velocity.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 410, MotionEvent.ACTION_UP, x, y - up, 0));
        });
        // Frames run after the drag, so any scroll it started comes to rest before the callers
        // measure.
        frames(view.getRootView());
    }

    /** Half a second of frames: the time passes and the window is drawn, so what scrolls or slides comes to rest. */
    private static void frames(View root) {
        // Each of the three rounds advances the clock 200 ms, runs the queued work, then lays out
        // and draws. Drawing is where scrolling views step their scrollers forward.
        for (int frame = 0; frame < 3; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(root);
                // A fresh 1080×1920 bitmap matches the screen size of the qualified tests; the
                // pixels drawn are never read.
                root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            });
        }
        // A last layout after the final round leaves positions up to date for the caller's next
        // measurements.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(root));
    }
}
