/*
 * Checks the beta update path: BetaHelper's download and InstallAppActivity's install dialog. Both
 * tests put the same broken file, beta_priradex.apk, in StorageManager's cache directory. It holds
 * only the four bytes of a zip entry header. The download test gives BetaHelper a task directly,
 * calls downloadUpdate on the main thread, waits until downloading goes false, and checks that the
 * local server received a GET for the package. The install test opens the activity once with a
 * BetaTask extra and once with an AppUpdate extra, presses the dialog's positive button, and
 * checks that the installer intent carries a readable content URI describing the file.
 */
package co.evterix.app.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;

import app.api.ApiFactory;
import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.MainThread;
import app.http.client.StorageManager;
import app.util.KeyValueStore;

import co.evterix.app.component.tinker.DynamicConfigHelper;
import co.evterix.app.ui.tool.InstallAppActivity;

/**
 * The update: a package left broken in the cache is fetched again, and the install dialog hands the package installer
 * a link it may read.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BetaUpdateTest {

    /**
     * The FreshApp rule wraps every test in this class.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    /** A package an interrupted download left half-written: the update deletes it and downloads the package again. */
    @Test(timeout = 120000)
    public void aBrokenCachedPackageIsDownloadedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = StorageManager.getInstance().getCacheConfig().resolveFile("beta_priradex.apk");
        // 'P', 'K', 3, 4 is the zip local file header signature with nothing after it, so the file
        // exists but cannot be a complete package.
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets "{}"; the test only looks at the recorded request lines.
            server.serve(request -> "{}");
            BetaHelper.BetaTask task = new BetaHelper.BetaTask();
            task.version_name = "9.0.0";
            // The URL is built on the host setting so that the GET arrives at the local server
            // whose recorded requests are checked below.
            task.download_url = KeyValueStore.getInstance().getString(ApiFactory.HOST_SETTING, "") + "/beta_priradex.apk";
            BetaHelper beta = BetaHelper.getInstance();
            // Setting betaTask directly gives downloadUpdate a version and URL without a prior
            // version check.
            beta.betaTask = task;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> beta.downloadUpdate(app));
            // MainThread.waitFor polls until the download reports it is no longer running, whether
            // it succeeded or failed.
            MainThread.waitFor(() -> !beta.downloading);
            // The failure message lists every request. The test passes only if the package was
            // fetched even though a file of that name was already cached.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /beta_priradex.apk")));
        } finally {
            // The finally block removes the cached file even when an assertion fails, so later
            // tests do not find it.
            apk.delete();
        }
    }

    /** A touch on install, in the beta's dialog and in the update's, opens the installer on a link that reads the package. */
    @Test(timeout = 120000)
    public void installOpensTheInstallerOnALinkItMayRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = StorageManager.getInstance().getCacheConfig().resolveFile("beta_priradex.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        BetaHelper.BetaTask task = new BetaHelper.BetaTask();
        task.version_name = "9.0.0";
        DynamicConfigHelper.AppUpdate update = new DynamicConfigHelper.AppUpdate();
        update.version_name = "9.0.0";
        for (Serializable extra : new Serializable[]{task, update}) {
            // Each extra is stored under its simple class name, "BetaTask" or "AppUpdate",
            // together with the package path. The same checks therefore run once for each kind of
            // dialog.
            Intent intent = new Intent(app, InstallAppActivity.class).putExtra(extra.getClass().getSimpleName(), extra)
                    .putExtra("path", apk.getAbsolutePath());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Robolectric.buildActivity(InstallAppActivity.class, intent).setup());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick());
            Intent installer = shadowOf(app).getNextStartedActivity();
            Uri uri = installer.getData();
            assertEquals("content", uri.getScheme());
            // The installer must get a content URI with the read-grant flag set, rather than a
            // file path it may not be allowed to open.
            assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Querying the URI through the app's own resolver must return one row whose display
            // name and size match the cached file, here 4 bytes.
            try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals(apk.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
        apk.delete();
    }
}
