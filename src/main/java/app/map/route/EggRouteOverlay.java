/*
 * Draws a planned walking route and egg markers on an AMap map. The constructor sends one
 * asynchronous walking-route search from the start to the end location and places the egg markers
 * from RunDataFacade. The search callback stores the route points, draws them as a blue polyline
 * and adds a target marker at the end; redrawRoute later replays the stored points. Locations come
 * in as WGS84 and are turned into GCJ-02 before any map or search call. Each marker list holds
 * what was last added, so a refresh removes those markers before adding new ones.
 */
package app.map.route;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.running.service.RunDataFacade;
import app.util.CoordinateTransform;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import co.evterix.app.R;
import co.evterix.record.bean.LockRunEgg;
import co.evterix.record.bean.RunEgg;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的Egg相关图层
 */
public class EggRouteOverlay {
    /**
     * Serves as the Context for the RouteSearch and for the failure toast.
     */
    public FragmentActivity activity;
    public AMap map;
    public List<Marker> unlockedMarkers = new ArrayList<>();
    /**
     * Indexed as [latitude, longitude]; a null or shorter array stops the route search.
     */
    public double[] startLocation; // wgs84
    public double[] endLocation; // wgs84
    /**
     * GCJ-02 points running from start through the walk steps to end; stays null until a search
     * succeeds.
     */
    public ArrayList<LatLng> routePoints;
    public List<Marker> targetMarkers = new ArrayList<>();// 目标图标
    /**
     * Set before a search is sent and cleared only when the callback reports a non-1000 code, so
     * one overlay has at most one search in flight.
     */
    public boolean routeRequested;


    /**
     * If either location is missing, requestWalkRoute returns at once, and a later
     * setStartLocation can send the search instead. The egg markers are placed whatever the
     * outcome.
     */
    public EggRouteOverlay(final FragmentActivity activity, AMap map, double[] endLocation, double[] startLocation ) {
        this.activity = activity;
        this.map = map;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        requestWalkRoute();
        showEggMarkers(RunDataFacade.getInstance().getEggs(), RunDataFacade.getInstance().getLockRunEggs());
    }


    /**
     * 重绘步行路线及目标标记
     */
    public void redrawRoute() {
        // Nothing is drawn until a search has succeeded and filled routePoints.
        if (routePoints != null && routePoints.size() > 0) {
            drawPolyline(routePoints);//绘制步行规划路线
            showTargetMarker(RunDataFacade.getInstance().isEggMode());
        }
    }

    //展示Egg图标
    public void showEggMarkers(List<RunEgg> eggs, List<LockRunEgg> lockRunEggs) {
        // eggs must be non-null because it is looped over directly; lockRunEggs may be null.
        List<LatLng> unlockedMarkerList = new ArrayList<>();
        List<LatLng> lockMarkerList = new ArrayList<>();
        for (RunEgg e : eggs) {
            // Each egg is converted from WGS84 to GCJ-02, the system AMap draws in, and read back
            // as [lat, lng].
            double geo[] = CoordinateTransform.wgs84ToGcj02Direct(
                    e.getLatitude(), e.getLongitude());
            unlockedMarkerList.add(new LatLng(geo[0], geo[1]));
        }
        if (lockRunEggs != null) {
            for (LockRunEgg e : lockRunEggs) {
                double geo[] = CoordinateTransform.wgs84ToGcj02Direct(e.getLatitude(), e.getLongitude());
                lockMarkerList.add(new LatLng(geo[0], geo[1]));
            }
        }
        // RunEgg points get the unlock icon and LockRunEgg points go in the second list, which
        // gets icon_egg.
        refreshEggMarkers(unlockedMarkerList, lockMarkerList);
    }

    // LatLonPoint 转 LatLng
    public final List<LatLng> toLatLngList(List<LatLonPoint> linePoints) {
        List<LatLng> lanLngList = new ArrayList<>();
        for (LatLonPoint lp : linePoints) {
            lanLngList.add(new LatLng(lp.getLatitude(), lp.getLongitude()));
        }
        return lanLngList;
    }

    /**
     * 显示终点的目标图标
     *
     * @param isEggMode
     */
    public void showTargetMarker(boolean isEggMode) {
        // Without a two-value end point there is nothing to mark, and the old target marker stays.
        if (endLocation == null || endLocation.length < 2) {
            return;
        }
        //清除目标
        for (Marker m : targetMarkers) {
            m.remove();
        }
        double[] gcjLocs = CoordinateTransform.wgs84ToGcj02Direct(endLocation[0], endLocation[1]);
        ArrayList<MarkerOptions> mos = new ArrayList<>();
        mos.add(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(new LatLng(gcjLocs[0], gcjLocs[1]))
                .icon(BitmapDescriptorFactory.fromResource(
                        isEggMode ?
                                R.drawable.icon_egg_target :
                                R.drawable.icon_egg_target_unlock))
                .zIndex(7f));
        // Passing false to addMarkers leaves the camera where it is; the returned list replaces
        // the old handles.
        targetMarkers = map.addMarkers(mos, false);
    }


    // 更新Egg标记点
    public final void refreshEggMarkers(List<LatLng> unlockEggs, List<LatLng> rareEggs) {
        //移除所有Egg图标Marker
        for (Marker m : unlockedMarkers) {
            m.remove();
        }

        ArrayList<MarkerOptions> mos = new ArrayList<>();
        //添加未锁定的Egg点
        if (unlockEggs != null && unlockEggs.size() > 0) {
            for (LatLng p : unlockEggs) {
                mos.add(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(p)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_egg_unlock))
                        .zIndex(7f));
            }
        }

        //添加锁定的Egg点
        if (rareEggs != null && rareEggs.size() > 0) {
            for (LatLng p : rareEggs) {
                mos.add(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(p)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_egg))
                        .zIndex(7f));
            }
        }
        // addMarkers is skipped when both lists are empty.
        if (mos.size() > 0) {
            unlockedMarkers = map.addMarkers(mos, false);
        }
    }

    //-----带步行路线-------
    public final List<LatLng> extractWalkPoints(WalkRouteResult result) {
        // Callers must pass a result with at least one path; only the first path is read. Its step
        // polylines are joined in step order.
        List<LatLng> walkPoints = new ArrayList<>();
        //只需要一条路线
        List<WalkStep> wms = result.getPaths().get(0)
                .getSteps();//步子
        if (wms != null) {
            for (WalkStep s : wms) {
                walkPoints.addAll(toLatLngList(s.getPolyline()));
            }
        }
        return walkPoints;
    }


    /**
     * 蓝色 步行规划路线
     * @param ps
     */
    public final void drawPolyline(List<LatLng> ps) {
        // The route always has its start and end points, so a result whose steps hold no points
        // gives 2 points and draws nothing.
        if (ps == null || ps.size() < 3) {
            return;
        }
        // Any error from resource lookup or drawing is printed and swallowed, so a failed draw
        // never reaches the search callback.
        try {
            PolylineOptions walkOp = new PolylineOptions();
            walkOp.color(ResourceUtils.getColor(R.color.ThemePrimaryBlue))
                    .width(ScreenUtils.dp2px(6f));
            walkOp.addAll(ps); //增加点
            addPolyline(walkOp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void addPolyline(PolylineOptions po) {
        if (po != null) {
            map.addPolyline(po);
        }
    }

    /**
     * Stores the new start and tries the search, which only goes out if none was sent yet or the
     * last one failed.
     */
    public void setStartLocation(double [] startLocalSend) {
        this.startLocation=startLocalSend;
        requestWalkRoute();
    }


    /**
     * 请求步行路线规划
     */
    public final void requestWalkRoute() {
        //步行线路规划
        if (endLocation == null || endLocation.length < 2
                || startLocation == null || startLocation.length < 2) {
            // A missing end or start leaves routeRequested unset, so the search can still be sent
            // later.
            return;
        }
        // Only one search is sent for each overlay unless it fails, even if the start location changes.
        if (routeRequested) {
            return;
        }
        // Set before the async call so that calls made while the search is pending return early.
        routeRequested = true;
        // 转换坐标
        final double[] start = CoordinateTransform.wgs84ToGcj02Direct(
                startLocation[0], startLocation[1]);
        final double[] end = CoordinateTransform.wgs84ToGcj02Direct(
                endLocation[0], endLocation[1]);
        LatLonPoint startPoint = new LatLonPoint(start[0], start[1]);
        LatLonPoint endPoint = new LatLonPoint(end[0], end[1]);
        RouteSearch routeSearch = new RouteSearch(activity);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int code) {
                // Only code 1000 with at least one path counts as success; a 1000 with no paths
                // leaves the flag set and draws nothing.
                if (code == 1000 && result != null
                        && result.getPaths() != null
                        && result.getPaths().size() > 0) {
                    //存放第一条路线
                    routePoints = new ArrayList<>();
                    // 起点
                    routePoints.add(new LatLng(start[0], start[1]));
                    // 步行路线
                    routePoints.addAll(extractWalkPoints(result));
                    // 终点
                    routePoints.add(new LatLng(end[0], end[1]));
                    drawPolyline(routePoints);
                    //展示目的标记
                        showTargetMarker(RunDataFacade.getInstance().isEggMode());
                }
                // Any other code clears the flag, so the next setStartLocation or requestWalkRoute
                // can retry, and shows a short toast.
                if (code != 1000) {
                    routeRequested = false;
                    Toast.makeText(activity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });

        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(
                startPoint, endPoint));
        // The result comes back later on the listener set above, not from this call.
        routeSearch.calculateWalkRouteAsyn(query);
    }
}
