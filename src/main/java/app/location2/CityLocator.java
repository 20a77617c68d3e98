/*
 * Wraps an AMap location client as an RxJava Observable of city-level fixes. observeLocation
 * stores the subscriber and starts the client. Each callback to CityLocationListener converts the
 * coordinates, trims the province and city names and hands a LocationResult to publishLocation. A
 * fix with no city, outside AMap data coverage, goes to fetchCityName for a reverse-geocode over
 * HTTP instead. publishLocation caches the fix in the static lastLocation shared by every instance
 * and saves its city code; unless singleShot is true, it then completes the subscriber and tears
 * the client down.
 */
package app.location2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;

import rx.schedulers.Schedulers;

import app.api.misc.HttpApiImpl;
import app.util.AppConfig;
import app.util.CoordinateTransform;
import app.util.KeyValueStore;
import app.util.ThreadPoolManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 城市定位
 *
 */
public class CityLocator {
    public AMapLocationClient locationClient; // 声明AMapLocationClient类对象
    public CityLocationListener locationListener; // 声明定位回调监听器
    /**
     * The single downstream receiver; observeLocation overwrites it on each subscription, and
     * stopLocating unsubscribes and nulls it, which makes the next listener callback stop the
     * client.
     */
    public Subscriber<? super CityLocator.LocationResult> locationSubscriber;
    /**
     * Non-null while a reverse-geocode request is in flight; fetchCityName uses it to allow only
     * one request at a time.
     */
    public Subscription locationSubscription;
    public final Context appContext; // 应用上下文
    /**
     * When false, publishLocation completes the subscriber and destroys the client after the first
     * published fix; when true, fixes keep flowing and the 300 s timeout in the listener applies.
     */
    public boolean singleShot = false; // 是否持续定位，false 时定位成功一次后即停止
    /**
     * Set at construction and refreshed on each published fix, so the 300 s timeout counts from
     * the latest fix.
     */
    public long lastUpdateTime = System.currentTimeMillis();

    /**
     * 定位结果
     */
    public static class LocationResult {
        public double latitude = 0; // 纬度
        public double longitude = 0; // 经度
        public int gpsStatus; // GPS 状态，最大为 4
        public String addressFirst; // 省份
        public String addressSecond; // 城市
        public String cityCode; // 城市编码
        public String country; // 国家
        public boolean inChina; // 是否为国内

        public LocationResult() {
            System.currentTimeMillis();
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }


        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCountry() {
            return country;
        }

        public int getGpsStatus() {
            return gpsStatus;
        }

        public double getLatitude() {
            return latitude;
        }

        /**
         * Converts the stored coordinates with gcj02ToWgs84 on every call; the stored latitude and
         * longitude are left unchanged.
         */
        public double getWgsLatitude() {
            double[] arr = CoordinateTransform.gcj02ToWgs84(latitude, longitude);
            return arr[0];
        }

        public double getLongitude() {
            return longitude;
        }

        /**
         * Same conversion as getWgsLatitude, recomputed, returning the longitude element.
         */
        public double getWgsLongitude() {
            return CoordinateTransform.gcj02ToWgs84(latitude, longitude)[1];
        }

        public boolean isInChina() {
            return inChina;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getAddressSecond() {
            return addressSecond;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getAddressFirst() {
            return addressFirst;
        }

        public void setAddressSecond(String addressSecond) {
            this.addressSecond = addressSecond;
        }

        public void setAddressFirst(String addressFirst) {
            this.addressFirst = addressFirst;
        }

        public void setInChina(boolean inChina) {
            this.inChina = inChina;
        }

        /**
         * Clamps only the top: accuracy 9 m gives 3 and is kept, accuracy 30 m gives 10 and is
         * stored as 4; negative values such as -1 pass through unchanged.
         */
        public void setGpsStatus(int gpsStatus) {
            if(gpsStatus >=4){
                this.gpsStatus = 4;
            }else{
                this.gpsStatus = gpsStatus;
            }
        }

        /**
         * Never returns null: a missing code reads as an empty string, which LocationFetcher
         * copies into LocationBean.
         */
        public String getCityCode() {
            if(cityCode==null){
                return "";
            }
            return cityCode;
        }
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CityLocator(Context context) {
        appContext = context.getApplicationContext();

        locationListener = new CityLocationListener();
        initClient(appContext);
    }

    /**
     * 构造方法
     *
     * @param context        上下文
     * @param stopAfterFirst 定位成功一次后是否继续定位，true-继续
     */
    public CityLocator(Context context, boolean stopAfterFirst) {
        appContext = context.getApplicationContext();
        // Passing true keeps the client running after the first fix, because publishLocation only
        // finishes the stream when singleShot is false.
        singleShot = stopAfterFirst;

        locationListener = new CityLocationListener();
        initClient(appContext);
    }

    /**
     * Builds a fresh client with the continuous 5 s option and this instance's listener;
     * startLocating calls it again after destroyClient has cleared the field.
     */
    public void initClient(Context context) {
        locationClient = new AMapLocationClient(context); // 初始化LocationClient
        locationClient.setLocationOption(createLocationOption());
        locationClient.setLocationListener(locationListener); // 注册定位监听器
    }

    /**
     * Stops updates on a pool thread but keeps the client and does not destroy it, so
     * startLocating can restart the same instance.
     */
    public void stopLocationAsync() {
        final AMapLocationClient client = locationClient;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.stopLocation();
                }
            }
        });

    }


    /**
     * 更新城市名称
     */
    public final void fetchCityName(final double latitude, final double longitude) {
        // Calls made while a request is pending are dropped, not queued.
        if (locationSubscription != null) {
            return;
        }
        // A zero latitude is treated as no fix and ignored.
        if(latitude==0){
            return;
        }
        // Coordinates are narrowed to float for the request only; the published result keeps the
        // original double values.
        locationSubscription = new HttpApiImpl().geocodeLatLng((float) latitude, (float) longitude)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Subscriber<String[]>() {

                    @Override
                    public void onNext(String[] strings) {
                        // The response is read as province at index 0 and city at index 1; inChina
                        // is set false because this path is reached only for positions outside
                        // AMap data coverage.
                        if (strings != null) {
                            LocationResult result = new LocationResult();
                            result.setLatitude(latitude);
                            result.setLongitude(longitude);
                            result.setAddressFirst(strings[0]);
                            result.setAddressSecond(strings[1]);
                            result.setInChina(false);

                            publishLocation(result);
                        } else {

                            // A null response is reported as an error to the subscriber, which
                            // ends that Rx stream.
                            locationSubscriber.onError(new Throwable("城市获取失败"));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {


                        // Clearing the handle lets the next fix without a city try the lookup
                        // again.
                        locationSubscription = null;
                    }

                    @Override
                    public void onCompleted() {
                        locationSubscription = null;
                        // In non-singleShot mode publishLocation has usually destroyed the client
                        // already; this call then finds a null field and its pool task does
                        // nothing.
                        if (!singleShot) {
                            destroyClient();
                        }
                    }
                });
    }

    /**
     * The static cache and timestamp are updated and the city code saved before the subscriber
     * sees the fix, so code reading getLastLocation from onNext sees the new value.
     */
    public final void publishLocation(LocationResult result) {

        String message = "定位成功：" + JSON.toJSONString(result);
        lastLocation = result;
        lastUpdateTime = System.currentTimeMillis();
        saveLastCityCode();
        locationSubscriber.onNext(result);
        // Completing ends the Rx stream, so in this mode each subscription delivers one fix.
        if (!singleShot) {
            locationSubscriber.onCompleted();
            destroyClient();
        }
    }

    /**
     * Returns the static cache shared by all instances; it stays null until a successful fix in
     * any CityLocator.
     */
    public static LocationResult getLastLocation() {

        return lastLocation;
    }


    /**
     * 创建AMapLocationClientOption对象
     */
    public static AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Continuous updates every 5000 ms; whether mock locations are accepted follows the dev
        // super mode.
        option.setInterval(5000);
        option.setNeedAddress(true); // 返回地址信息
        option.setMockEnable(AppConfig.getDevMode().isSuperMode());

        return option;
    }

    /**
     * 开始定位
     */
    public void startLocating() {
        if(locationClient==null){
            // Re-creates the client if none exists; destroyClient nulls the field, so a
            // destroyed client is not reused here.
            initClient(appContext);
        }
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocating() {
        // After this, a late listener callback finds locationSubscriber null and calls
        // stopLocating again, which only repeats null-checked steps.
        destroyClient();
        if (locationSubscriber != null) {
            locationSubscriber.unsubscribe();
            locationSubscriber = null;
        }

        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
    }

    public void destroyClient() {
        // The field is cleared at once so startLocating builds a new client, while stopping and
        // destroying the old one run on a pool thread; locking on the class serializes teardown
        // across all instances.
        final AMapLocationClient client = locationClient;
        locationClient = null;
        ThreadPoolManager.getInstance()
                .getExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized(CityLocator.class) {
                            if (client != null) {
                                client.stopLocation();
                                client.onDestroy();
                            }
                        }

                    }
                });
    }

    /**
     * 客户端定位监听器
     */
    public class CityLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // On success the converted coordinates are written back into the AMapLocation, so the
            // checks and the result below use them, and the static cache is updated even if
            // nothing is published later.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                double[] mWgs = CoordinateTransform.convertAMapLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMapLocation.setLatitude(mWgs[0]);
                aMapLocation.setLongitude(mWgs[1]);
                if(getLastLocation()==null){
                    lastLocation=new LocationResult();
                }
                getLastLocation().setLatitude(mWgs[0]);
                getLastLocation().setLongitude(mWgs[1]);
            }

            // With no subscriber (never subscribed or already stopped) the client is shut down
            // instead of locating for nobody.
            if (locationSubscriber == null) {
                stopLocating();
                return;
            }
            // After 300000 ms (five minutes) since the last published fix (or construction), in singleShot mode a null result
            // is emitted before stopping.
            if (System.currentTimeMillis() - lastUpdateTime > 300000 && singleShot) {//超时
                if(locationSubscriber!=null){
                    locationSubscriber.onNext(null);
                }

                stopLocating();
                return;
            }
            // Three cases: no city and outside AMap data coverage goes to the HTTP geocode; a city
            // present is published directly; no city inside coverage publishes nothing and the
            // next update is awaited.
            boolean aMap = CoordinateConverter.isAMapDataAvailable(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (TextUtils.isEmpty(aMapLocation.getCity()) && !aMap) {
                fetchCityName(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                // Strips a trailing 省, e.g. 广东省 becomes 广东.
                if(aMapLocation.getProvince().endsWith("省")){
                    aMapLocation.setProvince(aMapLocation.getProvince().substring(0, aMapLocation.getProvince().lastIndexOf("省")));
                }

                // Strips 市 only when it is the last character, e.g. 深圳市 becomes 深圳.
                if(aMapLocation.getCity().lastIndexOf("市") == aMapLocation.getCity().length() - 1){
                    aMapLocation.setCity(aMapLocation.getCity().substring(0, aMapLocation.getCity().lastIndexOf("市")));
                }

                if(aMapLocation.getCity().lastIndexOf("自治区") == aMapLocation.getCity().length() - 1){
                    aMapLocation.setCity(aMapLocation.getCity().substring(0, aMapLocation.getCity().lastIndexOf("自治区")));
                }
                LocationResult result = new LocationResult();
                // -1 is used when no fix is cached; otherwise accuracy divided by 3, e.g. 12 m
                // gives 4.
                if(getLastLocation()==null){
                    result.setGpsStatus(-1);
                }else{
                    result.setGpsStatus((int) (aMapLocation.getAccuracy() / 3));
                }

                result.setLatitude(aMapLocation.getLatitude());
                result.setLongitude(aMapLocation.getLongitude());
                result.setCityCode(aMapLocation.getCityCode());
                result.setCountry(aMapLocation.getCountry());
                result.setAddressFirst(aMapLocation.getProvince());
                result.setAddressSecond(aMapLocation.getCity());
                result.setInChina(true);
                publishLocation(result);

            }

        }
    }

    /**
     * 保存最近定位的城市代码
     */
    public final void saveLastCityCode() {
        // Only a non-empty code overwrites the stored one, so the last known code survives
        // geocode-path fixes, which carry none.
        if (lastLocation != null && !TextUtils.isEmpty(lastLocation.cityCode)) {
            KeyValueStore.getInstance().putString("last_city_code", lastLocation.getCityCode());
        }
    }

    /**
     * Static, so shared by every CityLocator; written by the listener and publishLocation, read by
     * getLastLocation, getCachedLocation and saveLastCityCode.
     */
    public static LocationResult lastLocation;


    /**
     * 观察定位
     */
    public Observable<LocationResult> observeLocation() {
        // Nothing starts until subscription; each new subscriber replaces the previous one in
        // locationSubscriber, so only the latest receives fixes.
        return Observable.create(new Observable.OnSubscribe<LocationResult>() {
            @Override
            public void call(final Subscriber<? super LocationResult> s) {
                locationSubscriber = s;
                startLocating();
            }
        });
    }

    /**
     * 获取缓存的位置
     */
    public static LocationResult getCachedLocation() {
        // Returns the same static value as getLastLocation.
        return lastLocation;
    }


}
