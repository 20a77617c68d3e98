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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import co.evterix.app.widget.CustomViewPager;
import co.evterix.track.adapter.ScenesCardPagerAdapter;
import co.evterix.track.adapter.ScenesClassicAdapter;
import co.evterix.track.mvvm.view.activity.TrackLevelActivity;

/** The track level list opens from its route link with its pager of scene pages and the classic scenes bound. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TrackLevelRouteTest {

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
}
