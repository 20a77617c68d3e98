package co.evterix.app.beta;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;

import app.api.ApiFactory;
import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.MainThread;
import app.http.client.StorageManager;
import app.util.KeyValueStore;

/**
 * The update: a package left broken in the cache is fetched again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BetaUpdateTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    /** A package an interrupted download left half-written: the update deletes it and downloads the package again. */
    @Test(timeout = 120000)
    public void aBrokenCachedPackageIsDownloadedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = StorageManager.getInstance().getCacheConfig().resolveFile("beta_priradex.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{}");
            BetaHelper.BetaTask task = new BetaHelper.BetaTask();
            task.version_name = "9.0.0";
            task.download_url = KeyValueStore.getInstance().getString(ApiFactory.HOST_SETTING, "") + "/beta_priradex.apk";
            BetaHelper beta = BetaHelper.getInstance();
            beta.betaTask = task;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> beta.downloadUpdate(app));
            MainThread.waitFor(() -> !beta.downloading);
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /beta_priradex.apk")));
        } finally {
            apk.delete();
        }
    }
}
