/*
 * Hosts a RoutePlanner on an AMap TextureMapView and shows what it reports. onStepChanged passes
 * the route length to the overview. onPathChanged passes the elevation list to the chart, whose
 * climb then feeds the overview. The map view's lifecycle calls are forwarded from this activity's
 * own. The static accessors give NavigateScreenShotListener the planner, the sharing flag and the
 * activity.
 */
package co.evterix.app.running.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.bean.LatLngElevationResult;
import co.evterix.app.running.view.NavigateElevationView;
import co.evterix.app.running.view.NavigateOverviewView;

import com.amap.api.maps.TextureMapView;

import app.map.route.RoutePlanner;
import app.running.callback.NavigateScreenShotListener;

import java.util.List;

/**
 * 跑前路线规划：在地图上加点连成路线，上面显示距离、预计用时和爬升，下面是海拔图。
 * 分享时先藏起节点标记再截地图，截图回来后由 NavigateScreenShotListener 打开分享页。
 */
public class RunningNavigateActivity extends BaseActivity implements RoutePlanner.RouteListener {

    public TextureMapView map_view;
    public NavigateOverviewView navigate_overview_view;
    public NavigateElevationView navigate_elevation_view;

    public RoutePlanner navigator;
    /** 截图分享进行中，不再接受分享点击 */
    public boolean sharing;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RunningNavigateActivity.class));
    }

    /**
     * Used by the screenshot listener to reach the planner once the capture returns.
     */
    public static RoutePlanner getNavigator(RunningNavigateActivity activity) {
        return activity.navigator;
    }

    /**
     * The only setter for sharing other than share() itself, so this is how the flag is cleared
     * after a share attempt.
     */
    public static void setSharing(RunningNavigateActivity activity, boolean sharing) {
        activity.sharing = sharing;
    }

    public static Activity getHostActivity(RunningNavigateActivity activity) {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_navigate);
        map_view = findViewById(R.id.map_view);
        navigate_overview_view = findViewById(R.id.navigate_overview_view);
        navigate_elevation_view = findViewById(R.id.navigate_elevation_view);
        // The map view needs its own onCreate before getMap is handed to the planner below.
        map_view.onCreate(savedInstanceState);

        navigator = new RoutePlanner(this, map_view.getMap());
        navigator.setListener(this);
        // Draws markers for whatever nodes the planner already holds when the page opens.
        navigator.refreshMarkers();

        findViewById(R.id.iv_navigate_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_navigate_clear).setOnClickListener(v -> navigator.confirmClear());
        findViewById(R.id.tv_navigate_share).setOnClickListener(v -> share());
    }

    /** 路线至少要有起点和一个节点才能分享 */
    public void share() {
        if (sharing) {
            return;
        }
        // A route holding only its start point has size 1 and gets the toast.
        if (navigator.getNodeList().size() < 2) {
            showToast(getString(R.string.navigate_share_no_route));
            return;
        }
        // Set before the asynchronous screenshot, so a second tap during the capture returns at
        // once.
        sharing = true;
        navigator.hideMarkers();
        showProgressDialog(getString(R.string.navigate_share_loading), false);
        map_view.getMap().getMapScreenShot(new NavigateScreenShotListener(this));
    }

    @Override
    public void onStepChanged(int meter) {
        navigate_overview_view.setDistance(meter);
    }

    @Override
    public void onPathChanged(List<LatLngElevationResult.LatLngElevation> elevationList) {
        navigate_elevation_view.setLatLngElevations(elevationList);
        // The elevations are set first, so getClimb reads the climb of the new list.
        navigate_overview_view.setClimb(navigate_elevation_view.getClimb());
    }

    @Override
    public void onResume() {
        super.onResume();
        map_view.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    public void onDestroy() {
        // The planner's geocoder is released before the map view is destroyed.
        navigator.releaseGeocoder();
        map_view.onDestroy();
        super.onDestroy();
    }
}
