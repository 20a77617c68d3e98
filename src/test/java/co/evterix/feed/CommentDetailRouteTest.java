package co.evterix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torvador.TorvaDor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import co.evterix.feed.activity.CommentDetailActivity;

/**
 * A feed comment's replies open from its route with the ids injected, the reply list and the comment bar bound.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CommentDetailRouteTest {

    @Test(timeout = 120000)
    public void commentDetailOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/comment_detail?fid=7&commentId=3");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
            assertEquals(7, activity.fid);
            assertEquals(3, activity.commentId);
            assertEquals(app.getString(R.string.feed_comment_detail), activity.getTitleView().getText().toString());
            assertSame(activity.replyAdapter, activity.listView.getAdapter());
            // The comment bar shows once the comment and its replies have arrived.
            assertEquals(View.GONE, activity.feedCommentView.getVisibility());
        });
    }
}
