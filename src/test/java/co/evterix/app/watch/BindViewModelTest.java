/*
 * Checks that BindViewModel.authorize sends the given code as a POST to a bind path named after
 * its platform argument, by reading the first request that the local server receives.
 */
package co.evterix.app.watch;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.api.LocalApiServer;

import co.evterix.app.watch.entity.OpenBindModel;
import co.evterix.app.watch.ui.BindViewModel;

import rx.observers.TestSubscriber;

/** A watch's authorisation code goes to the bind path of its own platform. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BindViewModelTest {

    @Test(timeout = 120000)
    public void theCodeIsSentToThePlatformsBindPath() throws Exception {
        RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // The TestSubscriber only receives the result and is never inspected; the assertions
            // read the raw request instead.
            new BindViewModel().authorize("huami", "c0de", new TestSubscriber<OpenBindModel.OpenInfo>());

            // The request comes back as text. The prefix check pins both the method and the path,
            // and the second check finds the code parameter anywhere in that text.
            String text = server.takeRequest();
            assertTrue(text, text.startsWith("POST /3party/huami/authorize/bind"));
            assertTrue(text, text.contains("code=c0de"));
        }
    }
}
