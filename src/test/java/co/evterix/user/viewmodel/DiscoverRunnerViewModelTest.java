/*
 * Tests the recommended-runners flow against a LocalApiServer. The first test calls loadRecommend
 * directly and reads the request it sent. The second opens the discover screen from its route
 * link, lets the first fragment load two runners from a canned answer, and checks the album cell
 * of the runner who has more images than cells.
 */
package co.evterix.user.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.api.LocalApiServer;
import app.api.Touch;

import com.torvador.TorvaDor;

import co.evterix.user.R;
import co.evterix.user.ui.friend.DiscoverRunnerActivity;
import co.evterix.user.ui.friend.RecommendRunnerFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * Discover runners asks the server the api_host setting names for the recommended runners (the
 * feed provider's runner stars list); a runner with more feed images than album cells shows the
 * first four.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DiscoverRunnerViewModelTest {

    @Test(timeout = 120000)
    public void loadRecommendAsksForTheRunnerStars() throws Exception {
        // The returned application is not used. The call is made only for its effect of setting up
        // the test application before the view model is built.
        RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            new DiscoverRunnerViewModel().loadRecommend(0);

            // takeRequest gives the text of the request that arrived. The type=0 check matches the
            // 0 passed to loadRecommend.
            String text = server.takeRequest();
            assertTrue(text, text.contains("runstars.aspx"));
            assertTrue(text, text.contains("type=0"));
        }
    }

    @Test(timeout = 120000)
    public void aRunnerWithFiveFeedImagesShowsFourInTheRecommendList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            String img = "{\"imgurl\":\"http://127.0.0.1/a.jpg\",\"imgwidth\":100,\"imgheight\":100}";
            // Five copies of the same image object are joined with commas to form the first
            // runner's feedImgs array.
            String five = String.join(",", Collections.nCopies(5, img));
            // runstars.aspx gets two runners, the first with five images and the second with one.
            // Any other request gets an empty list.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("runstars.aspx")
                    ? "[{\"uid\":81,\"nick\":\"晨跑\",\"faceUrl\":\"http://127.0.0.1/f.jpg\",\"feedImgs\":[" + five + "]},{\"uid\":82,\"nick\":\"夜跑\",\"faceUrl\":\"http://127.0.0.1/f.jpg\",\"feedImgs\":[" + img + "]}]}"
                    : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/discover_user");
            Intent intent = shadowOf(app).getNextStartedActivity();
            DiscoverRunnerActivity[] opened = new DiscoverRunnerActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    opened[0] = Robolectric.buildActivity(DiscoverRunnerActivity.class, intent).setup().get());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            RecommendRunnerFragment fragment = (RecommendRunnerFragment) opened[0].getSupportFragmentManager().getFragments().get(0);
            // The wait is capped at 50 rounds of 100 ms and ends quietly. The count is asserted
            // afterwards.
            for (int i = 0; i < 50 && fragment.getMAdapter().getData().size() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(2, fragment.getMAdapter().getData().size());
                Touch.layOut(opened[0].getWindow().getDecorView());
                RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
                // Position 0 is the runner with five images, so the fourth album cell must be
                // visible.
                View row = list.findViewHolderForAdapterPosition(0).itemView;
                assertEquals(View.VISIBLE, row.findViewById(R.id.ivAlbum4).getVisibility());
            });
        }
    }
}
