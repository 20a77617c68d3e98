package app.location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import co.evterix.app.bean.LocationBean;

/** A located position reaches the app's location listener, which turns it into the app's LocationBean. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LocationFetcherTest {

    @Test(timeout = 120000)
    public void aFixReachesTheCallbackWithWgsCoordinatesAndShortNames() throws Exception {
        AMapLocation fix = fixAt(31.2304, 121.4737);
        fix.setProvince("江苏省");
        fix.setCity("苏州市");
        LocationBean bean = locate(fix);
        assertEquals("江苏", bean.getAddressFirst());
        assertEquals("苏州", bean.getAddressSecond());
        assertEquals(2, bean.getGpsStatus());
        // map (GCJ-02) coordinates are turned into WGS-84: a few hundred metres off inside China
        assertTrue(bean.getLatitude() != 31.2304 && Math.abs(bean.getLatitude() - 31.2304) < 0.01);
        assertTrue(bean.getLongitude() != 121.4737 && Math.abs(bean.getLongitude() - 121.4737) < 0.01);
    }

    @Test(timeout = 120000)
    public void aFixAbroadWithNoProvinceReachesTheCallback() throws Exception {
        AMapLocation fix = fixAt(1.3521, 103.8198);
        fix.setCity("Singapore");
        try {
            assertEquals("Singapore", locate(fix).getAddressSecond());
        } finally {
            AMapLocationClient.setPosition(null); // later tests' maps are not placed abroad
        }
    }

    /** A GPS fix at the given place, accurate to 6 m. */
    private static AMapLocation fixAt(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(6f);
        return fix;
    }

    /** The device at the fix (set before the start, so no position an earlier test left is reported first): what a started fetcher hands its callback (within 10 s). */
    private static LocationBean locate(AMapLocation fix) throws InterruptedException {
        AMapLocationClient.setPosition(fix);
        AtomicReference<LocationBean> got = new AtomicReference<>();
        CountDownLatch located = new CountDownLatch(1);
        LocationFetcher fetcher = new LocationFetcher(RuntimeEnvironment.getApplication());
        fetcher.setCallback(bean -> {
            got.set(bean);
            located.countDown();
        });
        fetcher.startLocating();
        assertTrue(located.await(10, TimeUnit.SECONDS));
        return got.get();
    }
}
