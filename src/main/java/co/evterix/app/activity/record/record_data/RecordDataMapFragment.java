/*
 * Shows a run's track on a map and lets the host screen toggle privacy and kilometre markers,
 * change the map style, locate the user and take snapshots. onRecordReady extracts the track and
 * pause points, may render a route image for the snapshot listener, and creates mapController
 * around the first track point. Once the map loads, it styles the map, fits the route and applies
 * the privacy setting held in the shared view model. Most public methods call mapController, so
 * they expect onRecordReady to have run with a non-empty track.
 */
package co.evterix.app.activity.record.record_data;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.domain.RunRecord;
import co.evterix.map.bean.CustomMapBean;
import co.evterix.map.widget.MultiMapView;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.map.style.SnapshotRecorder;
import app.util.NetworkUtils;
import app.util.ThreadPoolManager;
import app.util.PathImageRenderer;
import app.map.amap.MapPresenterBase;
import app.map.amap.RouteMapPresenter;
import j.b.m.style.MapStyles;
import app.analytics.PageTracker;
import app.core.UserManager;
import app.route2.RecordStats;

import java.util.List;

public class RecordDataMapFragment extends RunDataBaseFragment {

    @BindView(R.id.multiMapView)
    public MultiMapView multiMapView;

    /**
     * Null until onRecordReady finds track points; the lifecycle overrides and takeSnapshot check
     * for that.
     */
    public MapPresenterBase mapController;

    /**
     * Track points from RecordStats, one double array per point. updateRoute draws only when this
     * list is non-empty.
     */
    public List<double[]> routePoints;
    public OnMapTouchListener touchListener;
    public RunRecord record;
    /**
     * Set in onMapLoaded to 2 for RouteMapPresenter maps and 0 otherwise, then passed to
     * MapStyles.getStyle.
     */
    public int zoomLevel;
    public SnapshotRecorder.SnapshotCallback mapStyleListener;

    /**
     * For RouteMapPresenter the style is swapped: to the blank asset style when private, or to the
     * MapStyles style otherwise. The route is then redrawn 100 ms after the new style loads. Other
     * presenters toggle private mode and base layer visibility and redraw at once.
     */
    public void setPrivate(boolean checked) {
        //私有权限更新后路线也更新
        mapController.clearMap();
        if (mapController instanceof RouteMapPresenter) {
            if (checked) {
                ((RouteMapPresenter) (mapController)).setMapStyleUrl("asset://mapbox/blank.json", () -> multiMapView.postDelayed(() -> updateRoute(checked), 100));
            } else {
                CustomMapBean customMapBean = MapStyles.getStyle(zoomLevel, 777);
                mapController.setMapStyle(customMapBean, () -> multiMapView.postDelayed(() -> updateRoute(checked), 100));
            }
        } else {
            if (checked) {
                mapController.enterPrivateMode();
            } else {
                mapController.exitPrivateMode();
            }
            mapController.setMapLayerVisible(!checked);
            updateRoute(checked);
        }

        // The view model is asked to change the setting only when it differs from the stored
        // value. So the call from onMapLoaded, which passes the stored value, redraws without a
        // request or a tracking event.
        if (viewModel.isPrivateModel() != checked) {
            viewModel.requestSetPrivate(checked).observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                }
            });

            PageTracker.trackEvent(getContext(), "record_map_secret");
        }
    }

    /**
     * Expects mapController to exist, and records a tracking event on each toggle.
     */
    public void setKmVisible(boolean checked) {
        mapController.setKmVisible(checked);

        PageTracker.trackEvent(getContext(), "record_map_km");
    }

    /**
     * Drawing runs on a pool thread. record must already be set, which onRecordReady does before
     * it fills routePoints. The checked flag is passed to drawRoute as the private-mode choice.
     */
    public void updateRoute(boolean checked) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //更新路线
                if (routePoints != null && routePoints.size() > 0) {
                    mapController.setLastTime(record.getLasttime());
                    //绘制轨迹
                    mapController.drawRoute(record, checked);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_map_r;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapController != null) {
            mapController.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapController != null) {
            mapController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapController != null) {
            mapController.onResume();
        }
    }

    public MapPresenterBase getMapController() {
        return mapController;
    }

    /**
     * Editing needs all three conditions: the cover image is not a "/record/cover-v2" URL, the
     * network is available, and the record's uid equals the logged-in user's uid.
     */
    public final boolean canEdit(RunRecord record) {
        if (!TextUtils.isEmpty(record.getCoverImg()) && record.getCoverImg().contains("/record/cover-v2")) {
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return false;
        }

        return record.getUid() == UserManager.getUserInfo().getUid();
    }

    public void locateUser() {
        mapController.moveToMyLocation();
        PageTracker.trackEvent(getContext(), "record_map_location");
    }

    @Override
    public void onViewReady(View rootView) {
        // Binding here fills multiMapView before onRecordReady can use it.
        ButterKnife.bind(this, rootView);
    }

    /**
     * Re-runs the full load, which replaces record and routePoints and calls ensureMapFromCoords
     * again.
     */
    public void refreshRecord(RunRecord record) {
        onRecordReady(record);
    }

    @Override
    public void onRecordReady(RunRecord record) {

        // A detached fragment has no activity for the map, so the record is ignored.
        if (getActivity() == null) {
            return;
        }
        this.record = record;

        RecordStats recordStats = new RecordStats(record);
        routePoints = recordStats.getTracks();
        List<Integer> pauseIndexs = recordStats.getPauses();

        if (routePoints != null && routePoints.size() > 0) {
            // The route image is rendered only when canEdit passes, and the resulting URL goes to
            // mapStyleListener if one is set.
            if (canEdit(record)) {
                new PathImageRenderer.RenderOptions(routePoints, pauseIndexs)
                        .toObservable()
                        .subscribe(new SafeSubscriber<String>() {

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }

                            @Override
                            public void onNext(String url) {
                                if (mapStyleListener != null) {
                                    mapStyleListener.onSnapshotReady(url);
                                }
                            }
                        });
            }

            // The map is created around the first track point, and everything below waits for
            // onMapLoaded.
            mapController = multiMapView.ensureMapFromCoords(getActivity(), routePoints.get(0), false, new MapPresenterBase.MapLoadListener() {
                @Override
                public void onMapLoaded() {

                    if (mapController instanceof RouteMapPresenter) {
                        zoomLevel = 2;
                    } else {
                        zoomLevel = 0;
                        CustomMapBean customMapBean = MapStyles.getStyle(zoomLevel, 777);
                        mapController.setMapStyle(customMapBean, null);
                    }

                    mapController.setOnMapTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (touchListener != null) touchListener.onTouched();
                            // Returning false leaves the touch to the map after notifying
                            // touchListener, so panning and zooming still work.
                            return false;
                        }
                    });

                    // Fits the camera to the whole track, with 300 as the padding argument.
                    mapController.moveFitBounds(routePoints, 300);

                    RunRecord currentRecord = RecordDataMapFragment.this.record;
                    // Records without content stop after the route is fitted, so privacy and
                    // kilometre markers are not applied to them.
                    if (currentRecord.getContent() == null || TextUtils.isEmpty(currentRecord.getContent())) {
                        return;
                    }

                    //更新私有权限
                    setPrivate(viewModel.isPrivateModel());

                    //刷新O/km
                    mapController.setKmVisible(true);
                }
            });

        }
    }

    public void setMapStyleListener(SnapshotRecorder.SnapshotCallback listener) {
        this.mapStyleListener = listener;
    }

    public void onMapStyleReady(SnapshotRecorder.SnapshotCallback listener) {

    }

    public void setTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * For RouteMapPresenter the route is redrawn after the new style loads, using the stored
     * privacy setting; other presenters get no redraw here.
     */
    public void setCustomMap(CustomMapBean customMapBean) {
        mapController.setMapStyle(customMapBean, new MapPresenterBase.StyleLoadListener() {
            @Override
            public void onStyleLoaded() {
                if (mapController instanceof RouteMapPresenter) {
                    updateRoute(viewModel.isPrivateModel());
                }
            }
        });
    }

    /**
     * Does nothing, and never calls listener, when the map has not been created. Otherwise it
     * passes the bitmap on if listener is not null.
     */
    public void takeSnapshot(MapPresenterBase.SnapshotListener listener) {

        if (mapController == null) {
            return;
        }

        mapController.takeSnapshot(new MapPresenterBase.SnapshotListener() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                if (listener != null) {
                    listener.onSnapshotReady(bitmap);
                }

            }
        });

    }

    /**
     * Called on every touch of the map, before the map handles it.
     */
    public interface OnMapTouchListener {
        void onTouched();
    }

}
