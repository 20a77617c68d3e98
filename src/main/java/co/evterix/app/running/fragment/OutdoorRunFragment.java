/*
 * Shows the outdoor running screen: a map that follows the user's location, a GPS status icon with
 * weak-signal warnings, and nearby smart-track lookup. Location fixes from AMapLocationHelper are
 * converted from GCJ-02 to WGS-84 and move the map. The first fix starts a smart-track request,
 * and while running each fix also feeds the egg route overlay and RunDataFacade. A one-second
 * main-thread ticker polls GPS state. The fields mapReady, resumed, userVisible and lastLocation
 * are shared between the map callback, the lifecycle methods and the ticker. Running mode is read
 * from the host StartRunningActivity, which must host this fragment.
 */
package co.evterix.app.running.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.R;
import co.evterix.app.eventbus.RunEggChanageEvent;
import co.evterix.app.running.activity.RunningNavigateActivity;
import co.evterix.app.running.activity.StartRunningActivity;
import co.evterix.app.running.dialog.SmartTrackBluetoothDialog;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.feed.ui.listener.OnDoubleClickListener;
import co.evterix.map.bean.CustomMapBean;
import co.evterix.map.widget.MultiMapView;
import co.evterix.middleware.widget.run.RunHeartView;
import co.evterix.solnolio.bean.NearSmartTrack;
import co.evterix.solnolio.viewmodel.SolnolioViewModel;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.running.service.RunDataFacade;
import app.running.bluetooth.BluetoothEnabler;
import app.map.route.EggRouteOverlay;
import app.core.common.ui.record.AMapLocationHelper;
import app.util.SystemUtils;
import app.util.CoordinateTransform;
import app.net.result.Result2;
import app.map.amap.AmapRecordMap;
import app.map.amap.MapPresenterBase;
import j.b.m.style.MapStyles;
import app.run.advert.NearTrackCache;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 户外跑步界面
 */
public class OutdoorRunFragment extends Fragment implements AMapLocationListener {

    @BindView(R.id.map_view)
    public MultiMapView map_view;

    @BindView(R.id.v_running_outdoor_cover)
    public View v_running_outdoor_cover;

    @BindView(R.id.iv_running_gps_status)
    public ImageView iv_running_gps_status; //GPS状态

    @BindView(R.id.heartView)
    public RunHeartView heartView;

    public Unbinder unbinder;

    public MapPresenterBase mapController;

    public RunDataFacade runManager;

    public EggRouteOverlay eggOverlay;
    /**
     * Last converted fix; null until the first valid location arrives, and possibly still null
     * when the map-ready callback builds the egg overlay.
     */
    public double[] lastLocation;

    public AMapLocationHelper locationHelper;

    /**
     * Caches which GPS icon is shown so setImageResource is only called when the state changes; -1
     * matches no drawable, so the first tick always sets one.
     */
    public int gpsIconRes = -1; //当前GPS图标

    public SolnolioViewModel viewModel;

    public BluetoothAdapter bluetoothAdapter;

    //是否第一次定位成功
    public boolean initialLocationSent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SolnolioViewModel.class);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outdoor_run, container, false);
        unbinder = ButterKnife.bind(this, view);
        // onDestroyView unregisters, but onCreate does not run again when only the view is
        // recreated. This check registers again without hitting EventBus's error on a double
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        runManager = RunDataFacade.getInstance();
        // Returns null on devices without Bluetooth; the smart-track observer checks for null
        // before asking isEnabled.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        locationHelper.destroy();
        mapController.onDestroy();
        
        // Stops the ticker so updateGpsStatus does not touch views that unbind has just cleared.
        if (!ticker.isUnsubscribed()) {
            ticker.unsubscribe();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix with latitude or longitude exactly 0.0 is treated as no fix and ignored entirely.
        if (amapLocation.getLatitude() == 0.0 || amapLocation.getLongitude() == 0.0) {
            return;
        }

        lastLocation = CoordinateTransform.gcj02ToWgs84Direct(amapLocation.getLatitude(), amapLocation.getLongitude());
        mapController.updateLocation(lastLocation[0], lastLocation[1]);

        // 第一次定位成功
        if (!initialLocationSent) {
            // Receives the two converted values in the opposite order from updateLocation above.
            viewModel.smartTrackStart(lastLocation[1], lastLocation[0]);
            initialLocationSent = true;
        }

        // eggOverlay exists only if the map became ready in running mode, so earlier fixes are not
        // added to the run data.
        if (isRunningMode() && eggOverlay != null) {
            eggOverlay.setStartLocation(lastLocation);
            RunDataFacade.getInstance().addStepContent(new float[]{(float) lastLocation[0], (float) lastLocation[1]});
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        locationHelper.stopLocating();
        mapController.onPause();
        // Clearing resumed stops updateGpsStatus from showing the weak-signal tip while paused.
        resumed = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        locationHelper.startLocating();
        if (mapController != null) {
            mapController.onResume();
            // updateMapCenter returns straight away until the map-ready callback has set mapReady.
            updateMapCenter();
        }
        resumed = true;
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SuppressLint("MissingPermission")
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cover is shown only before the run starts; it catches the double tap that opens
        // route planning.
        v_running_outdoor_cover.setVisibility(isRunningMode() ? View.GONE : View.VISIBLE);

        // The first argument is 0 in running mode and -1 otherwise. The callback sets mapReady,
        // builds the egg overlay when running, and applies the map style, since updateMapCenter
        // did nothing before this point.
        mapController = map_view.ensureMapWithCoords(isRunningMode() ? 0 : -1, getActivity(), null, false, () -> {
            mapReady = true;

            if (isRunningMode()) {
                eggOverlay = new EggRouteOverlay(getActivity(), (AMap) mapController.getMap(), RunDataFacade.getInstance().getTargetLocation(), lastLocation);
            }
            updateMapCenter();
        });

        // 设置定位图标
        mapController.locationIcon = R.drawable.ico_run_location;

        // Only an AmapRecordMap controller gets mapMode 0 and the double-tap handler; any other
        // controller gets mapMode 2, which selects its map style.
        if (mapController instanceof AmapRecordMap) {
            mapMode = 0;
            v_running_outdoor_cover.setOnClickListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
                @Override
                public void onSingleClick(View view) {
                }

                @Override
                public void onDoubleClick(View view) {
                    new AnalyticsManager.Builder()
                            .buildTrack("户外跑-路线规划");
                    // If the host is not StartRunningActivity, the GPS and permission checks are
                    // skipped and navigation opens directly. Otherwise disabled GPS opens settings
                    // and stops there. A missing fine-location permission is requested, and
                    // navigation opens from the permission result; that path returns early and
                    // skips the appClick event.
                    if (getActivity() instanceof StartRunningActivity) {
                        StartRunningActivity act = (StartRunningActivity) getActivity();
                        if (!SystemUtils.isGpsEnabled()) {
                            act.openGpsSettings();
                            return;
                        } else if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            new RxPermissions(act)
                                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(new SafeSubscriber<Boolean>() {
                                        @Override
                                        public void onNext(Boolean granted) {
                                            RunningNavigateActivity.start(getContext());
                                            act.finish();
                                        }
                                    });
                            return;
                        }
                    }
                    RunningNavigateActivity.start(getContext());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    AnalyticsManager.appClick("跑前页-路线规划", "", "", 0, "");
                }
            }));
        } else {
            mapMode = 2;
        }

        setupLocationHelper();
        startTicker();

        // Tied to the view lifecycle, so the observer goes away with the view. A Success with a
        // non-null track is cached in NearTrackCache, and if Bluetooth exists but is off, a dialog
        // offers to enable it through this fragment.
        viewModel.getSmartTrackResult().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result2.Success) {
                NearSmartTrack track = (NearSmartTrack) ((Result2.Success) result).getData();
                if (track != null) {
                    NearTrackCache.INSTANCE.setNearSmartTrack(track);
                    NearTrackCache.INSTANCE.setTrackKey(track.getDomainName());

                    if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                        new SmartTrackBluetoothDialog(getContext(),
                                track.getDomainName(),
                                new BluetoothEnabler(OutdoorRunFragment.this)).show();
                    }
                }
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRunEggChanage(RunEggChanageEvent event) {
        // Egg events are ignored before the run starts and until the map callback has built the
        // overlay.
        if (!isRunningMode() || eggOverlay == null) {
            return; //跑步中才响应彩蛋的数据变化
        }
        eggOverlay.showEggMarkers(event.normalTreasureLocations, event.unlockTreasureLocations);
        eggOverlay.showTargetMarker(event.isTargetTreasure);
    }

    /** 是否在跑步中
     *
     * @return
     */
    public boolean isRunningMode() {
        // Requires the host to be StartRunningActivity: any other host makes the cast fail, and a
        // detached fragment gets null from getActivity().
        return ((StartRunningActivity) getActivity()).isRunning();
    }

    /**
     * 0 means no loss has been seen yet. Afterwards it holds the time the next warning interval is
     * measured from.
     */
    public long gpsLostSince;

    public Subscription ticker;

    public boolean weakSignalWarned = false;

    /**
     * getSystemSteps() == -1 counts as lost signal. Example: loss first seen at t=0 sets
     * gpsLostSince to 5000, so the first tip appears on a tick after t=20000 ms, provided the
     * fragment is resumed and user-visible. Later tips need more than 120000 ms since the last
     * one. gpsLostSince and weakSignalWarned are not reset when the signal returns.
     */
    public final void updateGpsStatus() {
        if (runManager.getEggController().getSystemSteps() == -1){
            if (gpsIconRes != R.drawable.gps_off) {
                gpsIconRes = R.drawable.gps_off;
                iv_running_gps_status.setImageResource(R.drawable.gps_off);
            }

            long now = System.currentTimeMillis();
            if (!weakSignalWarned) {
                if (gpsLostSince == 0) {
                    gpsLostSince = now + 5000;
                } else if (resumed && userVisible && (now - gpsLostSince > 15000)) {
                    gpsLostSince = now;
                    weakSignalWarned = true;
                    showWeakSignalTip();
                }
            } else {
                if (resumed && userVisible && (now - gpsLostSince) > 120_000) {
                    gpsLostSince = now;
                    showWeakSignalTip();
                }
            }

        } else {
            if (gpsIconRes != R.drawable.gps_five) {
                gpsIconRes = R.drawable.gps_five;
                iv_running_gps_status.setImageResource(R.drawable.gps_five);
            }
        }
    }

    public final void onTick() {

    }

    public int mapMode; //地图类型

    /**
     * 根据是否在跑步中设置地图
     */
    public final void updateMapCenter() {
        if (!mapReady) return;
        if (isRunningMode()) { //跑步中
            CustomMapBean runningBean = MapStyles.getDefaultStyle(mapMode);
            mapController.setMapStyle(runningBean, null);
        } else { //没有跑步
            CustomMapBean bean = MapStyles.getStyle(mapMode, 666);
            mapController.setMapStyle(bean, null);
        }
    }

    public boolean mapReady; //地图是否准备完毕可用了
    public boolean resumed; //是否处于 resume 状态
    public boolean userVisible; //hint显示为用户可见


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible starts false and changes only here, so weak-signal tips need the host to
        // mark this fragment as visible.
        userVisible = isVisibleToUser;
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * The toast asks the user to move to an open area to get a fix. The egg index 1060 is set only
     * when GPS voice prompts are turned on in the run record info.
     */
    public final void showWeakSignalTip() {
        Toast.makeText(getContext(), "当前信号弱，请至空旷地区定位", Toast.LENGTH_LONG).show();
        if (runManager.getRecordManager().getInfo().isGpsVoicePrompt()) { //开启了gps语音提示才播放
            runManager.setEggIndex(1060);
        }
    }

    /**
     * 定位辅助器设置
     */
    public final void setupLocationHelper() {
        // Only creates the helper and sets the listener; locating starts in onResume and stops in
        // onPause.
        locationHelper = new AMapLocationHelper(getContext());
        locationHelper.setLocationListener2(this);
    }

    /**
     * 启动Rx定时器，用于处理低频轮询事件
     */
    public final void startTicker() {
        //每1秒的计时任务
        ticker = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        updateGpsStatus();
                        OutdoorRunFragment.this.onTick();
                    }
                });
    }

    /** 缩放到用户所在位置 */
    public void zoomToLocation() {
        // Does nothing until a valid fix exists; otherwise centres the camera on the last fix at
        // zoom 18.
        if (lastLocation == null || lastLocation.length < 2) return;
        mapController.moveCameraZoom(lastLocation[0], lastLocation[1], 18f);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
