/*
 * Opens the message list through its route after saving PushDB rows for uid 7, then works it by
 * touch. One test checks that the type and adapter are bound and that rows are laid out. Others
 * check that Clear, once confirmed, empties the list and the stored messages, and that a row opens
 * its feed. The last two check the unread list's last row, which loads the read messages and stays
 * while older ones remain. Tests without the FreshApp rule's reset call PushCache.clearAll
 * themselves, except the Clear test, which empties the store through the screen.
 */
package co.evterix.app.activity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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

import java.util.ArrayList;
import java.util.function.IntUnaryOperator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.Touch;
import app.vip.prefs.PushCache;
import co.evterix.app.R;
import co.evterix.app.domain.PushDB;
import co.evterix.feed.activity.FeedDetailActivity;

/**
 * The message list opens from its route link with its type injected and its list bound, the messages kept a row each;
 * a touch on Clear in its toolbar, confirmed, empties the list and the kept messages; a touch on a message row opens
 * its feed, and on the unread list's last row loads the read ones too, that row staying while older ones remain.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MsgListRouteTest {

    @Test(timeout = 120000)
    public void messageListOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // Two messages, msgids 41 and 42, both for uid 7.
        for (int i = 0; i < 2; i++) {
            PushDB push = new PushDB();
            push.msgid = 41 + i;
            push.uid = 7;
            push.memo = "评论" + i;
            PushDB.getDb().save(push);
        }
        TorvaDor.getInstance().startActivity(app, "priradex://activity/msg_list?msg=TYPE_LIST_ALL");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), intent.getComponent().getClassName());

        MsgListActivity[] opened = new MsgListActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            MsgListActivity activity = opened[0] = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get();
            // The route's msg parameter must arrive in mMsgType.
            assertEquals("TYPE_LIST_ALL", activity.mMsgType);
            assertSame(activity.adapter, activity.recyclerView.getAdapter());
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            RecyclerView list = opened[0].recyclerView;
            assertEquals(2, list.getChildCount());
            // Both rows must be laid out with height, the second starting at or below the first's
            // bottom.
            assertTrue(list.getChildAt(0).getHeight() > 0 && list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
        });
        new PushCache().clearAll();
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void clearInTheToolbarEmptiesTheList() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 2; i++) {
            PushDB push = new PushDB();
            push.msgid = 51 + i;
            push.uid = 7;
            push.memo = "点赞" + i;
            PushDB.getDb().save(push);
        }
        TorvaDor.getInstance().startActivity(app, "priradex://activity/msg_list?msg=TYPE_LIST_ALL");
        Intent intent = shadowOf(app).getNextStartedActivity();
        MsgListActivity[] opened = new MsgListActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                opened[0] = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals(2, opened[0].adapter.getItemCount());
            ArrayList<View> clear = new ArrayList<>();
            // Clear is found by its string resource among the toolbar's views; there must be
            // exactly one.
            opened[0].getToolbar().findViewsWithText(clear, app.getString(R.string.clear), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, clear.size());
            Touch.tap(clear.get(0));
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        // The latest dialog is the confirmation; only its positive button clears.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.tap(confirm.getActionButton(DialogAction.POSITIVE)));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals(0, opened[0].adapter.getItemCount());
            // The stored messages must be gone as well, not only the adapter's rows.
            assertEquals(0, new PushCache().countAll());
        });
    }

    @Test(timeout = 120000)
    public void aTouchOnAMessageRowOpensItsFeed() {
        Application app = RuntimeEnvironment.getApplication();
        PushDB push = new PushDB();
        push.msgid = 61;
        push.uid = 7;
        // The message's fid 9 must reach the feed screen as the string extra "9".
        push.fid = 9;
        push.memo = "评论";
        PushDB.getDb().save(push);
        MsgListActivity activity = open("TYPE_LIST_ALL");
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // Layout first gives the row bounds for the tap.
            Touch.layOut(activity.getWindow().getDecorView());
            Touch.tap(activity.recyclerView.getChildAt(0));
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        Intent feed = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("9", feed.getStringExtra("fid"));
        new PushCache().clearAll();
    }

    @Test(timeout = 120000)
    public void aTouchOnTheUnreadListsLastRowLoadsTheReadMessagesToo() {
        // Messages 71 to 74, read i % 2 (0, 1, 0, 1): two unread plus the last row make 3 rows.
        // After the touch all 4 are listed and position 3 has view type 0.
        MsgListActivity activity = touchUnreadListsLastRow(4, 71, i -> i % 2, 3);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals(4, activity.adapter.getItemCount());
            assertEquals(0, activity.adapter.getItemViewType(3));
        });
        new PushCache().clearAll();
    }

    @Test(timeout = 120000)
    public void theUnreadListsLastRowStaysWhileOlderMessagesRemain() {
        // Messages 81 to 110 with only the first unread: 1 unread plus the last row make 2 rows.
        // After the touch, 22 items are listed and position 21 is not type 0, so the row stays
        // while messages remain.
        MsgListActivity activity = touchUnreadListsLastRow(30, 81, i -> i == 0 ? 0 : 1, 2);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals(22, activity.adapter.getItemCount());
            assertTrue(activity.adapter.getItemViewType(21) != 0);
        });
        new PushCache().clearAll();
    }

    /**
     * Keeps count messages from msgid firstId, read as read(i) says, opens the unread list, which shows rows rows
     * (its unread messages and the last row), and touches its last row.
     */
    private static MsgListActivity touchUnreadListsLastRow(int count, int firstId, IntUnaryOperator read, int rows) {
        for (int i = 0; i < count; i++) {
            PushDB push = new PushDB();
            push.msgid = firstId + i;
            push.uid = 7;
            push.memo = "评论" + i;
            // read(i) gives the hasRead value stored for message i.
            push.hasRead = read.applyAsInt(i);
            PushDB.getDb().save(push);
        }
        MsgListActivity activity = open("TYPE_LIST_NOT_READ");
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Touch.layOut(activity.getWindow().getDecorView());
            // The row count must match before the last row is tapped.
            assertEquals(rows, activity.recyclerView.getChildCount());
            Touch.tap(activity.recyclerView.getChildAt(rows - 1));
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return activity;
    }

    /**
     * Opens the route for the given type, builds the activity from the captured intent and waits
     * for the main thread to go idle.
     */
    private static MsgListActivity open(String type) {
        TorvaDor.getInstance().startActivity(RuntimeEnvironment.getApplication(), "priradex://activity/msg_list?msg=" + type);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MsgListActivity[] opened = new MsgListActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                opened[0] = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return opened[0];
    }
}
