// Stand-in for the AMap location SDK's client. Location is a device here: the position comes from
// setPosition (a test, or a setting of the app, calls it); a started client hands it to its listeners
// at once and then at each interval of its option (once only in one-shot mode). Nothing is sent
// anywhere.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {

    private static final List<AMapLocationClient> started = new CopyOnWriteArrayList<>();
    private static volatile AMapLocation position;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            AMapLocation fix = current();
            if (fix != null) {
                for (AMapLocationListener listener : listeners) {
                    listener.onLocationChanged(new AMapLocation(fix));
                }
                if (option.isOnceLocation()) {
                    stopLocation();
                    return;
                }
            }
            handler.postDelayed(this, Math.max(1000, option.getInterval()));
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** Sets the device's position (lat/lng in the map's coordinates); started clients report it. */
    public static void setPosition(AMapLocation location) {
        position = location;
        for (AMapLocationClient client : new ArrayList<>(started)) {
            client.handler.removeCallbacks(client.tick);
            client.handler.post(client.tick);
        }
    }

    public static void setPosition(double latitude, double longitude) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        setPosition(location);
    }

    private AMapLocation current() {
        AMapLocation fix = position;
        return fix == null ? null : new AMapLocation(fix);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        running = true;
        if (!started.contains(this)) {
            started.add(this);
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        running = false;
        started.remove(this);
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }
}
