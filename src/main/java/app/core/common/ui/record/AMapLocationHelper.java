/*
 * Wraps an AMap location client so that location fixes are forwarded to one replaceable listener.
 * The constructor builds the client at once with a high-accuracy, two-second, address-free option.
 * startLocating and stopLocating hand registration plus start, or unregistration plus stop, to the
 * shared thread pool, so both return before the client has acted. Each fix arrives in
 * onLocationChanged, which passes it to whatever listener is set at that moment, or drops it when
 * none is set.
 */
package app.core.common.ui.record;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import app.util.AppConfig;
import app.util.ThreadPoolManager;

/**
 * 高德定位类
 */
public class AMapLocationHelper implements AMapLocationListener {
    public AMapLocationClient client;
    public AMapLocationListener listener;
    public Context context;

    public AMapLocationHelper(Context context) {
        this.context = context;
        init();
    }

    public final AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Address lookup is turned off, so fixes come back without a reverse-geocoded address.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(false);
        option.setInterval(2000);    // 2秒定位一次
        option.setHttpTimeOut(20000);
        // Mock locations are accepted only while the dev mode reports super mode.
        option.setMockEnable(AppConfig.getDevMode().isSuperMode()); // 开发debug模式，可以设置mock模拟轨迹
        return option;
    }


    public void init() {
        initClient();
    }

    public final void initClient() {

        client = new AMapLocationClient(this.context);
        client.setLocationOption(createOption());

    }

    /**
     * The stop is only queued on the pool, but the listener is cleared right away, so any fix
     * delivered before the stop runs is dropped in onLocationChanged.
     */
    public void destroy() {
        stopLocating();
        listener = null;
    }

    public void startLocating() {
        registerAndStart();
    }

    public void stopLocating() {

        unregisterAndStop();
    }

    public final void registerAndStart() {

        // Registration and start run as a pool task, so the client has not started yet when this
        // method returns.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.setLocationListener(AMapLocationHelper.this);
                    client.startLocation(); // 开始定位
                }
            }
        });

    }

    public final void unregisterAndStop() {

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.unRegisterLocationListener(AMapLocationHelper.this);
                    client.stopLocation();
                }
            }
        });

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Copying the field into a local keeps the null check and the call on the same reference,
        // even if setLocationListener or destroy changes the field between them.
        AMapLocationListener listener = this.listener;
        if (listener != null) {
            listener.onLocationChanged(aMapLocation);
        }
    }

    /**
     * Same as setLocationListener; passing null stops forwarding.
     */
    public void setLocationListener2(AMapLocationListener listener) {
        setLocationListener(listener);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }
}
