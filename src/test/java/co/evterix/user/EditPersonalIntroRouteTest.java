package co.evterix.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import co.evterix.user.activity.edit.EditPersonalIntroActivity;

/** The profile's intro editor opens from the route the profile screen uses and hands the edited intro back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class EditPersonalIntroRouteTest {

    @Test(timeout = 120000)
    public void theIntroEditorOpensFromItsRouteAndReturnsTheEditedIntro() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/edit_personal_intro?intro=Runner");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EditPersonalIntroActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            EditPersonalIntroActivity activity = Robolectric.buildActivity(EditPersonalIntroActivity.class, intent).setup().get();
            assertEquals("Runner", activity.edit_intro.getText().toString());
            activity.edit_intro.setText("Runs at dawn");
            activity.onOptionsItemSelected(activity.getString(R.string.save));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("Runs at dawn", shadowOf(activity).getResultIntent().getStringExtra("intro"));
        });
    }
}
