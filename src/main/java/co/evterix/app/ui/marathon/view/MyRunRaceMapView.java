/*
 * Shows the user's races as check-point markers on a dark-styled AMap map, hiding a cover image
 * once there are races to show. The constructor inflates the layout, binds the map and cover views
 * and sets up the map in initMap. showRaces then draws markers through addRaceMarkers and fades
 * the cover, and takeScreenShot relays a bitmap of the map.
 */
package co.evterix.app.ui.marathon.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.map.R;
import co.evterix.map.widget.MultiMapView;
import co.evterix.middleware.bean.race.WantRaceEntity;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;

import app.util.ScreenUtils;
import app.map.amap.MapPresenterBase;
import j.b.m.style.MapStyles;

import java.util.ArrayList;
import java.util.List;

public class MyRunRaceMapView extends FrameLayout {
    @BindView(co.evterix.app.R.id.map_view)
    public MultiMapView map_view;
    @BindView(R.id.iv_cover)
    public ImageView iv_cover;
    public AMap aMap;

    public MyRunRaceMapView(Context context) {
        this(context, null);
    }

    public MyRunRaceMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRunRaceMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, co.evterix.app.R.layout.view_my_run_race_map, this);
        ButterKnife.bind(this);
        initMap();
    }

    /**
     * Animates the cover's alpha from 1 to 0 over 500 ms and sets it GONE when the animation ends,
     * so later showRaces calls see it as gone and skip the fade.
     */
    public final void fadeOutCover() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_cover, "alpha", 1, 0).setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                iv_cover.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        objectAnimator.start();
    }

    public void initMap() {
        Context context = getContext();
        // Without a FragmentActivity the map is not set up and aMap stays null, which every other
        // map method depends on.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        MapPresenterBase adapter = map_view.ensureMap(0, (FragmentActivity) getContext(), false, null);
        adapter.setMapStyle(MapStyles.getAmapBlackStyle(), null);
        aMap = (AMap) adapter.getMap();
        // Caps zoom at level 8, which also limits how far the camera framing in addRaceMarkers can
        // zoom in, for example when all races share one point.
        aMap.setMaxZoomLevel(8);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // 将 logo 移出可视区域
        uiSettings.setLogoLeftMargin(-100);
        uiSettings.setLogoBottomMargin(-100);
    }

    public void showRaces(List<WantRaceEntity.RunsCareerDataModelsBean> runs) {
        if (runs == null) return;
        addRaceMarkers(runs);
        // An empty list still clears the map through addRaceMarkers but leaves the cover up.
        // Posting defers the fade to the cover's message queue rather than running it inside this
        // call.
        if (runs.size() > 0 && iv_cover.getVisibility() != View.GONE) {
            iv_cover.post(this::fadeOutCover);
        }
    }

    public void takeScreenShot(MapScreenShotListener listener) {
        // Only the single-argument callback is forwarded; the two-argument variant is ignored, and
        // a null listener simply drops the bitmap.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                if (listener != null) listener.onMapScreenShot(bitmap);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int arg1) {
            }
        });
    }

    public final void addRaceMarkers(List<WantRaceEntity.RunsCareerDataModelsBean> runs) {
        // Clearing first means each call replaces the previous markers instead of adding to them.
        aMap.clear();
        List<LatLng> latLngs = new ArrayList<>();
        List<LatLng> other = new ArrayList<>();
        for (WantRaceEntity.RunsCareerDataModelsBean career : runs) {
            // A coordinate string that fails to parse, including a null one, lands in the catch,
            // so that run gets no marker and no place in the framing.
            try {
                double lat = Double.parseDouble(career.getLat());
                double lng = Double.parseDouble(career.getLng());
                // Every parsed point gets a marker; the coverage check below only decides which
                // list it joins for framing.
                addCheckPoint(lat, lng);
                if (CoordinateConverter.isAMapDataAvailable(lat,lng)) {
                    latLngs.add(new LatLng(lat, lng));
                }else {
                    other.add(new LatLng(lat, lng));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If nothing parsed, the map is left cleared and the camera is not moved.
        if (latLngs.isEmpty() && other.isEmpty()) return;
        // 缩放至全部赛事点可见
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Points inside AMap's data coverage take priority: when any exist, the others are left
        // out of the bounds. For example, two covered points and one outside frame only the two,
        // and the outside marker may fall off screen.
        if(latLngs.size()>0){
            for (LatLng latLng : latLngs) {
                builder.include(latLng);
            }
        }else{
            for (LatLng latLng : other) {
                builder.include(latLng);
            }
        }
        // This framing keeps a 50dp inset on each side.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), ScreenUtils.dp2px(50.0F), ScreenUtils.dp2px(50.0F), ScreenUtils.dp2px(50.0F),ScreenUtils.dp2px(50.0F));
        aMap.animateCamera(cameraUpdate);
    }

    public final void addCheckPoint(double lat, double lng) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(co.evterix.app.R.drawable.ico_races_check_point);
        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(lat, lng)).icon(bitmapDescriptor);
        aMap.addMarker(markerOption);
    }

    public interface MapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }
}
