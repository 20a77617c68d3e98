package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import app.core.UserManager;

import co.evterix.app.db.MyInfo;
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
    @Rule
    public final FreshApp freshApp = new FreshApp();

    /** On the runner's own page at 1080x1920, a touch on "edit profile" opens the profile editor. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void ownPageEditProfileOpensTheEditorAtATouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.setUserInfo(MyInfo.getInstance()); // the runner the app keeps signed in (an earlier case may have set another)
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            Intent intent = null;
            while (intent == null) {
                TorvaDor.getInstance().startActivity(app, "priradex://activity/user");
                intent = shadowOf(app).getNextStartedActivity();
                Thread.sleep(intent == null ? 200 : 0);
            }
            Intent started = intent;
            UserActivityV2[] page = new UserActivityV2[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    page[0] = Robolectric.buildActivity(UserActivityV2.class, started).setup().get());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            while (shadowOf(app).getNextStartedActivity() != null) {
                // earlier screens' starts
            }
            View edit = page[0].headerVH.layout_edit_profile;
            assertEquals(View.VISIBLE, edit.getVisibility());
            Touch.pressLaidOut(edit);
            Intent next = null;
            for (int i = 0; i < 50 && next == null; i++) {
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(next == null ? 100 : 0);
            }
            assertEquals("co.evterix.middleware.activity.account.ProfileEditActivity", next.getComponent().getClassName());
        }
    }
}
