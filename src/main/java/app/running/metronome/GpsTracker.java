package app.running.metronome;

import android.content.Context;
import android.location.Location;

import app.running.service.MockLocationProvider;
import app.running.service.support.DebugLogger;
import app.util.GeoUtils;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.jni.RecordManager;
import co.evterix.app.running.component.JLocationManager;
import co.evterix.app.util.RxJavaPluginUtils;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Collects location fixes into locations for route upload; a debug auto-run replaces them with a
 * simulated route.
 */
public class GpsTracker extends RecordSessionBase implements JLocationManager.LocationCallback {

  public JLocationManager locationManager;
  public Vector<Location> locations = new Vector<>();
  public MockLocationProvider routeCache = new MockLocationProvider();

  public long lastFixTime = 0;
  public Location lastLocation;

  public GpsTracker(Context context, RecordManager recordManager) {
    super(context, recordManager);
  }

  /**
   * A construction failure is reported and logged, leaving locationManager null; callers check for
   * null.
   */
  public void startLocating(Context context, boolean autoPause) {
    try {
      locationManager = new JLocationManager(context, autoPause);
      locationManager.setListener(this);
    } catch (Exception e) {
      RxJavaPluginUtils.reportError(e);
      DebugLogger.logError("openSportMode", "GPS开启失败", e);
    }
  }

  public AMapLocation getCurrentLocation() {
    if (isDebugAutoRun2()) {
      return routeCache.toAMapLocation(getRecordManager().getSecond());
    } else {
      return locationManager != null ? locationManager.getLastLocation() : null;
    }
  }

  public long getLastFixTime() {
    if (lastLocation == null) {
      return 0;
    }
    return lastLocation.getTime();
  }


  public String getLocationSourceText() {
    if (lastLocation == null) {
      return "";
    }
    return "定位来源:" + (lastLocation instanceof AMapLocation ? "高德" : "系统") + ",精度:"
            + (int) lastLocation.getAccuracy();
  }

  public List<int[]> getRouteLocations() {
    List<int[]> routeLocations = new ArrayList<>();
    try {
      if (isDebugAutoRun2()) {
        lastLocation = routeCache.toLocation(getRecordManager().getSecond());
        locations.clear();
        locations.add(routeCache.toLocation(getRecordManager().getSecond()));
        locations.add(routeCache.toLocation(getRecordManager().getSecond() + 1));
        locations.add(routeCache.toLocation(getRecordManager().getSecond() + 2));
        locations.add(routeCache.toLocation(getRecordManager().getSecond() + 3));
        locations.add(routeCache.toLocation(getRecordManager().getSecond() + 4));
      }

      for (int i = 0; i < locations.size(); i++) {
        Location location = locations.get(i);
        if (location != null) {
          int[] point = new int[]{(int) (location.getLatitude() * 1E6),
                  (int) (location.getLongitude() * 1E6), (int) location.getAltitude()};

          routeLocations.add(point);
        }
      }
    } catch (Exception e) {
      RxJavaPluginUtils.reportError(e);
    }

    return routeLocations;

  }

  public final boolean isDebugAutoRun2() {
    return getRecordManager().getInfo().isDebugAutoRun();
  }

  /**
   * Within 15 s of a fix, returns accuracy ÷ 3 rounded up (10 m gives 4), or 4 if no location yet;
   * otherwise -1.
   */
  public int getGpsAccuracyLevel() {
    long gap = Math.abs(System.currentTimeMillis() - lastFixTime);
    if (gap < 15 * 1000) {
      if (lastLocation == null) {
        return 4;
      }
      return (int) Math.ceil(lastLocation.getAccuracy() / 3F);

    }
    return -1;
  }

  public void clearRoute() {
    locations.clear();
  }


  public void stopLocating() {
    if (locationManager != null) {
      locationManager.stopGpsUpdates();
      locationManager.clearListener();
      locationManager = null;
    }
  }

  public void setLocationEnabled(boolean enabled) {
    if (locationManager != null) {
      locationManager.startIndoorGps(enabled);
    }
  }

  @Override
  public void onLocated(Location location, AMapLocation aMapLocation) {
    // A system fix or an AMap fix from "gps" counts as a GPS fix; this runs before the fallback
    // check.
    if (location != null) {
      lastFixTime = System.currentTimeMillis();
    }
    if (aMapLocation != null) {
      if (aMapLocation.getProvider().equals("gps")) {
        lastFixTime = System.currentTimeMillis();
      }
    }

    if (isDebugAutoRun2()) {
      return;
    }

    // 系统定位缺失且长时间没有 GPS 定位时，改用高德定位
    if (location == null && Math.abs(lastFixTime - System.currentTimeMillis()) > 30 * 1000 && aMapLocation != null) {
      if ("lbs".equals(aMapLocation.getProvider())) {
        if (NotifyParams.getInstance().getFinalParams2().useNetworkLocation == 1) {
          // With lastFixTime still 0, a network fix is used only after 60 s of running and under
          // 50 m accuracy.
          if (getRecordManager().getSecond() > 60 && aMapLocation.getAccuracy() < 50 && lastFixTime == 0) {
            getRecordManager().getInfo().setUseAMapLocation(1);
            location = aMapLocation;
          }
        }
      } else {
        getRecordManager().getInfo().setUseAMapLocation(2);
        location = aMapLocation;
      }
    }
    if (location == null) {
      return;
    }
    // A jump over 3000 m from the last point is dropped from the route but becomes the new
    // reference point, so the next fix is compared against it.
    if (lastLocation != null) {
      if (GeoUtils.getDistance(lastLocation.getLatitude(), lastLocation.getLongitude(),
              location.getLatitude(), location.getLongitude()) > 3000) {
        RxJavaPluginUtils
                .reportError(new Throwable("和上一个定位对比，距离大于3000米，该点已经被放弃，可能坐地铁或者长时间无法定位或出现严重漂移"));
        lastLocation = location;
        location = null;
      }
    }
    lastLocation = location;


    // Records the run second of the first accepted fix only once.
    if (getRecordInfo().getStatisticsGpsFirstSucceedTime() <= 0) {
      DebugLogger.log("首次定位成功");
      getRecordInfo().setStatisticsGpsFirstSucceedTime(getRecordManager().getSecond());
    }


    try {
      // May add null when a fix was dropped by the jump check.
      locations.add(location);
    } catch (Exception e) {
      RxJavaPluginUtils.reportError(e);
    }
  }

}
