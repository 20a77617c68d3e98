/*
 * Drives the app's router (TorvaDor) from Robolectric and checks where each route lands. Each test
 * passes a route string to startActivity, pops the recorded intent with the shadow application's
 * getNextStartedActivity, checks its target class, and builds that activity from the same intent
 * when the screen's own behaviour is asserted. Under the instrumentation looper mode, UI work runs
 * through runOnMainSync and is settled with waitForIdleSync before the next recorded intent is
 * read, because a touch's startActivity only appears once its posted work has run. The album test
 * first registers its own MediaStore provider holding one photo, then drives the album's selection
 * and Next button.
 */
package co.evterix.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

import com.torvador.TorvaDor;

import app.api.Touch;

import co.evterix.app.R;
import co.evterix.app.activity.more.AboutUsActivity;
import co.evterix.app.ui.picture.PictureEditActivity;
import co.evterix.app.ui.picture.PictureSelectFragment;
import co.evterix.middleware.activity.FeedMessageActivity;

/**
 * A web link given to the router opens the web page screen (BaseHttpRouterInterceptor) with the link injected and
 * its web view bound; a route in the host-only form (priradex://ROUTE) opens its screen; the about page's User
 * Agreement entry, touched, opens the agreement's web page; in the album (camera route) a touched picture and a
 * touch on Next open the photo editor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WebViewRouteTest {

    /**
     * The 120 s timeout makes a wait that never ends fail the test instead of stalling the run.
     */
    @Test(timeout = 120000)
    public void aWebLinkOpensTheWebPageScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so each recorded start can be read
        // only once.
        TorvaDor.getInstance().startActivity(app, "https://localhost/help/page.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The activity is built inside runOnMainSync because in INSTRUMENTATION_TEST mode views
        // must be created on the main looper thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // setup() runs the activity through create, start and resume, so url and webView are
            // filled as they would be on a device.
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals("https://localhost/help/page.html", activity.url);
            assertNotNull(activity.webView);
            // The shadow WebView records the last loadUrl argument, so this checks that the page
            // was requested and not only stored in the field.
            assertEquals("https://localhost/help/page.html", shadowOf(activity.webView).getLastLoadedUrl());
        });
    }

    @Test(timeout = 120000)
    public void theHostOnlyRouteFormOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // In the host-only form the screen's name is the URI host with no path, and the query
        // parameter travels with it.
        TorvaDor.getInstance().startActivity(app, "priradex://feed_message?msg=TYPE_LIST_ALL");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedMessageActivity.class.getName(), intent.getComponent().getClassName());
        // The query parameter reaches the screen as a string extra under the same name.
        assertEquals("TYPE_LIST_ALL", intent.getStringExtra("msg"));
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theAboutPagesAgreementEntryOpensItsWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/about_me");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        // A one-element array lets the lambda hand the built activity out, because a local
        // captured by a lambda must be effectively final.
        AboutUsActivity[] about = new AboutUsActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                about[0] = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get());
        // Waiting for idle lets the posted layout work finish before the row is touched.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.tap(about[0].findViewById(R.id.layout_protocol_r)));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();

        // The start from the tap's click handler is recorded on the same application shadow and is
        // read here.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Building the recorded intent checks that the agreement's address reaches the screen's
        // url field.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals("https://sportsapp.example/protocol.html",
                Robolectric.buildActivity(WebViewActivity.class, page).setup().get().url));
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theAlbumsNextOpensThePhotoEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Instrumentation main = InstrumentationRegistry.getInstrumentation();
        // mkdirs is needed because FileOutputStream does not create missing parent directories.
        File photo = new File(app.getCacheDir(), "DCIM/run.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file holds 20 * 1024 = 20480 zero bytes. The album reads only the path and the
            // size from the provider's row.
            out.write(new byte[20 * 1024]);
        }
        // the device's photo library holds one photo of 20 KB
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // Only the external images URI gets a row; any other URI gets an empty cursor with the
            // same columns, so other queries find no photos.
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor photos = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_TAKEN});
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    // The SIZE column takes photo.length(), which is 20480 here.
                    photos.addRow(new Object[]{photo.getPath(), photo.length(), 1700000000000L});
                }
                return photos;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Both permissions are granted before the route starts, so they are already held when the
        // screen is first created.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        TorvaDor.getInstance().startActivity(app, "priradex://camerav2");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivityV2.class.getName(), intent.getComponent().getClassName());
        CameraActivityV2[] camera = new CameraActivityV2[1];
        main.runOnMainSync(() -> camera[0] = Robolectric.buildActivity(CameraActivityV2.class, intent).setup().get());
        // Polls up to 200 times at 50 ms each, about 10 s, until the fragment, its recycler and at
        // least one cell exist. The photo list fills asynchronously after setup, so the first cell
        // is not there straight away.
        for (int i = 0; i < 200 && (camera[0].pictureFragment == null
                || camera[0].pictureFragment.recycler_view == null
                || camera[0].pictureFragment.recycler_view.getChildCount() == 0); i++) {
            Thread.sleep(50);
            // The sleep gives background loading time to post its result, and waitForIdleSync then
            // runs that result on the main thread.
            main.waitForIdleSync();
        }
        PictureSelectFragment album = camera[0].pictureFragment;
        // Child 0 is the cell of the single photo the provider returns.
        main.runOnMainSync(() -> Touch.tap(album.recycler_view.getChildAt(0)));
        main.waitForIdleSync();
        main.runOnMainSync(() -> {
            // Checking for exactly one selected photo confirms the tap selected it before Next is
            // pressed.
            assertEquals(1, album.selected.size());
            Touch.tap(album.tv_pic_next);
        });
        main.waitForIdleSync();

        Intent editor = shadowOf(app).getNextStartedActivity();
        assertNotNull(editor);
        // resolveActivity is used instead of getComponent, so the check holds whether Next starts
        // the editor by class or through an intent the package manager has to resolve.
        assertEquals(PictureEditActivity.class.getName(),
                app.getPackageManager().resolveActivity(editor, 0).activityInfo.name);
    }
}
