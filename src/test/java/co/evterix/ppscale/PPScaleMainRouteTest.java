package co.evterix.ppscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import co.evterix.ppscale.activity.PPScaleMainActivity;
import co.evterix.ppscale.activity.PPScaleSetGoalActivity;
import co.evterix.ppscale.fragment.PPScaleTrendFragment;

/**
 * The body-scale main screen opens from its route link with its three tabs bound and the data page
 * selected; its trend tab pages through day, week and month, and the goal screen's weight ruler saves the
 * goal it shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PPScaleMainRouteTest {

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

    /** The goal screen's weight row opens the ruler at the current goal, 66.0 kg; confirming saves that goal. */
    @Test(timeout = 120000)
    public void weightGoalRulerSavesTheGoalItShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":null}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_set_goal?memberId=3&targetItemName="
                    + Uri.encode("体重") + "&targetValue=66.0&itemUnit=kg");
            Intent intent = shadowOf(app).getNextStartedActivity();
            PPScaleSetGoalActivity[] goal = new PPScaleSetGoalActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                goal[0] = Robolectric.buildActivity(PPScaleSetGoalActivity.class, intent).setup().get();
                goal[0].findViewById(R.id.ll_weight).performClick();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                View ruler = dialog.findViewById(R.id.horizontalScale);
                for (int i = 0; i < 3; i++) {
                    ruler.draw(new Canvas(Bitmap.createBitmap(1080, 300, Bitmap.Config.ARGB_8888)));
                }
                assertEquals("66.0", ((TextView) dialog.findViewById(R.id.horizontalScaleValue)).getText().toString());
                dialog.findViewById(R.id.tv_sure).performClick();
                assertEquals("体重：66.0kg", ((TextView) goal[0].findViewById(R.id.tv_weight)).getText().toString());
            });
            for (int i = 0; i < 100 && server.requests.stream().noneMatch(r -> r.contains("/userInfo/target")); i++) {
                Thread.sleep(100);
            }
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/userInfo/target")
                    && r.contains("targetValue=66.0&itemType=1&memberId=3")));
        }
    }

    /** The router refuses the same screen twice within a second (BaseAppRouterInterceptor): the next case waits it out. */
    @After
    public void waitOutTheRoutersGuard() throws InterruptedException {
        Thread.sleep(1000);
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
