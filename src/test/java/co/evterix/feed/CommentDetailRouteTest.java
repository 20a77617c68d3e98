/*
 * Exercises the feed comment detail screen: one case checks what the route link injects and binds,
 * the other serves a comment and two replies, then touches the first reply's like twice and reads
 * the row back after each touch. firstReply lays out the window and asks the list for adapter
 * position 2 until a ReplyVH is bound; FeedDetailRouteTest reuses it. The like loop fetches the
 * row again after each touch, so its checks read whichever holder is bound at that moment.
 */
package co.evterix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torvador.TorvaDor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.feed.activity.CommentDetailActivity;
import co.evterix.feed.activity.reply.CommentReplyListAdapter;

/**
 * A feed comment's replies open from its route with the ids injected, the reply list and the comment bar bound;
 * a touch on a reply's like sends the like and the row shows the new count and icon, a second touch the unlike.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CommentDetailRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void commentDetailOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // fid=7 and commentId=3 from the query string are expected on the activity's fid and
        // commentId fields.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/comment_detail?fid=7&commentId=3");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
            assertEquals(7, activity.fid);
            assertEquals(3, activity.commentId);
            assertEquals(app.getString(R.string.feed_comment_detail), activity.getTitleView().getText().toString());
            // assertSame proves the list uses the activity's own replyAdapter, not another
            // instance or a wrapper.
            assertSame(activity.replyAdapter, activity.listView.getAdapter());
            // The comment bar shows once the comment and its replies have arrived.
            assertEquals(View.GONE, activity.feedCommentView.getVisibility());
        });
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTouchOnAReplysLikeShowsTheNewCountAndIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Comment info, the reply list, and an empty string as data for anything else, the
            // like requests included; reply 31 starts with 3 likes, reply 32 with 1.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (r.contains("/feed/comment/info")
                    ? "{\"commentId\":3,\"content\":\"Nice run\",\"user\":{\"uid\":5,\"nick\":\"A\"}}"
                    : r.contains("/feed/reply/list") ? "[{\"replyId\":31,\"likeCount\":3,\"content\":\"One\",\"user\":{\"uid\":6}},"
                    + "{\"replyId\":32,\"likeCount\":1,\"content\":\"Two\",\"user\":{\"uid\":7}}]" : "\"\"") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/comment_detail?fid=7&commentId=3");
            Intent intent = shadowOf(app).getNextStartedActivity();
            CommentDetailActivity[] holder = new CommentDetailActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get());
            CommentReplyListAdapter.ReplyVH row = firstReply(holder[0]);
            assertEquals("3", row.tv_like_count.getText().toString());
            // Each step holds the flag the like request must carry and the count the row must then
            // show: a like takes 3 to 4 with isCancel=0, the unlike takes it back to 3 with
            // isCancel=1.
            for (String[] step : new String[][]{{"isCancel=0", "4"}, {"isCancel=1", "3"}}) {
                Touch.pressLaidOut(row.itemView.findViewById(R.id.layout_like));
                // The row is fetched again on every pass, so later checks read the holder now
                // bound; the wait ends after about 5 s even if the count never changes.
                for (int i = 0; i < 50 && !(row = firstReply(holder[0])).tv_like_count.getText().toString().equals(step[1]); i++) {
                    Thread.sleep(100);
                }
                // The request must be for reply 31, the first reply, with this step's flag.
                assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/feed/reply/like")
                        && r.contains("replyId=31") && r.contains(step[0])));
                assertEquals(step[1], row.tv_like_count.getText().toString());
                // A count of 4 means liked, so the icon must be built from icon_feed_liked; 3 must
                // show icon_feed_like, as getCreatedFromResId reports.
                assertEquals(step[1].equals("4") ? R.drawable.icon_feed_liked : R.drawable.icon_feed_like,
                        shadowOf(row.iv_like.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /** The first reply's row (within 5 s; the comment and the reply count come before it), the window laid out at 1080x1920. */
    static CommentReplyListAdapter.ReplyVH firstReply(CommentDetailActivity activity) throws InterruptedException {
        // The one-slot array lets the main-thread lambda hand the holder back to this thread.
        Object[] row = new Object[1];
        for (int i = 0; i < 50 && !(row[0] instanceof CommentReplyListAdapter.ReplyVH); i++) {
            // No sleep on the first pass and 100 ms on each later one, so 50 passes wait at most
            // about 4.9 s.
            Thread.sleep(i == 0 ? 0 : 100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(activity.getWindow().getDecorView());
                // Position 2 because the comment and the reply count take positions 0 and 1.
                row[0] = activity.listView.findViewHolderForAdapterPosition(2);
            });
        }
        // If no ReplyVH was bound in time the cast of null returns null and the caller fails on
        // first use.
        return (CommentReplyListAdapter.ReplyVH) row[0];
    }
}
