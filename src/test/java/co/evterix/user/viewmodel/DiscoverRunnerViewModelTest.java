package co.evterix.user.viewmodel;

import static org.junit.Assert.assertTrue;

import app.api.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * Discover runners asks the server the api_host setting names for the recommended runners (the
 * feed provider's runner stars list).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DiscoverRunnerViewModelTest {

    @Test(timeout = 120000)
    public void loadRecommendAsksForTheRunnerStars() throws Exception {
        RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            new DiscoverRunnerViewModel().loadRecommend(0);

            String text = server.takeRequest();
            assertTrue(text, text.contains("runstars.aspx"));
            assertTrue(text, text.contains("type=0"));
        }
    }
}
