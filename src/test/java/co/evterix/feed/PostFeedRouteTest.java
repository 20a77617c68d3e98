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

import co.evterix.feed.activity.post.PostFeedActivityV2;
import co.evterix.feed.ui.adapter.PostFeedImageAdapter;

/**
 * The photo-posting screen opens from its route with the text and topic it was given filled in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PostFeedRouteTest {

    @Test(timeout = 120000)
    public void postScreenOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/feed_post_v2?text=hello&topic=run");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PostFeedActivityV2.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            PostFeedActivityV2 activity = Robolectric.buildActivity(PostFeedActivityV2.class, intent).setup().get();
            assertEquals("hello", activity.edt_release.getText().toString());
            assertEquals("run", activity.tv_topic.getText().toString());
            assertEquals(View.VISIBLE, activity.rl_topic.getVisibility());
            assertTrue(activity.rv_images.getAdapter() instanceof PostFeedImageAdapter);
            // With no picture yet the grid shows only the add tile.
            assertEquals(1, activity.rv_images.getAdapter().getItemCount());
        });
    }
}
