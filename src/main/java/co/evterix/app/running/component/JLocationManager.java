/*
 * Feeds run locations from two sources to one callback. The constructor starts the AMap client
 * with a 1-second interval and turns on system GPS updates. startIndoorGps(false) later turns
 * system GPS off while AMap keeps reporting. AMap fixes with an error are dropped, and only AMap
 * fixes are kept as the last location. stopGpsUpdates ends both sources.
 */
package co.evterix.app.running.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Location during a run: the system GPS and the AMap client (every second), each fix handed to the
 * callback (the system fix or the AMap fix, the other null). Indoor runs switch the system GPS off.
 */
public class JLocationManager implements LocationListener, AMapLocationListener {

    public interface LocationCallback {
        void onLocated(Location location, AMapLocation aMapLocation);
    }

    public final Context context;
    public final boolean autoPause;
    public final LocationManager systemManager;
    public final AMapLocationClient aMapClient;
    public LocationCallback listener;
    public AMapLocation lastLocation;
    public boolean gpsOn;

    public JLocationManager(Context context, boolean autoPause) {
        // Holds the application context, so neither location source keeps a reference to the
        // caller's context.
        this.context = context.getApplicationContext();
        this.autoPause = autoPause;
        systemManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        aMapClient = new AMapLocationClient(this.context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(1000);
        aMapClient.setLocationOption(option);
        aMapClient.setLocationListener(this);
        aMapClient.startLocation();
        // gpsOn starts false, so this call does register system GPS updates.
        startIndoorGps(true);
    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Turns the system GPS on (outdoor) or off (indoor); the AMap client keeps running.
     */
    @SuppressLint("MissingPermission")
    public void startIndoorGps(boolean enabled) {
        // A no-op when the requested state already holds, for example true while gpsOn is true.
        // Without a LocationManager it does nothing.
        if (systemManager == null || enabled == gpsOn) {
            return;
        }
        try {
            if (enabled) {
                // GPS provider, at most every 1000 ms with no minimum distance. Callbacks arrive
                // on the main looper.
                systemManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
            } else {
                systemManager.removeUpdates(this);
            }
            // gpsOn changes only after the request or removal succeeds.
            gpsOn = enabled;
        } catch (SecurityException | IllegalArgumentException e) {
            // A missing permission or provider leaves gpsOn false, so a later call with true tries
            // again.
            gpsOn = false;
        }
    }

    /**
     * Meant to be called once at the end. The AMap client started in the constructor is stopped
     * and destroyed here.
     */
    public void stopGpsUpdates() {
        startIndoorGps(false);
        aMapClient.stopLocation();
        aMapClient.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // System fixes are forwarded without updating lastLocation, which tracks AMap fixes only.
        if (listener != null) {
            listener.onLocated(location, null);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix or any non-zero error code is dropped, so lastLocation keeps the previous
        // good fix.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        lastLocation = aMapLocation;
        if (listener != null) {
            listener.onLocated(null, aMapLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
