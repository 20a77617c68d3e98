/*
 * Checks that the QR scanner, started from its route link through TorvaDor, opens the system
 * picture picker when its album button is pressed. The test grants the camera permission and signs
 * in a user before anything opens, and clears that user again in a finally block. The helper
 * resolves the route, builds the scanner on the main thread, waits for idle, presses the album
 * button and checks that the next started intent asks for content of any image type.
 */
package co.evterix.app.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.Touch;
import app.core.UserManager;
import app.core.UserProfile;
import co.evterix.app.R;

/** The QR scanner, from its route link: its album button, touched at 1080x1920, opens the picture picker. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class QRCodeRouteTest {

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theAlbumButtonOpensThePicturePicker() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted on the application's shadow before the scanner is
        // built, so its setup runs with the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        UserProfile user = new UserProfile();
        user.setUid(7); // a signed-in runner: a guest is sent to log in first
        UserManager.setUserInfo(user);
        try {
            openAndTouchTheAlbumButton(app);
        } finally {
            // Runs even when an assertion fails, so the user set above does not stay in
            // UserManager for the tests that run after this one.
            UserManager.setUserInfo(null);
        }
    }

    private static void openAndTouchTheAlbumButton(Application app) {
        TorvaDor.getInstance().startActivity(app, "priradex://activity/qrcode");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), intent.getComponent().getClassName());
        QRCodeActivity[] scanner = new QRCodeActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                scanner[0] = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        Touch.pressLaidOut(scanner[0].findViewById(R.id.iv_qrcode_photo));
        // The picker is started from the scanner activity itself, so the intent is read from the
        // activity's shadow, not the application's.
        Intent picker = shadowOf(scanner[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
    }
}
