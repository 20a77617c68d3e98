package co.evterix.ppscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import co.evterix.ppscale.activity.PPScaleMainActivity;
import co.evterix.ppscale.fragment.PPScaleTrendFragment;

/**
 * The body-scale main screen opens from its route link with its three tabs bound and the data page
 * selected; its trend tab pages through day, week and month.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PPScaleMainRouteTest {

    /** The router refuses the same screen twice within a second (BaseAppRouterInterceptor): the next case waits it out. */
    @After
    public void waitOutTheRoutersGuard() throws InterruptedException {
        Thread.sleep(1000);
    }

    @Test(timeout = 120000)
    public void ppScaleMainOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PPScaleMainActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            PPScaleMainActivity activity = Robolectric.buildActivity(PPScaleMainActivity.class, intent).setup().get();
            ViewPager2 pager = activity.findViewById(R.id.view_pager);
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            assertEquals(3, pager.getAdapter().getItemCount());
            assertEquals(1, pager.getCurrentItem());
            assertFalse(pager.isUserInputEnabled());
            assertEquals(3, tabs.getTabCount());
        });
    }

    @Test(timeout = 120000)
    public void trendTabShowsItsDayWeekAndMonthPages() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            PPScaleMainActivity activity = Robolectric.buildActivity(PPScaleMainActivity.class, intent).setup().get();
            ViewPager2 pager = activity.findViewById(R.id.view_pager);
            pager.setCurrentItem(2, false);
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof PPScaleTrendFragment) {
                    ViewPager trend = page.requireView().findViewById(R.id.view_pager);
                    assertEquals(3, trend.getAdapter().getCount());
                    return;
                }
            }
            fail("the trend page was not shown");
        });
    }
}
