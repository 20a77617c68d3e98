/*
 * Checks that a scale reading pushed through the shared BleManager instance reaches the measure
 * screen, which then shows a dialog because the reading is far from the stored weight. Each case
 * stores a weight of 60 and builds the screen's intent from the route builder's extras. It then
 * builds the activity and delivers the reading inside one runOnMainSync block, and reads the
 * latest dialog after that block returns. The second case first takes the activity through pause,
 * stop, restart, start and resume. That shows the reading listener still works after the screen
 * leaves the foreground and returns.
 */
package co.evterix.ppscale;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.peng.ppscalelibrary.BleManager.Manager.BleManager;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;
import com.torvador.GActivityCenter;

import app.bodyscale.prefs.PpScalePrefs;
import co.evterix.ppscale.activity.PPScaleMeasureActivity;

/**
 * A reading from the scale reaches the measure screen's listener: one far from the last saved
 * weight makes the screen ask whether it is the user's own, also after the screen has left the
 * foreground and come back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PPScaleMeasureReadingTest {

    @Test(timeout = 120000)
    public void aReadingFarFromTheLastWeightAsksWhoseItIs() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored 60 against the reading's 70.5 leaves a gap of 10.5, which the test counts on
        // as far enough for the screen to ask whose reading it is.
        new PpScalePrefs().setWeight(60f);
        Intent intent = new Intent(app, PPScaleMeasureActivity.class).putExtras(GActivityCenter.PPScaleMeasureActivity()
                .gender(2).height(165).birthday("19900315").getExtras());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Robolectric.buildActivity(PPScaleMeasureActivity.class, intent).setup().get();
            // No dialog may exist right after setup, so any dialog found later can only come from
            // the reading delivered below.
            assertNull(ShadowDialog.getLatestDialog());

            // The reading goes through the same shared instance the screen listens on, from the
            // main thread, in the same block as the activity's setup.
            BleManager.shareInstance(app).setReading(new LFPeopleGeneral(70.5, 480),
                    new BleDeviceModel("C8:B2:1E:00:00:01", "scale"), false);
        });

        // runOnMainSync returns only after its block has run, so main-thread work triggered by the
        // reading is finished before the dialog is looked up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test(timeout = 120000)
    public void aReadingAfterThePageComesBackStillReachesIt() {
        Application app = RuntimeEnvironment.getApplication();
        new PpScalePrefs().setWeight(60f);
        Intent intent = new Intent(app, PPScaleMeasureActivity.class).putExtras(GActivityCenter.PPScaleMeasureActivity()
                .gender(2).height(165).birthday("19900315").getExtras());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // the page leaves the foreground (another screen over it) and comes back
            Robolectric.buildActivity(PPScaleMeasureActivity.class, intent).setup().pause().stop().restart().start().resume();

            // Same reading as in the first case. If the listener were lost on pause or stop and
            // not attached again on resume, no dialog would appear.
            BleManager.shareInstance(app).setReading(new LFPeopleGeneral(70.5, 480),
                    new BleDeviceModel("C8:B2:1E:00:00:01", "scale"), false);
        });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
