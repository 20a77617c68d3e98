/*
 * Checks the feed detail screen opened from its route, then links it to the comment detail screen:
 * both activities live in one process, the feed's bar shows the count the server sent, and a reply
 * posted from the comment screen must raise that bar on the feed screen. The serve function picks
 * a body by request path for feed info, comment info, the reply list and the reply post.
 * MainThread.waitFor holds each step until the bar's text matches, and the feed must show 4 before
 * the comment screen opens, so the later 5 is a raise by one.
 */
package co.evterix.feed;

import static org.junit.Assert.assertEquals;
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
import app.api.MainThread;
import app.api.Touch;
import co.evterix.feed.activity.CommentDetailActivity;
import co.evterix.feed.activity.FeedDetailActivity;
import co.evterix.feed.activity.post.RecyclerAdapterWrapper;

/**
 * A feed's detail opens from its route with the feed id injected into the screen and its comment list, and its
 * layout bound; a reply sent from one of its comments raises the comment count on its bar by one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FeedDetailRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void feedDetailOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/feed_item?fid=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
            assertEquals(7, activity.fid);
            // The id must reach both the activity and its detail adapter.
            assertEquals(7, activity.detailAdapter.feedId);
            // The list's adapter is a RecyclerAdapterWrapper, not detailAdapter itself.
            assertTrue(activity.listView.getAdapter() instanceof RecyclerAdapterWrapper);
            // The author row and the comment bar show once the feed has arrived.
            assertEquals(View.GONE, activity.feedCommentView.getVisibility());
        });
    }

    /** A reply sent from a comment's replies raises the comment count on the feed's bar beneath by one. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aReplyToACommentRaisesTheFeedsCommentCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // restotal 4 is the comment count the feed's bar shows first; the reply post answers
            // reply 33, and any unmatched request gets an empty string as data.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (r.contains("/feed/info")
                    ? "{\"fid\":7,\"restotal\":4,\"memo\":\"Run\",\"user\":{\"uid\":5,\"nick\":\"A\"}}"
                    : r.contains("/feed/comment/info") ? "{\"commentId\":3,\"content\":\"Nice run\",\"user\":{\"uid\":5,\"nick\":\"A\"}}"
                    : r.contains("/feed/reply/list") ? "[{\"replyId\":31,\"content\":\"One\",\"user\":{\"uid\":6,\"nick\":\"B\"}},"
                    + "{\"replyId\":32,\"content\":\"Two\",\"user\":{\"uid\":7,\"nick\":\"C\"}}]"
                    : r.contains("/feed/reply/post") ? "{\"replyId\":33,\"content\":\"Three\",\"user\":{\"uid\":8}}" : "\"\"") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/feed_item?fid=7");
            Intent feedIntent = shadowOf(app).getNextStartedActivity();
            FeedDetailActivity[] feed = new FeedDetailActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    feed[0] = Robolectric.buildActivity(FeedDetailActivity.class, feedIntent).setup().get());
            // Waiting for 4 first proves the feed has loaded, so the 5 awaited later comes from
            // the reply and not from the first load.
            MainThread.waitFor(() -> "4".contentEquals(feed[0].feedCommentView.tv_comment_count.getText()));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/comment_detail?fid=7&commentId=3");
            Intent intent = shadowOf(app).getNextStartedActivity();
            CommentDetailActivity[] detail = new CommentDetailActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    detail[0] = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get());
            // firstReply waits for the reply row and lays out the window before the row's tv_memo
            // is touched; the text is set only after that touch.
            Touch.pressLaidOut(CommentDetailRouteTest.firstReply(detail[0]).itemView.findViewById(R.id.tv_memo));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> detail[0].feedCommentView.editText.setText("Three"));
            Touch.pressLaidOut(detail[0].feedCommentView.findViewById(R.id.btn_send));
            // The count is read on the feed screen, not the comment screen, so the new reply must
            // travel from one activity to the other: 4 + 1 = 5.
            MainThread.waitFor(() -> "5".contentEquals(feed[0].feedCommentView.tv_comment_count.getText()));
            // The reply post must carry both commentId=3 and fid=7 from the comment detail route.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/feed/reply/post")
                    && r.contains("commentId=3") && r.contains("fid=7")));
        }
    }
}
