/*
 * Opens a feed's likes list from its route while the server answers every request with a feed
 * whose likes list is empty. Right after setup it checks the injected fid, the title, the adapter
 * type and the hidden no-like text; it then waits for that text to show and lays out the window to
 * prove it has a real width.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.feed.activity.FeedAllLikesActivity;

/**
 * A feed's likes list opens from its route with the feed id injected and its layout bound, and says so when nobody liked it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FeedAllLikesRouteTest {

    @Test(timeout = 120000)
    public void feedLikesOpenFromTheirRoute() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // One reply for every request: likes is an empty array, the case where nobody liked
            // the feed.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"feed\":{\"likes\":[]}}");
            Application app = RuntimeEnvironment.getApplication();
            TorvaDor.getInstance().startActivity(app, "priradex://activity/feed_all_likes?fid=7");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(FeedAllLikesActivity.class.getName(), intent.getComponent().getClassName());

            FeedAllLikesActivity[] holder = new FeedAllLikesActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                FeedAllLikesActivity activity = holder[0] = Robolectric.buildActivity(FeedAllLikesActivity.class, intent).setup().get();
                assertEquals(7, activity.mFid);
                assertEquals(app.getString(R.string.feed_like), activity.getTitleView().getText().toString());
                assertTrue(activity.recyclerView.getAdapter() instanceof FeedAllLikesActivity.LikeUsersAdapter);
                // Just after setup the no-like text is still GONE; it turns visible only once the
                // empty reply is handled.
                assertEquals(View.GONE, activity.tv_no_like.getVisibility());
            });
            // nobody has liked the feed: the list gives way to the words saying so
            for (int i = 0; i < 100 && !holder[0].tv_no_like.isShown(); i++) {
                // Up to 100 passes of 100 ms, about 10 s, each letting the main looper go idle.
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // isShown can hold for a view never measured; laying out the decor view gives it a
                // size, so a width above 0 proves it really takes space.
                Touch.layOut(holder[0].getWindow().getDecorView());
                assertTrue(holder[0].tv_no_like.isShown() && holder[0].tv_no_like.getWidth() > 0);
            });
        }
    }
}
