/*
 * Opens the talk_comment_list route link with article_id 7 and title Pace, checks that it resolves
 * to TalkCommentListActivity, builds that activity from the resolved intent, and checks two
 * things: the query values land on its fields, and the hot comment cached for article 7 is the
 * first row of its list adapter.
 */
package co.evterix.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import java.util.Collections;

import app.talk.cache.CommentCache;
import co.evterix.talk.activity.TalkCommentListActivity;
import co.evterix.talk.bean.TalkComment;

/**
 * An article's comment list opens from its route link with the article injected and shows the hot comments kept
 * for that article first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TalkCommentListRouteTest {

    @Test(timeout = 120000)
    public void commentListOpensFromItsRouteWithTheKeptHotComments() {
        Application app = RuntimeEnvironment.getApplication();
        TalkComment hot = new TalkComment();
        hot.comment_id = "11";
        hot.nick = "runner";
        hot.content = "good read";
        hot.article_id = "7";
        // Keyed by 7, the same article_id the link carries, and written before the activity is
        // built so that setup can find it.
        new CommentCache().saveHotComments(7, Collections.singletonList(hot));

        TorvaDor.getInstance().startActivity(app, "priradex://activity/talk_comment_list?article_id=7&title=Pace");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TalkCommentListActivity.class.getName(), intent.getComponent().getClassName());

        // In INSTRUMENTATION_TEST looper mode the main looper has its own thread, so the activity
        // is built and its views are read inside runOnMainSync.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            TalkCommentListActivity activity = Robolectric.buildActivity(TalkCommentListActivity.class, intent).setup().get();
            assertEquals(7, activity.article_id);
            assertEquals("Pace", activity.title);
            assertSame(activity.adapter, activity.lv_comment.getAdapter());
            assertEquals(1, activity.adapter.getHotCount());
            assertEquals("good read", activity.adapter.getItem(0).getContent());
        });
    }
}
