/*
 * Shows one route on an AMap MapView, with a detail panel below it. onCreate binds the views,
 * creates DomainMarkerManager over the map, and asks DetailPresenter for the route twice: once
 * from the server (loadDetail) and once from the local database (loadDetailFromDb). Both loaded
 * answers and the saved callback land in showDetail. The first non-null route sets up the route
 * line, the markers and the panel; later ones only refresh the stored detail and the title. The
 * activity forwards its lifecycle calls to the MapView, and onDestroy releases markerManager
 * before the map is destroyed.
 */
package co.evterix.solnolio.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.solnolio.R;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.bean.SolnoLioDetailMarker;
import co.evterix.solnolio.ui.detail.SolnoLioDetailFragment;
import co.evterix.solnolio.ui.instruct.SolnoLioInstructActivity;
import co.evterix.solnolio.widget.RemindSolnoLioView;
import co.evterix.solnolio.widget.SolnoLioRelativeLayout;
import co.evterix.solnolio.widget.SwitcherView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.location2.CityLocator;
import app.solnolio.presenter.DetailPresenter;
import domain.detail.DetailRecordCallback;
import solnolio.detail.DomainMarkerManager;

import java.util.List;

/**
 * A route's map screen: the route drawn on the map, its markers, and the route detail panel
 * (SolnoLioDetailFragment) below. The route comes from the local cache first and then from the
 * server.
 */
@RouterActivity("solnolio_detail")
public class AmapSolnoLioActivity extends AppCompactBaseActivity implements DetailRecordCallback {

    /**
     * Filled by TorvaDor.inject; when it is empty, no route is requested at all.
     */
    @RouterField("id")
    public String id;
    @RouterField("cityCode")
    public String cityCode;

    public SolnoLioRelativeLayout rl_domain_detail_root;
    public View bgTopbar;
    public MapView mapView;
    public RemindSolnoLioView mRemindSolnoLioView;
    public ImageView imageview_my_location;
    public TextView toolbar_title;
    public SwitcherView switcherView;
    public FrameLayout flQuestion;
    public FrameLayout flShare;

    public DomainMarkerManager markerManager;
    public DetailPresenter presenter;
    /**
     * Null until the first route arrives; showDetail uses that null to tell the first answer from
     * later ones, and onMarkerClick declines taps until it is set.
     */
    public SolnoLioDetailBean detail;
    public SolnoLioDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_solnolio);
        // Injection and ButterKnife.bind have to fill mapView and the other views before they are
        // used below; MapView.onCreate gets the saved state so the map can restore itself.
        TorvaDor.inject(this);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);

        markerManager = new DomainMarkerManager(this, mapView);
        // a tap on a route marker opens its dialog; other markers keep the map's default
        markerManager.setOnCameraChangeListener(this::onMarkerClick);

        // Centres on the cached location at zoom 16 over 500 ms; with no cached fix, the tap does
        // nothing.
        imageview_my_location.setOnClickListener(v -> {
            CityLocator.LocationResult location = CityLocator.getCachedLocation();
            if (location != null) {
                markerManager.animateCamera(location.getLatitude(), location.getLongitude(), 16f, 500);
            }
        });
        flQuestion.setOnClickListener(v -> startActivity(new Intent(this, SolnoLioInstructActivity.class)));

        presenter = new DetailPresenter(this);
        // Both requests are sent and their answers can come back in either order; showDetail
        // builds the screen from the first one and only keeps the later one as detail.
        if (!TextUtils.isEmpty(id)) {
            presenter.loadDetail(id);
            presenter.loadDetailFromDb(id);
        }
    }

    /**
     * Returns false for a tap it does not handle, when the marker is not a route marker or no
     * route is loaded yet; the dialog receives the route's name and the tapped marker, which must
     * be Serializable to go into the Bundle.
     */
    public boolean onMarkerClick(Marker marker) {
        SolnoLioDetailMarker detailMarker = markerManager.getDetailMarker(marker);
        if (detailMarker == null || detail == null) {
            return false;
        }
        SolnoLioDetailMarkerDialog dialog = new SolnoLioDetailMarkerDialog();
        Bundle args = new Bundle();
        args.putString("domainName", detail.getName());
        args.putSerializable("domainMarker", detailMarker);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "domainMarker");
        return true;
    }

    public void showDetail(SolnoLioDetailBean bean) {
        // isFinishing stops a late answer from committing a fragment into a closing screen.
        if (bean == null || isFinishing()) {
            return;
        }
        boolean first = detail == null;
        detail = bean;
        toolbar_title.setText(bean.getName());
        // Later answers only update detail and the title; the route line, markers and panel keep
        // the first answer's data.
        if (!first) {
            return;
        }

        List<double[]> path = bean.getPathLatLngList();
        // With no path points, the camera jumps to the route's single location at zoom 15, read as
        // latitude at index 0 and longitude at index 1.
        if (path.size() > 0) {
            markerManager.drawRouteAnimated(path, null);
        } else {
            double[] latLng = bean.getLocationLatLng();
            markerManager.moveCamera(latLng[0], latLng[1], 15f);
        }
        // Runs after detail is assigned, because loadMarkerIcons reads the field, not bean.
        loadMarkerIcons();

        detailFragment = SolnoLioDetailFragment.newInstance(bean);
        // the top bar fades in as the panel is pushed up over the map, and the map takes the touches only above the panel
        detailFragment.setOffsetListener((verticalOffset, collapsedOffset, mapHeight) -> {
            // Alpha is the share of collapsedOffset the panel has travelled, capped at 1; e.g.
            // verticalOffset -150 with collapsedOffset 300 gives 0.5, and a collapsedOffset of 0
            // gives 0 instead of dividing by zero.
            float alpha = collapsedOffset == 0 ? 0 : Math.min(1f, -verticalOffset / (float) collapsedOffset);
            bgTopbar.setAlpha(alpha);
            // mapHeight + verticalOffset is where the panel's top now sits; e.g. 800 + (-150) =
            // 650.
            rl_domain_detail_root.setTitleTop(mapHeight + verticalOffset);
        });
        // commitAllowingStateLoss lets the transaction go through even when the answer arrives
        // after the activity's state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_solnolio_detail, detailFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Puts the route's markers (detail.getMarks(), a JSON list) on the map.
     */
    public void loadMarkerIcons() {
        // Nothing is added when no route is loaded or the route has no marks text.
        if (detail == null || TextUtils.isEmpty(detail.getMarks())) {
            return;
        }
        List<SolnoLioDetailMarker> marks;
        // Malformed JSON only skips the markers; the rest of the screen is unaffected.
        try {
            marks = JSON.parseArray(detail.getMarks(), SolnoLioDetailMarker.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Every mark gets the same marker icon.
        for (SolnoLioDetailMarker mark : marks) {
            markerManager.addDetailMarker(mark, BitmapDescriptorFactory.fromResource(R.drawable.icon_solnolio_marker), null);
        }
    }

    /**
     * Takes the route's markers off the map.
     */
    public void clearOverlays() {
        markerManager.clearDetailMarkers();
    }

    @Override
    public void onDetailLoaded(SolnoLioDetailBean detail) {
        showDetail(detail);
    }

    @Override
    public void onDetailSaved(SolnoLioDetailBean detail) {
        showDetail(detail);
    }

    /**
     * Errors are dropped; the screen keeps whatever route it already shows.
     */
    @Override
    public void onDetailError(Throwable throwable) {
    }

    @Override
    public void onDetailListLoaded(List<SolnoLioDetailBean> detailList) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // markerManager is released first, while the map it was built on is still alive.
        markerManager.release();
        mapView.onDestroy();
        super.onDestroy();
    }
}
