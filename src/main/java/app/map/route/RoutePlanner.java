/*
 * Lets the user build a walking route on an AMap map. Long presses append numbered nodes, drags
 * move them, and a tap on a node's info window deletes it. Each node after the start owns the
 * walking segment that ends at it, so planWalkRoute asks AMap's walking route search for the path
 * from the previous node. removeNodeAt clears the affected segments so they can be planned again.
 * The shared node list is mirrored to MapNavigationDao, and route totals and sampled elevations
 * reach RouteListener. Elevations are fetched through NavigateViewModel and cached in
 * KeyValueStore.
 */
package app.map.route;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import co.evterix.app.R;
import co.evterix.app.bean.LatLngElevationResult;
import co.evterix.app.bean.MapNavigationNode;
import co.evterix.app.running.model.NavigateViewModel;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util.CoordinateTransform;
import app.util.KeyValueStore;
import app.util.ScreenUtils;
import app.vip.prefs.MapNavigationDao;
import common.map.NodeInfoWindowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Implements the geocode listener so that reverse-geocode results for the start point arrive in
 * onRegeocodeSearched.
 */
public class RoutePlanner implements GeocodeSearch.OnGeocodeSearchListener {

    FragmentActivity context;
    /**
     * Map that receives every marker, polyline, gesture and camera change made by this class.
     */
    private AMap map;
    private GeocodeSearch geocodeSearch;
    RouteListener listener;
    /**
     * Persistent copy of the node list; its deletes, saves and clears must track changes to nodes.
     */
    MapNavigationDao pathStore;
    /**
     * Last reverse-geocoded address of the start point; while it is null, addPointAt starts a new
     * lookup.
     */
    private String address;

    private NavigateViewModel viewModel;

    /**
     * Index 0 is the start node with num 1; addNode and the renumbering in removeNodeAt keep each
     * num equal to its index plus one.
     */
    private List<MapNavigationNode> nodes;

    /**
     * True between drag start and drag end, so a long press during a drag cannot append a node.
     */
    private boolean dragging;

    /**
     * Marker whose info window is open; it is cleared when the window is hidden by a tap, by a map
     * touch or by fitCameraToRoute.
     */
    private Marker selectedMarker;

    public RoutePlanner(FragmentActivity activity, AMap map) {
        this.context = activity;
        this.map = map;
        this.map.setInfoWindowAdapter(new NodeInfoWindowAdapter(activity));
        this.viewModel = ViewModelProviders.of(activity).get(NavigateViewModel.class);

        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(this);

        pathStore = new MapNavigationDao();
        // If the store holds only the start node, the store is cleared but the node stays in
        // memory, so a lone start point is never persisted.
        this.nodes = pathStore.loadNodes();
        if (nodes.size() == 1) {
            pathStore.clearNodes();
        }

        // The listeners are registered after nodes is loaded because every handler reads the list.
        initGestureListener();
        initMarkerListeners();
        observeElevation();
    }

    private void initMarkerListeners() {
        // 节点marker的单击事件
        map.setOnMarkerClickListener(marker -> {

            // 1.过滤掉起点的点击事件
            if (indexOfMarker(marker) > 0) {
                selectedMarker = marker;
                marker.showInfoWindow();
            }
            // Returning true consumes the click. Only nodes after the start (index above 0) open
            // an info window, and it becomes the selected marker.
            return true;
        });

        map.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDragStart(Marker marker) {
                dragging = true;
                // Duration 0 makes the marker double in size at once while it is held;
                // onMarkerDragEnd scales it back from 2 to 1 in the same way.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2, 1, 2);
                scaleAnimation.setDuration(0);
                scaleAnimation.setInterpolator(new LinearInterpolator());
                marker.setAnimation(scaleAnimation);
                marker.startAnimation();
            }

            @Override
            public void onMarkerDrag(Marker marker) {}

            @Override
            public void onMarkerDragEnd(Marker marker) {
                dragging = false;

                ScaleAnimation scaleAnimation = new ScaleAnimation(2, 1, 2, 1);
                scaleAnimation.setDuration(0);
                scaleAnimation.setInterpolator(new LinearInterpolator());
                marker.setAnimation(scaleAnimation);
                marker.startAnimation();

                // 1.重新获取拖动后的位置
                int index = indexOfMarker(marker);

                // The start marker is not draggable, so a dragged marker has index 1 or more and a
                // previous node always exists.
                LatLng prevLatLng = nodes.get(index - 1).getLatLng();
                LatLng nowLatLng = marker.getPosition();
                LatLng nextLatLng = null;
                int nextIndex = index + 1;
                if (nextIndex < nodes.size()) {
                    nextLatLng = nodes.get(index + 1).getLatLng();
                }

                float prevDistance = AMapUtils.calculateLineDistance(prevLatLng, nowLatLng);
                // -1 can never pass the over-43000 check below, but the under-10 check must test
                // for it explicitly, or a last node would always be rejected as too close.
                float nextDistance = -1; // 如果nextDisstace 为-1就说明，当前拖动的点是最后的一个
                if (nextLatLng != null) {
                    nextDistance = AMapUtils.calculateLineDistance(nowLatLng, nextLatLng);
                }

                // Each neighbouring gap must stay between 10 and 43000 metres. For example, with
                // prevDistance 50000, the marker snaps back to the node's stored position and no
                // route is replanned.
                if (prevDistance > 43000 || nextDistance > 43000) {
                    Toast.makeText(context, "间隔距离过长", Toast.LENGTH_SHORT).show();
                    marker.setPosition(nodes.get(index).getLatLng());
                    return;
                }

                if (prevDistance < 10 || (nextDistance != -1 && nextDistance < 10)) {
                    Toast.makeText(context, "间隔距离过短", Toast.LENGTH_SHORT).show();
                    marker.setPosition(nodes.get(index).getLatLng());
                    return;
                }

                // 2.移除原有的线条，保留marker对象
                removeNodeAt(marker, false);

                // 2.重新规划这两点之间的路线
                if (!(index <= 0 || index >= nodes.size())) {
                    // 1.起点不可以移动
                    MapNavigationNode wnode = nodes.get(index);
                    // planWalkRoute stores nowLatLng on the node and replans the segment that ends
                    // at it. Only after that route emits does the segment to the following node
                    // get planned from the new position, so the two searches never overlap.
                    planWalkRoute(wnode, prevLatLng, nowLatLng)
                            .subscribe(result -> {
                                // 1.这里移动的还有大有可能是最后一个点，这个时候就没有后面的路线了
                                int curNodeIndex = index + 1;
                                // When the dragged node is the last one, there is no outgoing
                                // segment to rebuild.
                                if (curNodeIndex >= nodes.size())
                                    return;
                                // 1.在这的还不是最后一个点,查看调整后的点的下一条路线
                                MapNavigationNode lastNode = nodes.get(curNodeIndex);
                                LatLng lastEndLatLng = lastNode.getLatLng();
                                planWalkRoute(lastNode, nowLatLng, lastEndLatLng)
                                        .subscribe();

                            });

                }

            }
        });

        // 节点的弹出选项
        map.setOnInfoWindowClickListener(marker -> {
            // The window is hidden before the node is removed because removeNodeAt also deletes
            // the marker.
            marker.hideInfoWindow();
            if (selectedMarker != null) {
                selectedMarker = null;
            }

            int index = indexOfMarker(marker);
            // index is read before removal; afterwards nodes.get(index) is the node that used to
            // follow the deleted one.
            boolean hasNextMarker = index + 1 < nodes.size();
            boolean hasPreMarker = index - 1 >= 0;

            // # 1.删除当前点之后如果区间超过43公里则不允许删除当前点
            boolean canRemove = true;
            // Deleting a middle node joins its neighbours into one segment, so the straight-line
            // gap between them must also stay within 43000 m.
            if (hasNextMarker && hasPreMarker) {
                MapNavigationNode preNode = nodes.get(index - 1);
                MapNavigationNode nextNode = nodes.get(index + 1);
                float dis = AMapUtils.calculateLineDistance(preNode.getLatLng(), nextNode.getLatLng());
                if (dis > 43000) {
                    canRemove = false;
                }
            }

            if (!canRemove) {
                Toast.makeText(context, "间隔距离过长", Toast.LENGTH_SHORT).show();
                return;
            }

            // Besides the marker, this removes the node's own polyline, the next node's polyline,
            // the stored entry, and renumbers the nodes after it.
            removeNodeAt(marker, true);

            // 2.重新规划这两点之间的路线
            if (!(index <= 0 || index >= nodes.size())) {
                // Rebuilds the joined segment from the node before the deleted one to the node
                // that now sits at the same index.
                LatLng preLatLng = nodes.get(index - 1).getLatLng();
                LatLng nextLatLng = nodes.get(index).getLatLng();
                planWalkRoute(nodes.get(index), preLatLng, nextLatLng)
                        .subscribe();
            }

            // 4.更新底部的数据 【如果现在只有一个点了，长度那里直接是0，如果删除的点刚好是最后一个点那么就将其进行更改】
            if (nodes.size() < 2) {
                // 如果只有起点的话
                if (listener != null) {
                    // With only the start left, the step total becomes 0. requestElevations(0)
                    // then clears the cached elevations and passes an empty list to the listener.
                    listener.onStepChanged(0);
                    requestElevations(0);
                }
            } else if (index == nodes.size()) {
                // 如果删除的是最后一个点，更新底部的数据
                int distance = getTotalMeters();
                if (listener != null) {
                    listener.onStepChanged(distance);
                }
                requestElevations(distance);
            }


        });
    }

    /**
     * 获得海拔高度
     */
    private void observeElevation() {
        // Observed with the activity as lifecycle owner, so results are delivered only while the
        // activity is active, for every call to viewModel.getElevations.
        viewModel.elevationResult.observe(context, result -> {

            // Success requires a non-null result, status "OK" and a result list. The list is then
            // passed on and cached as JSON under "navigation_latlng_elevation".
            if (result != null && ("OK".equals(result.getStatus())) && result.getResults() != null) {
                List<LatLngElevationResult.LatLngElevation> latLngElevationList = result.getResults();

                if (listener != null) {
                    listener.onPathChanged(latLngElevationList);
                }
                KeyValueStore.getInstance().put("navigation_latlng_elevation", JSON.toJSONString(latLngElevationList));
            } else {
                // On failure, the cache is emptied and the listener receives null, unlike the
                // empty list that requestElevations sends when there is nothing to sample.
                Toast.makeText(context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                KeyValueStore.getInstance().put("navigation_latlng_elevation", "");
                if (listener != null) {
                    listener.onPathChanged(null);
                }
            }

        });
    }

    public void releaseGeocoder() {
        if (geocodeSearch != null) {
            // After release, refreshMarkers and addPointAt must not run, because both call
            // geocodeSearch directly.
            geocodeSearch.setOnGeocodeSearchListener(null);
            geocodeSearch = null;
        }
    }

    /**
     * Rebuilds all map objects from the store. Old markers and polylines are removed first so
     * nothing is drawn twice, then the list is replaced by the stored nodes.
     */
    public void refreshMarkers() {
        for (MapNavigationNode node : nodes) {
            if (node.getAMapMarker() != null) {
                node.getAMapMarker().remove();
            }

            if (node.getAMapPolyLines() != null) {
                node.getAMapPolyLines().remove();
            }
        }

        nodes.clear();

        nodes.addAll(pathStore.loadNodes());

        for (MapNavigationNode node : nodes) {
            // 1.add marker
            Bitmap bitmap = createNodeIcon(node.getNum());
            MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(new LatLng(node.getLat(), node.getLng()))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

            Marker marker = map.addMarker(markerOption);
            // Only the start node (num 1) is fixed in place; every other node can be dragged.
            if (node.getNum() != 1) {
                marker.setDraggable(true);
            } else {
                marker.setDraggable(false);
            }

            node.setAMapMarker(marker);

            // 2.draw polyline
            drawPolyline(node);


        }

        // 3.地址更新
        if (nodes.size() > 0) {
            // 1.反查起点的地址信息
            MapNavigationNode node = nodes.get(0);
            LatLonPoint startPoint = new LatLonPoint(node.getLat(), node.getLng());
            // Reverse-geocodes the start point within a 200 m radius in AMap coordinates; the
            // result arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(startPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 显示节点标记
     */
    public void showMarkers() {
        if (nodes != null && nodes.size() != 0) {


            for (MapNavigationNode node : nodes) {

                if (node.getAMapMarker() != null) {
                    node.getAMapMarker().setVisible(true);
                }

            }
        }
    }

    /**
     * 隐藏节点标记
     */
    public void hideMarkers() {
        if (nodes != null && nodes.size() != 0) {
            for (MapNavigationNode node : nodes) {
                if (node.getAMapMarker() != null) {
                    node.getAMapMarker().setVisible(false);
                }
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (regeocodeResult == null) {
            return;
        }

        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        String province = regeocodeAddress.getProvince();
        String city = regeocodeAddress.getCity();
        String district = regeocodeAddress.getDistrict();

        // When province and city are the same string, the name is written once. For example,
        // province "X", city "X" and district "Y" give "XY" rather than "XXY".
        if (province.equals(city)) {
            address = city + district;
        } else {
            address = province + city + district;
        }

        // Stored under "navigate_location"; address also keeps addPointAt from geocoding again.
        KeyValueStore.getInstance().put("navigate_location", address);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * 让脏乱的视角变得聚焦
     */
    public void fitCameraToRoute(FinishCallback callback) {
        // 1. 没有节点时不处理
        if (nodes == null || nodes.size() == 0) {
            return;
        }

        if (nodes.size() == 1) {
            // 2.只有一个起始点
            MapNavigationNode node = nodes.get(0);
            LatLng latLng = node.getLatLng();
            map.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
            return;
        }

        // 2. 如果存在选中的点，则选中的点需要取消
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
            selectedMarker = null;
        }

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (MapNavigationNode node : nodes) {
            // The bounds cover the drawn segment points, not just the node positions, so bends in
            // the walking path stay on screen.
            if (node.getLinePoints() != null && node.getLinePoints().size() != 0) {
                for (LatLng point : node.getLinePoints()) {

                    builder.include(point);
                }
            }

        }


        // The bottom inset is the screen height minus the width minus 50 dp. For example, a
        // 1920×1080 px screen at 3 px per dp gives 1920 − 1080 − 150 = 690 px, so the route fits
        // in the upper area.
        int height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(50f);
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                ScreenUtils.dp2px(50f),
                ScreenUtils.dp2px(50f),
                ScreenUtils.dp2px(85f),
                height);
        // Both finish and cancel call onFinish, so a caller continues even if another camera move
        // interrupts this one.
        map.animateCamera(update, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    private void initGestureListener() {
        map.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDown(float x, float y) {

                // Touches are ignored unless an info window is open.
                if (selectedMarker == null) {
                    return;
                }

                // 触摸地图时取消选中
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    // Checked again because the window may have been closed during the delay.
                    if (selectedMarker != null) {
                        selectedMarker.hideInfoWindow();
                        selectedMarker = null;
                    }
                });
            }

            @Override
            public void onUp(float x, float y) {}

            @Override
            public void onSingleTap(float x, float y) {}

            @Override
            public void onFling(float x, float y) {

            }

            @Override
            public void onScroll(float x, float y) {

            }

            @Override
            public void onLongPress(float x, float y) {

                // 0.正在拖动点的时候不要产生Touch事件
                if (dragging) return;


                if (nodes == null || nodes.size() == 0) {
                    return;
                }

                // Limits: fewer than 99 nodes and at most 500000 m in total, measured before the
                // new node is added.
                if (nodes.size() >= 99) {
                    Toast.makeText(context, "打点数量过多", Toast.LENGTH_SHORT).show();
                    return;
                }

                int total = getTotalMeters(); // 单位米
                if (total > 500000) {
                    Toast.makeText(context, "规划距离过长", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 1.获取当前点，并过滤掉长按不支持位置
                Point point = new Point((int) x, (int) y);
                // Converts the pressed screen pixel to map coordinates through the map's current
                // projection.
                LatLng latLng = map.getProjection().fromScreenLocation(point);

                // Rejects points for which CoordinateConverter reports that AMap data is not
                // available.
                boolean supportChina = CoordinateConverter.isAMapDataAvailable(latLng.latitude, latLng.longitude);
                if (!supportChina) {
                    Toast.makeText(context, "不支持该位置", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 查看当前的点距离最后一个点的距离
                MapNavigationNode lastNode = nodes.get(nodes.size() - 1);
                LatLng lastPoint = lastNode.getLatLng();

                // A new node is always appended after the last node, so only that gap is checked,
                // against the same 10 to 43000 m range as dragging.
                float dist = AMapUtils.calculateLineDistance(lastPoint, latLng);

                if (dist < 10) {
                    Toast.makeText(context, "间隔距离过短", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (dist > 43000) {
                    Toast.makeText(context, "间隔距离过长", Toast.LENGTH_SHORT).show();
                    return;
                }

                addNode(latLng);

            }

            @Override
            public void onDoubleTap(float x, float y) {

            }

            @Override
            public void onMapStable() {

            }
        });
    }

    public int getTotalMeters() {
        if (nodes == null || nodes.size() < 2) {
            return 0;
        }

        int total = 0;
        for (MapNavigationNode node : nodes) {
            // Nodes with 0 meters, such as the start, add nothing. The result is 0 whenever fewer
            // than two nodes exist.
            if (node.getMeter() == 0) {
                continue;
            }

            total += node.getMeter();
        }

        return total;
    }


    int totalDistance(List<LatLng> points) {
        if (points == null || points.size() <= 0) {
            return 0;
        }

        int dis = 0;
        LatLng prev = null;
        for (LatLng point : points) {
            if (prev != null) {
                // Truncates after each step. For example, gaps of 3.7 m and 4.6 m give (int)3.7 =
                // 3, then (int)(3 + 4.6) = 7.
                dis = (int) (dis + AMapUtils.calculateLineDistance(prev, point));
            }

            prev = point;
        }

        return dis;
    }

    void requestElevations(int totalMeters) {

        // 1.如果只有一个起始点 || 0米
        if (totalMeters == 0 || nodes == null || nodes.size() < 2) {
            // Nothing to sample: the cache is emptied, the listener gets an empty list, and no
            // request is made.
            KeyValueStore.getInstance().put("navigation_latlng_elevation", "");
            if (listener != null) {
                listener.onPathChanged(new ArrayList<>());
            }

            return;
        }

        List<LatLng> allPoints = new ArrayList<>();
        for (MapNavigationNode node : nodes) {
            // Nodes without segment points, such as the start, are skipped; the rest are joined in
            // route order.
            if (node.getLinePoints() == null) {
                continue;
            }

            allPoints.addAll(node.getLinePoints());
        }

        // 2. 避免请求数量过多，保持请求总和50数量以内
        List<LatLng> wantedPoints = new ArrayList<>();
        if (allPoints.size() > 50) {
            // Spaces samples about totalMeters/49 apart. For example, 4900 m gives 100 m; after
            // the first point, the next is taken once the running distance reaches 200 m, then 300
            // m, and so on. A step that crosses several thresholds adds only one point. Below 49
            // m, sampleDis is 0 and every point passes.
            int sampleDis = totalMeters / 49;

            LatLng prev = allPoints.get(0);
            wantedPoints.add(prev);
            int total = 0;
            for (int i = 1; i < allPoints.size(); i++) {
                LatLng now = allPoints.get(i);

                total = (int) (total + AMapUtils.calculateLineDistance(prev, now));
                if (total >= (wantedPoints.size() + 1) * sampleDis) {
                    wantedPoints.add(now);
                }
                prev = now;
            }
        } else {
            wantedPoints.addAll(allPoints);
        }

        // 2.火星 -> GPS
        List<LatLng> gpsPoints = new ArrayList<>();
        for (LatLng mars : wantedPoints) {
            // Route points are in GCJ-02 map coordinates and are converted to WGS-84 before the
            // request. Index 0 of the result is used as latitude and index 1 as longitude.
            double[] gps = CoordinateTransform.gcj02ToWgs84Direct(mars.latitude, mars.longitude);
            gpsPoints.add(new LatLng(gps[0], gps[1]));
        }

        // The answer arrives asynchronously in the observer set up by observeElevation.
        viewModel.getElevations(gpsPoints);

    }

    public List<MapNavigationNode> getNodeList() {
        // Returns the live list, so a caller's changes alter the planner's own state.
        return this.nodes;
    }

    /**
     * 清除所有的路线
     */
    public void confirmClear() {
        // The dialog is shown only when at least one node beyond the start exists.
        if (nodes == null || nodes.size() < 2) {
            return;
        }

        new MyMaterialDialog.SafeBuilder(context)
                .content("是否清除路线？")
                .positiveText("清除")
                .negativeText(R.string.cancel)
                .callback(new MyMaterialDialog.SafeButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // 1.移除所有的路线和标记
                        for (MapNavigationNode node : nodes) {
                            // Nodes with an empty line path are skipped, and their marker stays on
                            // the map.
                            if (TextUtils.isEmpty(node.getLinePath())) {
                                continue;
                            }

                            node.getAMapMarker().remove();
                            node.getAMapPolyLines().remove();
                        }

                        // 2.重置成只有起点
                        MapNavigationNode startNode = nodes.get(0);
                        nodes.clear();
                        nodes.add(startNode);

                        // 3.更新底部
                        if (listener != null) {
                            listener.onStepChanged(0);
                            requestElevations(0);
                        }
                        pathStore.clearNodes();

                        fitCameraToRoute(null);
                        // Reset so the next addPointAt reverse-geocodes the start again.
                        address = null;
                    }
                })
                .show();

    }

    private void addNode(LatLng latLng) {

        // The new node is numbered one past the current count, which keeps num equal to index plus
        // one.
        int num = nodes.size() + 1;

        // 1.create marker
        Bitmap bitmap = createNodeIcon(num);

        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        Marker marker = map.addMarker(markerOption);
        marker.setDraggable(true);

        MapNavigationNode mapNode = new MapNavigationNode();
        mapNode.setAMapMarker(marker);
        mapNode.setNum(num);

        nodes.add(mapNode);

        // The node's position is not set here; planWalkRoute stores latLng on it while requesting
        // the segment from the previous node.
        if (nodes.size() > 1) {
            // 至少两个点才允许规划路线
            List<MapNavigationNode> list = nodes;
            MapNavigationNode previous = list.get(list.size() - 2);
            LatLng preLatLng = previous.getLatLng();
            // The Observable does nothing until subscribed, so subscribe() is what starts the
            // search.
            planWalkRoute(mapNode, preLatLng, latLng).subscribe();
        }

        // 5.统计
        AnalyticsManager.appClick("路线规划-设置路线", "", "", 0, "");

    }

    private Observable<WalkRouteResult> planWalkRoute(MapNavigationNode mapNode, LatLng latLng, LatLng latLng1) {

        // The end point is stored on the node immediately, before the search returns, so later
        // distance checks already see the new position.
        mapNode.setLatLng(latLng1);
        // Each subscription builds its own RouteSearch; WalkRouteListener receives the planner,
        // both endpoints, the node and the emitter to report the result.
        return Observable.create(emitter -> {
            LatLonPoint startPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            LatLonPoint endPoint = new LatLonPoint(latLng1.latitude, latLng1.longitude);

            final RouteSearch routeSearch = new RouteSearch(context);
            routeSearch.setRouteSearchListener(new WalkRouteListener(this, latLng, latLng1, mapNode, emitter));
            final RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(startPoint, endPoint));

            // 请求路线
            routeSearch.calculateWalkRouteAsyn(query);

        });
    }

    void drawPolyline(MapNavigationNode mapNode) {
        // Nodes without a line path, such as an unrouted start, get no polyline.
        if (TextUtils.isEmpty(mapNode.getLinePath())) {
            return;
        }

        try {

            // 1.add polyline
            PolylineOptions options = new PolylineOptions();
            options.color(getLineColor()).width(getLineWidth());
            options.addAll(mapNode.getLinePoints());

            attachPolyline(mapNode, options);

        } catch (Throwable throwable) {
            // Errors are printed and swallowed, so one bad node does not stop the loop in
            // refreshMarkers.
            throwable.printStackTrace();
        }
    }

    private void attachPolyline(MapNavigationNode mapNode, PolylineOptions options) {
        if(options == null) {
            return;
        }

        Polyline polyline = map.addPolyline(options);
        if (polyline != null) {
            // Stored on the node so that removeNodeAt and refreshMarkers can later remove this
            // line.
            mapNode.setAMapPolyLines(polyline);
        }
    }


    private float getLineWidth() {
        return ScreenUtils.dp2px(6f);
    }

    private int getLineColor() {
        return Color.parseColor("#F95B75");
    }

    private void removeNodeAt(Marker marker, boolean removeLatLng) {
        int index = indexOfMarker(marker);

        // 1.不允许删除第一个点，也就是起点
        if (index <=0) {
            return;
        }

        // 2. 非第一个点的显示点删除，那么其后一条线就应该被删除，因为起始点前面是没有规划路线的。
        if (index + 1 < nodes.size()) {
            Polyline nextPolyline = nodes.get(index + 1).getAMapPolyLines();
            if (nextPolyline != null) {
                nextPolyline.remove();
            }
        }

        // 3.删除该标记的线
        MapNavigationNode node = nodes.get(index);
        if (node.getAMapPolyLines() != null) {
            node.getAMapPolyLines().remove();
        }

        // With false, as in dragging, the node and marker stay and only both segments are cleared
        // for replanning.
        if (removeLatLng) {
            // 2.删除图标，删除该标记本身
            marker.remove();

            // 3.删除节点
            nodes.remove(node);

            pathStore.deleteNode(node.getId());


            // With only the start left, the store is cleared rather than keeping a single-node
            // route.
            if (nodes.size() == 1) {
                pathStore.clearNodes();
            }

            // 3.删除点后对后续的点进行重绘重编号
            for (MapNavigationNode nd : nodes) {
                // Nodes numbered after the removed one move down by one and get a new icon. For
                // example, removing num 3 of 5 renumbers 4 to 3 and 5 to 4.
                if (nd.getNum() > node.getNum()) {
                    int num = nd.getNum();
                    num = num - 1;
                    nd.setNum(num);
                    Marker mk = nd.getAMapMarker();
                    Bitmap bitmap = createNodeIcon(num);
                    mk.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }

            // The whole renumbered list is written back so the stored numbers match the map.
            pathStore.saveNodes(nodes);
        }

    }

    private int indexOfMarker(Marker marker) {
        for (int i = 0; i < nodes.size(); i++) {
            Marker nodeMarker = nodes.get(i).getAMapMarker();
            // Markers are matched by id, and nodes without a marker are skipped.
            if (nodeMarker != null && nodeMarker.getId().equals(marker.getId())) {
                return i;
            }
        }

        return -1;
    }

    List<double[]> extractPathPoints(WalkRouteResult result) {

        List<double[]> pointList = new ArrayList<>();

        // Only the first path is used, so the result must contain at least one path.
        WalkPath walkPath = result.getPaths().get(0);
        List<WalkStep> steps = walkPath.getSteps();
        if (steps == null) {
            return pointList;
        }

        for (WalkStep step : steps) {
            List<LatLonPoint> lpl = step.getPolyline();
            // Step polylines are concatenated in step order as [latitude, longitude] pairs.
            pointList.addAll(toCoordinates(lpl));
        }

        return pointList;
    }

    private List<double[]> toCoordinates(List<LatLonPoint> lpl) {
        List<double[]> res = new ArrayList<>();
        for (LatLonPoint point : lpl) {
            res.add(new double[]{point.getLatitude(), point.getLongitude()});
        }

        return res;
    }

    /**
     * 根据经纬度设置起点
     */
    public void addPointAt(double lat, double lng) {
        // 1.路线已有超过两个点则不处理
        if (nodes.size() > 2) return;

        // 2.如果起点没有标记，则移除取代之
        if (nodes.size() == 1 && nodes.get(0).getAMapMarker() == null) {
            // A stored start without a marker, such as one loaded but not yet drawn, is dropped
            // and recreated with a marker.
            nodes.clear();
        }

        LatLng mlatlng = new LatLng(lat, lng);
        if (nodes.size() == 0) {

            // 1.直接增加起点
            MapNavigationNode mapNode = new MapNavigationNode(1, lat, lng);

            MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(mlatlng)
                    .icon(BitmapDescriptorFactory.fromBitmap(createNodeIcon(mapNode.getNum())));
            Marker marker = map.addMarker(markerOption);
            if (marker == null) return;
            // The start node is created fixed and the camera jumps to it without animation.
            marker.setDraggable(false);
            mapNode.setAMapMarker(marker);

            nodes.add(mapNode);

            // 2.移动视角到该点
            map.moveCamera(CameraUpdateFactory.changeLatLng(mlatlng));
        } else if (nodes.size() == 1) {
            // 1.直接改变startNode的位置
            MapNavigationNode startNde = nodes.get(0);
            // A lone start has no segments, so moving it needs no replanning.
            startNde.setLatLng(mlatlng);
            startNde.getAMapMarker().setPosition(mlatlng);
        }

        if (address == null) {
            LatLonPoint lp = new LatLonPoint(lat, lng);
            RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    private Bitmap createNodeIcon(int num) {
        TextView nodeView = (TextView) LayoutInflater.from(context).inflate(R.layout.mark_nav_node, null);
        nodeView.setText(String.valueOf(num));
        // The 20 dp label is drawn 5 dp in from each edge of a 30 dp bitmap, leaving a margin, and
        // the 0.5 anchor centres the bitmap on the node.
        nodeView.layout(0, 0, ScreenUtils.dp2px(20f), ScreenUtils.dp2px(20f));
        Bitmap resp = Bitmap.createBitmap(ScreenUtils.dp2px(30f), ScreenUtils.dp2px(30f), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resp);
        canvas.translate(ScreenUtils.dp2px(5f), ScreenUtils.dp2px(5f));
        nodeView.draw(canvas);
        return resp;
    }

    public void setListener(RouteListener listener) {
        this.listener = listener;
    }

    public interface RouteListener {
        /**
         * Receives the route length in metres, 0 when only the start remains.
         */
        void onStepChanged(int meter);
        /**
         * Receives sampled elevations: an empty list when there is nothing to sample, and null
         * when the request fails.
         */
        void onPathChanged(List<LatLngElevationResult.LatLngElevation> elevationList);
    }

    public interface FinishCallback {
        void onFinish();
    }

}
