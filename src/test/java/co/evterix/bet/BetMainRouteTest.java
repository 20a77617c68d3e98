package co.evterix.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.bet.cache.BetUiPrefs;
import bet.presenter.BetClassPresenter2;
import co.evterix.bet.activity.BetMainActivity;

/**
 * The running-bet entry screen opens from its route link with its layout bound, its presenter asking for the
 * user's mission, and the class detail notice cleared.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BetMainRouteTest {

    @Test(timeout = 120000)
    public void betMainOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        new BetUiPrefs().setClassDetailNotice(true);
        TorvaDor.getInstance().startActivity(app, "priradex://activity/bet_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BetMainActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            BetMainActivity activity = Robolectric.buildActivity(BetMainActivity.class, intent).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(content.getChildAt(0) instanceof LinearLayout);
            assertNotNull(activity.presenter);
            assertTrue(activity.presenter instanceof BetClassPresenter2);
            assertFalse(new BetUiPrefs().isClassDetailNotice());
        });
    }
}
