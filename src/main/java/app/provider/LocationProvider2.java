/*
 * Declares location tracking: binding to a FragmentActivity, starting and stopping tracking,
 * clearing the route and reading the last fix. It also measures the distance between two
 * LocationBeans, supplies a SnapshotRecorder and streams updates as an Observable.
 */
package app.provider;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.map.style.SnapshotRecorder;

import co.evterix.app.bean.LocationBean;

import rx.Observable;

/**
 * 定位
 */
public interface LocationProvider2 {

    /**
     * Single-method callback that receives each new LocationBean.
     */
    interface LocationListener2 {
        void onLocationChanged(LocationBean location);
    }

    /**
     * 绑定Activity
     */
    void bindActivity(FragmentActivity activity);

    /**
     * 开启定位
     */
    void startTracking();

    /**
     * 停止定位
     */
    void stop();

    /**
     * 清除轨迹
     */
    void clearRoute();

    /**
     * 获取最后一次定位
     */
    LocationBean getLastLocation();

    /**
     * 定位的起点和终点之间的距离
     */
    double distanceBetween(LocationBean start, LocationBean end);

    /**
     * 获取定位帮助类
     */
    SnapshotRecorder getLocationHelper(Context context);

    /**
     * 监听位置变化
     */
    Observable<LocationBean> observeLocation();

    // the name other callers use

    default LocationBean getLocation() {
        // Alias that returns whatever getLastLocation returns.
        return getLastLocation();
    }
}
