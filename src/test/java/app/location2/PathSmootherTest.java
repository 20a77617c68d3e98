/*
 * A single case checks that PathSmoother, which takes AMap LatLng, and PathSmoother2, which takes
 * Mapbox LatLng, both return a two-point track unchanged.
 */
package app.location2;

import static org.junit.Assert.assertEquals;

import com.amap.api.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The optimised line the record and route maps draw in developer mode: a short track keeps its points.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PathSmootherTest {

    @Test(timeout = 120000)
    public void twoPointTrackIsKept() {
        // Fetching the application brings up Robolectric's application before either smoother is
        // built.
        RuntimeEnvironment.getApplication();
        List<LatLng> track = Arrays.asList(new LatLng(31.2, 121.4), new LatLng(31.201, 121.401));
        // assertEquals compares the lists point by point, so both points must come back equal and
        // in the same order.
        assertEquals(track, new PathSmoother().smoothPath(track));
        List<com.mapbox.mapboxsdk.geometry.LatLng> route = Arrays.asList(
                new com.mapbox.mapboxsdk.geometry.LatLng(31.2, 121.4), new com.mapbox.mapboxsdk.geometry.LatLng(31.201, 121.401));
        assertEquals(route, new PathSmoother2().smoothPath(route));
    }
}
