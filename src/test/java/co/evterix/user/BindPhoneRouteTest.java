/*
 * Robolectric test that opens the bind-phone screen from its route link and types a phone number
 * into the new-phone step. It then recreates the activity through its saved state and checks that
 * the title and the typed number survive.
 */
package co.evterix.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import co.evterix.user.activity.bind.BindPhoneActivty;

/**
 * The bind-phone screen, rebuilt with its saved state as after a change of settings, stays on its new phone's step
 * with its title and the phone the user typed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BindPhoneRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void aRebuiltBindPhoneScreenKeepsItsTitleAndTheTypedPhone() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://bind_phone");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BindPhoneActivty.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // The controller is kept, not just the activity, so that the same screen can be
            // recreated.
            ActivityController<BindPhoneActivty> screen = Robolectric.buildActivity(BindPhoneActivty.class, intent).setup();
            // The number is typed into the new-phone step's input view before the screen is
            // recreated.
            screen.get().bindNewPhoneFragment.inputPhoneAndCodeView.edt_phone.setText("13800000000");
            // recreate() saves the instance state, destroys the activity and builds a new one from
            // that state, as a configuration change would.
            BindPhoneActivty rebuilt = screen.recreate().get();
            // The rebuilt screen's title must equal this exact text.
            assertEquals("绑定手机号", rebuilt.getTitleView().getText().toString());
            // The number must come back through the input view's own getter on the rebuilt
            // fragment.
            assertEquals("13800000000", rebuilt.bindNewPhoneFragment.inputPhoneAndCodeView.getPhoneNumber());
        });
    }
}
