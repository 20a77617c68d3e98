/*
 * Checks that a stored global notice sets where the run map's location marker is anchored. The
 * test stores a notice list in the key-value store and clears the cached NotifyParams instance. On
 * the main thread it then writes a one-frame image folder, builds a map view inside a blank
 * activity and moves the location. Last, it reads the marker's anchor. The finally block removes
 * the notice and the cached instance again.
 */
package app.map.amap;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.TextureMapView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.util.KeyValueStore;
import co.evterix.app.handler.NotifyParams;

/**
 * While the map easter egg notice is on, the run map shows the user's location with the egg's
 * frames, anchored where the notice says.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AmapRecordMapEasterEggTest {

    @Test(timeout = 120000)
    public void locationShowsTheEasterEggFrames() throws Exception {
        RuntimeEnvironment.getApplication();
        // The notice's ntf_param is a JSON string nested inside the outer JSON, hence the doubled
        // escaping; its anchorX 0.5 and anchorY 0.8 are the values asserted at the end.
        KeyValueStore.getInstance().putString("GlobalNotifyList", "{\"data\":[{\"ntf_id\":2001,\"ntf_starttime\":1,"
                + "\"ntf_endtime\":4000000000,\"ntf_param\":\"{\\\"period\\\":\\\"5\\\",\\\"anchorX\\\":\\\"0.5\\\","
                + "\\\"anchorY\\\":\\\"0.8\\\"}\"}]}");
        // Without this, an instance cached by an earlier test in the same process could stand in
        // for the list just stored.
        NotifyParams.mInstance = null;
        try {
            showLocation();
        } finally {
            // Cleanup sits in finally so a failed assertion still leaves no notice or cached
            // instance for later tests.
            KeyValueStore.getInstance().remove("GlobalNotifyList");
            NotifyParams.mInstance = null;
        }
    }

    private void showLocation() {
        // A one-element array lets the main-thread lambda hand the map out, since a lambda can
        // only capture effectively final locals.
        AmapRecordMap[] map = new AmapRecordMap[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            File dir = new File(activity.getFilesDir(), "easter_egg_map");
            dir.mkdirs();
            // The single frame is a blank 4×4 ARGB PNG named 0.png in files/easter_egg_map.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "0.png"))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            TextureMapView view = new TextureMapView(activity);
            activity.setContentView(view);
            map[0] = new AmapRecordMap(activity, view, null);
        });
        // Lets work posted while the map was set up finish before the location is moved.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> map[0].updateLocation(30.0, 120.0));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();

        assertEquals(0.5f, map[0].locationMarker.getAnchorU(), 0.001f);
        assertEquals(0.8f, map[0].locationMarker.getAnchorV(), 0.001f);
    }
}
