/*
 * Receives the asynchronous map screenshot, crops it to a square image saved in the cache, and
 * collects distance, time, climb and elevation data from the navigating activity into a
 * NavigateShareData. It then opens the share screen with that data. The activity's progress dialog
 * and sharing flag are reset here, after the shot has arrived.
 */
package app.running.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import co.evterix.app.running.activity.NavigateShareActivity;
import co.evterix.app.running.activity.RunningNavigateActivity;
import co.evterix.app.running.bean.NavigateShareData;
import co.evterix.app.utils.image.ImageUtilsV2;

import com.amap.api.maps.AMap;

import app.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 地图截屏回调
 */
public class NavigateScreenShotListener implements AMap.OnMapScreenShotListener {
    public final RunningNavigateActivity activity;

    public NavigateScreenShotListener(RunningNavigateActivity activity) {
        this.activity = activity;
    }

    /**
     * @param bitmap 地图截屏异步返回的Bitmap
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // The node markers hidden for the shot are shown again before the bitmap is processed, so
        // this runs even if cropping or saving later throws.
        RunningNavigateActivity.getNavigator(activity).showMarkers();
        // The square's side is the shot's width. Drawing the shot 70dp higher drops that strip
        // from the top and cuts off anything below the width at the bottom.
        Bitmap square = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawBitmap(bitmap, 0, -ScreenUtils.dp2px(70f), null);
        String path = ImageUtilsV2.saveBitmapToCacheDefault(square);
        // The source shot is recycled only after it has been drawn into the square.
        bitmap.recycle();

        NavigateShareData data = new NavigateShareData();
        data.setMapImgPath(path);
        data.setDistance(activity.navigate_overview_view.getDistanceString());
        data.setTime(activity.navigate_overview_view.getTimeString());
        data.setClimb(activity.navigate_overview_view.getClimbString());
        // Elevations are attached only when the view returns an ArrayList. Otherwise the share
        // data carries none.
        if (activity.navigate_elevation_view.getLatLngElevations() instanceof ArrayList) {
            data.setLatLngElevations((ArrayList) activity.navigate_elevation_view.getLatLngElevations());
        }

        activity.dismissProgressDialog();
        RunningNavigateActivity.setSharing(activity, false);
        NavigateShareActivity.start(RunningNavigateActivity.getHostActivity(activity), data);
    }

    /**
     * This two-argument callback does nothing, so only the one-argument version above leads to
     * sharing.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {

    }
}
