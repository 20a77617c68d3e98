package co.evterix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import co.evterix.feed.activity.FeedDetailActivity;
import co.evterix.feed.activity.post.RecyclerAdapterWrapper;

/**
 * A feed's detail opens from its route with the feed id injected into the screen and its comment list, and its
 * layout bound.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FeedDetailRouteTest {

    @Test(timeout = 120000)
    public void feedDetailOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/feed_item?fid=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
            assertEquals(7, activity.fid);
            assertEquals(7, activity.detailAdapter.feedId);
            assertTrue(activity.listView.getAdapter() instanceof RecyclerAdapterWrapper);
            // The author row and the comment bar show once the feed has arrived.
            assertEquals(View.GONE, activity.feedCommentView.getVisibility());
        });
    }
}
