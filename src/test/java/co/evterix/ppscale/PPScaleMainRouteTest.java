package co.evterix.ppscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import co.evterix.ppscale.activity.PPScaleMainActivity;

/**
 * The body-scale main screen opens from its route link with its three tabs bound and the data page
 * selected.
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
}
