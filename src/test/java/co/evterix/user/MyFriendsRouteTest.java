package co.evterix.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import co.evterix.user.activity.MyFriendsActivity;

/** The friends screen opens from its route link on the tab the link names, with its three lists. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MyFriendsRouteTest {

    @Test(timeout = 120000)
    public void myFriendsOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/my_friends?type=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFriendsActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            MyFriendsActivity activity = Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get();
            assertEquals(1, activity.type);
            assertEquals(3, activity.tabLayout.getTabCount());
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        });
    }
}
