/*
 * Tests the feed messages screen under Robolectric against a local API server that answers each
 * request by matching its text. Both tests open the screen through openAllMessages, which sends
 * the route through the router and builds the activity from the started intent on the main thread.
 * They then run bounded loops of layout, drawing and idle syncs until the server's rows reach the
 * list. The first test walks tabs 2 and 3 and checks each first row's name and subtitle, then
 * presses the last row it checked; the second long-presses a comment row.
 */
package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;

import co.evterix.feed.activity.FeedDetailActivity;
import co.evterix.middleware.activity.FeedMessageActivity;
import co.evterix.middleware.fragment.msg.MsgListFragment;

/**
 * The feed messages open from their route link; the fans and likes tabs, touched, show a row per message the server
 * sends for their type, with the sender's name and what they did; a touch on the like opens its feed, a long press on a
 * row its delete dialog only.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FeedMessageRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTabsShowTheMessagesSentAndALikeOpensItsFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every reply has ret 0 and an empty msg. Only message-list requests get rows: one
            // with type=3, which carries extra fid 77 for the final press, and one with type=9.
            // The type=3 test comes first, so a request holding both would get the type 3 row. Any
            // other request gets an empty data array.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (!r.contains("/message/list") ? "[]}"
                    : r.contains("type=3") ? "[{\"mid\":1,\"fromuid\":21,\"fromuidNick\":\"阿赞\",\"type\":3,\"dateline\":1700000000000,\"extra\":{\"fid\":77}}]}"
                    : r.contains("type=9") ? "[{\"mid\":2,\"fromuid\":22,\"fromuidNick\":\"阿关\",\"type\":9,\"dateline\":1700000000000,\"extra\":{}}]}"
                    : "[]}"));
            // One-element arrays let the lambdas passed to runOnMainSync write the activity and
            // row that the test thread reads later.
            FeedMessageActivity[] opened = {openAllMessages(app)};
            // Overwritten on each tab pass, so after the loop it holds tab 3's first row, which
            // shows the type 3 message.
            View[] likeRow = new View[1];
            for (int tab = 2; tab <= 3; tab++) {
                Touch.pressLaidOut(opened[0].tabLayout.getTabAt(tab).view);
                // The fragments list is indexed the same way as the tabs, so the page for tab 2 is
                // fragments.get(2).
                RecyclerView list = ((MsgListFragment) opened[0].fragments.get(tab)).swipeRefreshRecyclerView.getRootListView();
                // the pager slides to the tab's page while the frames are drawn, and the page fills from the server
                for (int i = 0; i < 100 && (i < 3 || list.getAdapter().getItemCount() < 1); i++) {
                    // The loop makes at least three passes even if rows already show, and at most
                    // 100, which advances the shadow clock by up to 20 seconds. Moving the clock
                    // lets the pager's animations progress.
                    ShadowSystemClock.advanceBy(Duration.ofMillis(200));
                    InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                    InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                        Touch.layOut(opened[0].getWindow().getDecorView());
                        // A 1080x1920 bitmap matches the configured 360x640dp screen at xxhdpi
                        // (360 x 3 by 640 x 3). Drawing into it runs the draw pass the pager needs
                        // to settle.
                        opened[0].getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
                    });
                    Thread.sleep(100);
                }
                // Tab 2 expects the type 9 sender and tab 3 expects the type 3 sender, each with
                // the words its row must show.
                String[] shown = tab == 2 ? new String[]{"阿关", "关注了你"} : new String[]{"阿赞", "赞了你的动态"};
                // The two tabs' row layouts show their text in different subtitle views.
                int subtitle = tab == 2 ? R.id.tv_subtitle2 : R.id.tv_subtitle;
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    Touch.layOut(opened[0].getWindow().getDecorView());
                    // Also stores the row in likeRow for the press after the loop.
                    View row = likeRow[0] = list.getChildAt(0);
                    assertTrue("no row shows", row != null && Touch.inWindow(row));
                    TextView name = row.findViewById(R.id.tv_title), words = row.findViewById(subtitle);
                    assertTrue(Touch.inWindow(name) && Touch.inWindow(words));
                    assertEquals(shown[0], name.getText().toString());
                    assertEquals(shown[1], words.getText().toString());
                });
            }
            // The pressed row came from the message whose extra held fid 77. Its feed detail start
            // must carry that fid as the string "77".
            Touch.pressLaidOut(likeRow[0]);
            Intent feed = shadowOf(app).getNextStartedActivity();
            assertEquals(FeedDetailActivity.class.getName(), feed.getComponent().getClassName());
            assertEquals("77", feed.getStringExtra("fid"));
        }
    }

    /** A long press on a comment row shows the delete dialog and opens nothing behind it. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLongPressOnARowShowsDeleteAndOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/message/list") && r.contains("type=4")
                    ? "[{\"mid\":3,\"fromuid\":23,\"fromuidNick\":\"阿评\",\"type\":4,\"content\":\"好\",\"dateline\":1700000000000,\"extra\":{\"fid\":78}}]}"
                    : "[]}"));
            FeedMessageActivity[] opened = {openAllMessages(app)};
            // The comments list is page 0, and the responder gives rows only to type=4.
            MsgListFragment comments = (MsgListFragment) opened[0].fragments.get(0);
            // the pager adds its first page as the window is laid out, and the page fills from the server
            for (int i = 0; i < 100 && (comments.swipeRefreshRecyclerView == null
                    || comments.swipeRefreshRecyclerView.getRootListView().getChildCount() < 1); i++) {
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(opened[0].getWindow().getDecorView()));
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // The held press must leave the delete dialog as the latest one, still showing, with
            // no activity start queued behind it.
            Touch.press(comments.swipeRefreshRecyclerView.getRootListView().getChildAt(0), 800);
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    /** Opens the messages screen from its route link, all its tabs. */
    private static FeedMessageActivity openAllMessages(Application app) {
        // The router queues the start on the shadow application, and getNextStartedActivity takes
        // it off that queue.
        TorvaDor.getInstance().startActivity(app, "priradex://feed_message?msg=TYPE_LIST_ALL");
        Intent intent = shadowOf(app).getNextStartedActivity();
        FeedMessageActivity[] opened = new FeedMessageActivity[1];
        // The activity is built and set up on the main thread, as this looper mode requires.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                opened[0] = Robolectric.buildActivity(FeedMessageActivity.class, intent).setup().get());
        return opened[0];
    }
}
