package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import co.evterix.middleware.activity.user.UserActivityV2;

/**
 * A user's page opens from its route link (through the user-page interceptor) with the routed uid
 * and tab injected, the header bound over its layout and the feed, photo and about pages in the pager.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UserPageRouteTest {

    @Test(timeout = 120000)
    public void userPageOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/user?uid=4242&tab=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserActivityV2.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            UserActivityV2 activity = Robolectric.buildActivity(UserActivityV2.class, intent).setup().get();
            assertEquals(4242, activity.uid);
            assertNotNull(activity.headerVH.btn_follow);
            assertEquals(3, activity.viewPager.getAdapter().getCount());
            assertEquals(3, activity.tabLayout.getTabCount());
            assertEquals(1, activity.viewPager.getCurrentItem());
        });
    }
}
