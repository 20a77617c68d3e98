package co.evterix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.core.RunnerApplication;
import app.util.AppContextHolder;

/**
 * The program starts from its manifest: Robolectric creates MyApplication, whose start sets the app
 * context that the rest of the code reads.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ProgramStartTest {

    @Test(timeout = 120000)
    public void theManifestApplicationStartsTheProgram() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, RunnerApplication.getInstance());
        assertNotNull(AppContextHolder.getContext());
    }
}
