package co.evterix.badge;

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

import app.api.LocalApiServer;

import co.evterix.badge.activity.UpgradeActivity;

/** A badge's link opens its detail, which pages through the badges the server sends. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BadgeDetailRouteTest {

    @Test(timeout = 120000)
    public void theDetailShowsTheServersBadges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://badge_detail?uid=5&badgeIds=%5B3%2C7%5D");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());

        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (!request.contains("getBadgeListByBadgeIds") ? "[]"
                    : "[{\"badgeid\":7,\"title\":\"Half marathon\"},{\"badgeid\":3,\"title\":\"First 5K\",\"isAcquire\":true}]") + "}");
            UpgradeActivity[] detail = new UpgradeActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    detail[0] = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get());
            for (int i = 0; i < 100 && (detail[0].pagerAdapter == null || detail[0].pagerAdapter.getHolder(0) == null); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertNotNull(detail[0].pagerAdapter.getHolder(0));
                assertEquals(2, detail[0].pagerAdapter.getCount());
                assertEquals("First 5K", detail[0].tv_upgrade_title.getText().toString());
            });
        }
    }
}
