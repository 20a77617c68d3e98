/*
 * Performs a one-off high-accuracy AMap fix and hands it to a LocationProvider2 callback as a
 * LocationBean. The constructor builds and registers the client, and startLocating triggers the
 * single fix. SingleLocationListener converts the coordinates, trims the province and city names,
 * wraps them in a CityLocator.LocationResult and passes it through dispatchResult and
 * toLocationBean. Unlike CityLocator, it keeps no cached fix, saves no city code and has no
 * reverse-geocode fallback.
 */
package app.location2;

import android.content.Context;
import android.text.TextUtils;

import co.evterix.app.bean.LocationBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import app.provider.LocationProvider2;
import app.util.AppConfig;
import app.util.CoordinateTransform;

/**
 * 定位工具
 */
public class LocationFetcher {
    public AMapLocationClient locationClient; // 声明AMapLocationClient类对象
    public SingleLocationListener listener; // 声明定位回调监听器
    public final Context appContext; // 应用上下文
    /**
     * Set through setCallback before startLocating; while it is null, results are dropped.
     */
    public LocationProvider2.LocationListener2 callback;


    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public LocationFetcher(Context context) {
        appContext = context.getApplicationContext();

        listener = new SingleLocationListener();
        locationClient = new AMapLocationClient(appContext); // 初始化LocationClient
        locationClient.setLocationOption(createLocationOption());
        locationClient.setLocationListener(listener); // 注册定位监听器
    }

    /**
     * 创建AMapLocationClientOption对象
     */
    public AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Once mode, with cached positions allowed and a 20000 ms HTTP timeout; mock locations
        // follow the dev super mode.
        locationOption.setOnceLocation(true); // 单次定位
        locationOption.setNeedAddress(true); // 返回地址信息
        locationOption.setLocationCacheEnable(true);
        locationOption.setHttpTimeOut(20000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置定位模式为高精度模式
        locationOption.setMockEnable(AppConfig.getDevMode().isSuperMode());
        return locationOption;
    }

    /**
     * 开始定位
     */
    public void startLocating() {
        locationClient.startLocation();
    }

    /**
     * Stops the client but does not destroy it, so startLocating can run again on the same
     * instance.
     */
    public void stopLocating() {
        locationClient.stopLocation();
    }

    /**
     * 把{@link CityLocator.LocationResult}转换为{@link LocationBean}
     */
    public final LocationBean toLocationBean(CityLocator.LocationResult result) {
        // Copies field by field; a null city code becomes an empty string through getCityCode.
        LocationBean bean = new LocationBean();
        bean.setLatitude(result.getLatitude());
        bean.setLongitude(result.getLongitude());
        bean.setCountry(result.getCountry());
        bean.setAddressFirst(result.getAddressFirst());
        bean.setAddressSecond(result.getAddressSecond());
        bean.setCityCode(result.getCityCode());
        bean.setGpsStatus(result.getGpsStatus());
        bean.setInChina(result.isInChina());
        return bean;
    }

    /**
     * 结果分发
     *
     * @param result 定位结果
     */
    public final void dispatchResult(CityLocator.LocationResult result) {
        // 将结果分发给回调
        if (null != callback) {

            callback.onLocationChanged(toLocationBean(result));
        }
    }

    /**
     * 客户端单次定位监听器
     */
    public class SingleLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A result is dispatched only when the fix succeeded; coordinates are then converted.
            if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                return;
            }
            double[] mWgs = CoordinateTransform.convertAMapLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMapLocation.setLatitude(mWgs[0]);
            aMapLocation.setLongitude(mWgs[1]);


            // Name trimming runs only when a city is present; a fix without one is still
            // dispatched with the names AMap returned.
            if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                if(aMapLocation.getProvince().endsWith("省")){
                    aMapLocation.setProvince(aMapLocation.getProvince().substring(0, aMapLocation.getProvince().lastIndexOf("省")));
                }

                if(aMapLocation.getCity().lastIndexOf("市") == aMapLocation.getCity().length() - 1){
                    aMapLocation.setCity(aMapLocation.getCity().substring(0, aMapLocation.getCity().lastIndexOf("市")));
                }

                if(aMapLocation.getCity().lastIndexOf("自治区") == aMapLocation.getCity().length() - 1){
                    aMapLocation.setCity(aMapLocation.getCity().substring(0, aMapLocation.getCity().lastIndexOf("自治区")));
                }
            }

            CityLocator.LocationResult result = new CityLocator.LocationResult();
            // Accuracy in meters divided by 3 and capped at 4, e.g. 7.5 m gives 2; inChina is
            // always set true on this path, whatever the position.
            result.setGpsStatus((int) (aMapLocation.getAccuracy() / 3));
            result.setLatitude(aMapLocation.getLatitude());
            result.setLongitude(aMapLocation.getLongitude());
            result.setCityCode(aMapLocation.getCityCode());
            result.setCountry(aMapLocation.getCountry());
            result.setAddressFirst(aMapLocation.getProvince());
            result.setAddressSecond(aMapLocation.getCity());
            result.setInChina(true);
            dispatchResult(result);


        }
    }

    /**
     * Replaces any earlier callback; only one receiver gets results.
     */
    public void setCallback(LocationProvider2.LocationListener2 callback) {
        this.callback = callback;
    }
}
