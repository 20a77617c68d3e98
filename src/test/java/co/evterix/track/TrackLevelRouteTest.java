package co.evterix.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import co.evterix.app.widget.CustomViewPager;
import co.evterix.track.adapter.ScenesCardPagerAdapter;
import co.evterix.track.adapter.ScenesClassicAdapter;
import co.evterix.track.mvvm.view.activity.TrackLevelActivity;
import co.evterix.track.mvvm.view.activity.TrackSelectLevelActivity;

/**
 * The track level list opens from its route link with its pager of scene pages and the classic scenes bound; the
 * levels the server sends fill the grid and the carousel on screen, and a tapped level opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TrackLevelRouteTest {

    /** The router refuses the same screen twice within a second (BaseAppRouterInterceptor): the next case waits it out. */
    @After
    public void waitOutTheRoutersGuard() throws InterruptedException {
        Thread.sleep(1000);
    }

    @Test(timeout = 120000)
    public void trackLevelListOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/track_level_list");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TrackLevelActivity.class.getName(), intent.getComponent().getClassName());

        TrackLevelActivity[] holder = new TrackLevelActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(TrackLevelActivity.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            TrackLevelActivity activity = holder[0];
            CustomViewPager pager = activity.findViewById(R.id.viewpager);
            assertEquals(2, pager.getAdapter().getCount());
            assertTrue(activity.mAdapter == pager.getAdapter());
            View page = activity.mAdapter.getItem(0).getView();
            assertNotNull(page);
            RecyclerView classic = page.findViewById(R.id.rv_track_classic);
            assertTrue(classic.getAdapter() instanceof ScenesClassicAdapter);
            ViewPager cards = page.findViewById(R.id.viewPager);
            assertTrue(cards.getAdapter() instanceof ScenesCardPagerAdapter);
        });
    }

    @Test(timeout = 120000)
    public void theLevelsSentFillTheGridAndCarouselOnScreenAndATappedLevelOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/level/list")
                    ? "[{\"levelId\":11,\"levelTitle\":\"一\"},{\"levelId\":12,\"levelTitle\":\"二\"}]" : "{}") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/track_level_list");
            Intent intent = shadowOf(app).getNextStartedActivity();
            TrackLevelActivity[] holder = new TrackLevelActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(TrackLevelActivity.class, intent).setup().get());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            View page = holder[0].mAdapter.getItem(0).getView();
            RecyclerView grid = page.findViewById(R.id.rv_track_classic);
            for (int i = 0; i < 100 && grid.getChildCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                ViewPager cards = page.findViewById(R.id.viewPager);
                assertEquals(2, cards.getChildCount());
                assertTrue(grid.getChildAt(1).getHeight() > 0 && cards.getHeight() > 0 && cards.getTop() < page.getHeight());
                grid.getChildAt(1).performClick();
                Intent level = shadowOf(app).getNextStartedActivity();
                assertEquals(TrackSelectLevelActivity.class.getName(), level.getComponent().getClassName());
                assertEquals(12, level.getIntExtra("level_id", 0));
            });
        }
    }
}
