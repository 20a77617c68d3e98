/*
 * Opens a user's page through its route link and drives it under Robolectric against a local API
 * server whose answers each test scripts from the request text. Each test turns the link into an
 * Intent with TorvaDor, reads that intent back from the shadow application, builds UserActivityV2
 * from it on the main thread, and then reads or touches the page's fields and views. Waits are
 * polling loops that sleep on the test thread and idle the main thread between looks. Each loop is
 * bounded by a count or by the two-minute test timeout.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.MainThread;
import app.api.Touch;
import app.core.UserManager;

import co.evterix.app.db.MyInfo;
import co.evterix.feed.viewmodel.ReplyViewModel;
import co.evterix.middleware.activity.user.UserActivityV2;

/**
 * A user's page opens from its route link (through the user-page interceptor) with the routed uid
 * and tab injected, the header bound over its layout and the feed, photo and about pages in the pager.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UserPageRouteTest {

    /**
     * The started intent is read once, right after the start call, so routing must record it with
     * the shadow application synchronously or the next line fails on null.
     */
    @Test(timeout = 120000)
    public void userPageOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/user?uid=4242&tab=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserActivityV2.class.getName(), intent.getComponent().getClassName());

        // In instrumentation looper mode the test body runs off the main thread, so the activity
        // is built and read inside runOnMainSync.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            UserActivityV2 activity = Robolectric.buildActivity(UserActivityV2.class, intent).setup().get();
            assertEquals(4242, activity.uid);
            assertNotNull(activity.headerVH.btn_follow);
            // Three pages and three tabs: the tab strip is expected to match the pager one for
            // one.
            assertEquals(3, activity.viewPager.getAdapter().getCount());
            assertEquals(3, activity.tabLayout.getTabCount());
            assertEquals(1, activity.viewPager.getCurrentItem());
        });
    }
    /**
     * JUnit finds rule fields wherever they sit in the class, so this rule wraps every test in it,
     * including the one above its declaration.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    /** On the runner's own page at 1080x1920, a touch on "edit profile" opens the profile editor. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void ownPageEditProfileOpensTheEditorAtATouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.setUserInfo(MyInfo.getInstance()); // the runner the app keeps signed in (an earlier case may have set another)
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets a success envelope with an empty data array, so nothing the page
            // loads can fill the page or make it fail.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            Intent intent = null;
            // The start is retried every 200 ms until an intent appears; only the test's
            // two-minute timeout bounds this loop.
            while (intent == null) {
                TorvaDor.getInstance().startActivity(app, "priradex://activity/user");
                intent = shadowOf(app).getNextStartedActivity();
                Thread.sleep(intent == null ? 200 : 0);
            }
            // Copied to an effectively final local because the lambda below cannot capture the
            // reassigned intent.
            Intent started = intent;
            // A one-slot array carries the built activity out of the main-thread lambda.
            UserActivityV2[] page = new UserActivityV2[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    page[0] = Robolectric.buildActivity(UserActivityV2.class, started).setup().get());
            // Drains the work that creation posted to the main thread before the header is read.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // Each call pops one recorded start, so this empty loop empties the queue, and the
            // poll after the touch then sees only the start the touch caused.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // earlier screens' starts
            }
            View edit = page[0].headerVH.layout_edit_profile;
            // The edit control must be visible on one's own page, or the press below would reach
            // nothing.
            assertEquals(View.VISIBLE, edit.getVisibility());
            Touch.pressLaidOut(edit);
            Intent next = null;
            // Polls up to 50 times at 100 ms, about five seconds; if no start arrives, next stays
            // null and the assertion fails.
            for (int i = 0; i < 50 && next == null; i++) {
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(next == null ? 100 : 0);
            }
            assertEquals("co.evterix.middleware.activity.account.ProfileEditActivity", next.getComponent().getClassName());
        }
    }

    /**
     * Another runner's page at 1080x1920 after a failed first load of its feeds: a drag up the tabs takes the header away
     * under the tabs, the compact name and follow row shows, and the feed list with its retry button lies in the
     * window; a touch on retry fills the list, whose first row shows in the window.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void otherRunnersPageHeaderGivesItsFeedsTheWindowOnADrag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.setUserInfo(MyInfo.getInstance());
        AtomicBoolean failed = new AtomicBoolean();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> {
                // compareAndSet flips only once, on the first timeline request, so only that load
                // gets the unparseable body and every later one, the retry included, succeeds.
                if (r.contains("/timeline/user") && failed.compareAndSet(false, true)) {
                    return "not json"; // the first load of the feeds fails
                }
                // The timeline answers the ids 101 and 102, and the bulk call fills those ids with
                // memos and owner uid 2002, the uid in the link. Any other path gets an empty
                // array.
                return "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/timeline/user") ? "[{\"fid\":101},{\"fid\":102}]"
                        : r.contains("/feed/feedListBulk") ? "[{\"fid\":101,\"memo\":\"一\",\"user\":{\"uid\":2002}},"
                        + "{\"fid\":102,\"memo\":\"二\",\"user\":{\"uid\":2002}}]" : "[]") + "}";
            });
            TorvaDor.getInstance().startActivity(app, "priradex://activity/user?uid=2002");
            Intent intent = shadowOf(app).getNextStartedActivity();
            UserActivityV2[] page = new UserActivityV2[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    page[0] = Robolectric.buildActivity(UserActivityV2.class, intent).setup().get());
            View[] retry = new View[1];
            // Polls up to 100 times, about ten seconds. Each round it looks the retry button up
            // afresh through the decor view, until the button exists and is shown; the idle
            // between looks lets the failed load's callback build it.
            for (int i = 0; i < 100 && (retry[0] == null || !retry[0].isShown()); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                retry[0] = page[0].getWindow().getDecorView().findViewById(co.evterix.feed.R.id.btn_retry);
            }
            RecyclerView list = page[0].feedFragment.getRecyclerView();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Lays the window out before the drag so the tabs have a position to drag from,
                // and again after it so the assertions read the moved layout.
                Touch.layOut(list.getRootView());
                // At xxhdpi, 3 px per dp, 360x640 dp is 1080x1920 px, so 1800 px upward covers all
                // but 120 px of the window's height.
                Touch.drag(page[0].tabLayout, -1800); // the tabs from the window's foot to its top
                Touch.layOut(list.getRootView());
                assertEquals(View.VISIBLE, page[0].layout_info_small.getVisibility());
                assertTrue(Touch.inWindow(page[0].btn_follow_small));
                // The message carries the list's height, to tell a list squeezed to nothing apart
                // from one placed off screen.
                assertTrue("list " + list.getHeight() + " high", Touch.inWindow(list));
                assertTrue(Touch.inWindow(retry[0]));
            });
            // Pressed from the test thread, after the main-thread block above has laid the button
            // out.
            Touch.press(retry[0]);
            // Waits up to about ten seconds for both feeds from the reload to reach the adapter.
            for (int i = 0; i < 100 && page[0].feedFragment.getFeedAdapter().getData().size() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(list.getRootView());
                // Adapter positions count header views first, so the first feed row sits at the
                // header count; with no holder at that position the lookup yields null and the
                // test fails.
                View first = list.findViewHolderForAdapterPosition(page[0].feedFragment.getFeedAdapter().getHeaderLayoutCount()).itemView;
                assertTrue("first row " + first.getHeight() + " high", Touch.inWindow(first));
            });
        }
    }

    /**
     * Another runner's page whose server holds five feeds, 105 down to 101, two a page after the lastFid it is sent:
     * drags up the list reach its foot, each next page starts after the last feed shown, and every feed shows once.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anotherRunnersFeedsPageOnFromTheLastFeedShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.setUserInfo(MyInfo.getInstance());
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> {
                StringBuilder data = new StringBuilder();
                // lastFid chooses the page. The fids pattern admits % and C because the bulk
                // call's commas may arrive URL-encoded as %2C.
                Matcher last = Pattern.compile("lastFid=(\\d+)").matcher(r);
                Matcher fids = Pattern.compile("fids=([0-9%C,]+)").matcher(r);
                if (r.contains("/timeline/user") && last.find()) {
                    // A lastFid of 0 asks for the first page and is read as "after 106", so that
                    // page starts at 105.
                    long after = Long.parseLong(last.group(1)) == 0 ? 106 : Long.parseLong(last.group(1));
                    // Two ids per page, never below 101. lastFid 0 gives 105,104; lastFid 104
                    // gives 103,102; lastFid 102 gives 101 alone, since max(101, 100) is 101;
                    // lastFid 101 gives an empty page, the list's end.
                    for (long fid = after - 1; fid >= Math.max(101, after - 2); fid--) {
                        data.append(data.length() > 0 ? "," : "").append("{\"fid\":").append(fid).append('}');
                    }
                } else if (r.contains("/feed/feedListBulk") && fids.find()) {
                    // Decodes the encoded commas before splitting, so "103%2C102" yields the ids
                    // 103 and 102.
                    for (String fid : fids.group(1).replace("%2C", ",").split(",")) {
                        data.append(data.length() > 0 ? "," : "").append("{\"fid\":").append(fid)
                                .append(",\"memo\":\"动态").append(fid).append("\",\"user\":{\"uid\":2002}}");
                    }
                }
                // A request that matches neither branch gets an empty data array.
                return "{\"ret\":\"0\",\"msg\":\"\",\"data\":[" + data + "]}";
            });
            TorvaDor.getInstance().startActivity(app, "priradex://activity/user?uid=2002");
            Intent intent = shadowOf(app).getNextStartedActivity();
            UserActivityV2[] page = new UserActivityV2[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    page[0] = Robolectric.buildActivity(UserActivityV2.class, intent).setup().get());
            // Waits up to about ten seconds for the first page to reach the adapter.
            for (int i = 0; i < 100 && page[0].feedFragment.getFeedAdapter().getData().isEmpty(); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            RecyclerView list = page[0].feedFragment.getRecyclerView();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(list.getRootView());
                Touch.drag(page[0].tabLayout, -1800); // the header away, the list in the window
            });
            List<Long> shown = new ArrayList<>();
            // Up to 60 rounds 200 ms apart, about twelve seconds. Each round lays out, drags the
            // list 1200 px up toward its foot, then rereads the whole adapter, so shown is the
            // current list and not a running tally.
            for (int i = 0; i < 60 && shown.size() < 5; i++) {
                Thread.sleep(200);
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    Touch.layOut(list.getRootView());
                    Touch.drag(list, -1200);
                    shown.clear();
                    for (Object feed : page[0].feedFragment.getFeedAdapter().getData()) {
                        shown.add(((co.evterix.app.domain.Feed) feed).fid);
                    }
                });
            }
            // Comparing the exact list checks the order, and that no page repeated or skipped a
            // feed.
            assertEquals(Arrays.asList(105L, 104L, 103L, 102L, 101L), shown);
        }
    }

    /** A comment posted on another runner's last feed while its row is below the window: scrolled to, the row counts it. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCommentOnAFeedBelowTheWindowCountsInItsRowScrolledTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.setUserInfo(MyInfo.getInstance());
        StringBuilder fids = new StringBuilder();
        StringBuilder feeds = new StringBuilder();
        // Eight feeds, 108 down to 101, each with three comments: fids holds the timeline's ids
        // and feeds holds the bulk call's full items.
        for (int fid = 108; fid >= 101; fid--) {
            fids.append(fids.length() > 0 ? "," : "").append("{\"fid\":").append(fid).append('}');
            feeds.append(feeds.length() > 0 ? "," : "").append("{\"fid\":").append(fid)
                    .append(",\"memo\":\"动态\",\"restotal\":3,\"user\":{\"uid\":2002}}");
        }
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the first timeline request, lastFid=0, gets all eight ids, so any later page is
            // empty and the list stops at eight. The comment post answers with a single comment
            // object.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/timeline/user") && r.contains("lastFid=0") ? "[" + fids + "]"
                    : r.contains("/feed/feedListBulk") ? "[" + feeds + "]"
                    : r.contains("feed/comment/post") ? "{\"id\":7,\"content\":\"好\"}" : "[]") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/user?uid=2002");
            Intent intent = shadowOf(app).getNextStartedActivity();
            UserActivityV2[] page = new UserActivityV2[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    page[0] = Robolectric.buildActivity(UserActivityV2.class, intent).setup().get());
            // Waits until all eight feeds are in the adapter.
            MainThread.waitFor(() -> page[0].feedFragment.getFeedAdapter().getData().size() == 8);
            // Posts on feed 101 through a fresh ReplyViewModel, not through any view of the page.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> new ReplyViewModel().postComment(101, "好"));
            // Feed 101 is the eighth item, at index 7 (108 is at 0), and the wait ends when its
            // count leaves 3.
            MainThread.waitFor(() -> page[0].feedFragment.getFeedAdapter().getData().get(7).getRestotal() != 3);
            RecyclerView list = page[0].feedFragment.getRecyclerView();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(list.getRootView());
                Touch.drag(page[0].tabLayout, -1800); // the header away, the list in the window
                // Six drags of 1200 px move the list's foot, and with it the last row, into the
                // window.
                for (int i = 0; i < 6; i++) {
                    Touch.layOut(list.getRootView());
                    Touch.drag(list, -1200);
                }
                Touch.layOut(list.getRootView());
                // Header count plus 7 is the adapter position of the last feed row, feed 101.
                View last = list.findViewHolderForAdapterPosition(page[0].feedFragment.getFeedAdapter().getHeaderLayoutCount() + 7).itemView;
                // Three comments from the server plus the one posted read as 4.
                assertEquals("4", ((TextView) last.findViewById(co.evterix.feed.R.id.tv_feed_comment_count)).getText().toString());
            });
        }
    }
}
