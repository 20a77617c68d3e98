package co.evterix.app.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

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
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        UserProfile user = new UserProfile();
        user.setUid(7); // a signed-in runner: a guest is sent to log in first
        UserManager.setUserInfo(user);
        try {
            openAndTouchTheAlbumButton(app);
        } finally {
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
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            View root = scanner[0].getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            View album = scanner[0].findViewById(R.id.iv_qrcode_photo);
            int[] xy = new int[2];
            album.getLocationInWindow(xy);
            float x = xy[0] + album.getWidth() / 2f, y = xy[1] + album.getHeight() / 2f;
            assertTrue(album.isShown() && album.getWidth() > 0 && x < 1080 && y < 1920);
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        Intent picker = shadowOf(scanner[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
    }
}
