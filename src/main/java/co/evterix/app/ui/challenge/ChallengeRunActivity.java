/*
 * Runs the check-in step a challenge run needs before it can start, using the goal point, radius
 * and timeout injected into the router fields. Location fixes from CityLocator reach the
 * subscriber in setupMapAndLocation on the main thread. There they are converted from GCJ-02 to
 * WGS-84, shown as GPS strength and camera position, and handed to the presenter with the goal,
 * the radius and the runAllowed flag. The presenter answers through the ChallengeSignView
 * callbacks. Each callback sets signState, runAllowed and the tip and button, and signState then
 * decides what the button does. onStop pauses locating and onStart resumes it.
 */
package co.evterix.app.ui.challenge;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.LatLngSuper;
import co.evterix.app.bean.LocationBean;
import co.evterix.map.widget.MultiMapView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.provider.ProviderManager;
import app.analytics.PageTracker;
import app.analytics.RunStartHelper;
import app.util.GeoUtils;
import app.util.CoordinateTransform;
import app.misc.ChallengeRunStartEvent;
import app.challenge.ui.ChallengePresenter;
import app.challenge.ui.ChallengeView;
import app.map.amap.MapPresenterBase;
import app.location2.CityLocator;
import app.challenge.view.ChallengeSignView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

@RouterActivity("challenge_run")
public class ChallengeRunActivity extends AppCompactBaseActivity implements ChallengeSignView{
    @BindView(R.id.multiMapView)
    public MultiMapView mapView;
    @BindView(R.id.iv_gps_status)
    public ImageView iv_gps_status;
    @BindView(R.id.imageview_load_error)
    public ImageView iv_load_error;
    @BindView(R.id.imageview_load_success)
    public ImageView iv_load_success;
    @BindView(R.id.imageview_load_timeout)
    public ImageView iv_load_timeout;
    @BindView(R.id.imageview_load_neterror)
    public ImageView iv_load_neterror;
    @BindView(R.id.progress_challenge)
    public ProgressBar progressBar;
    @BindView(R.id.textView_challenge_tip)
    public TextView tv_tip;
    @BindView(R.id.textView_challenge_go_run)
    public TextView tv_go_run;

    @RouterField("latlng")
    public String latLngJson;
    @RouterField("radius")
    public double radius;
    @RouterField("challengeId")
    public int challengeId;
    @RouterField("task_id")
    public int taskId;
    @RouterField("signplace")
    public String signPlace;
    @RouterField("signTimeout")
    public int signTimeOut;//签到过期时间

    // 1 signed in, 2 signing, 3 out of range, 4 expired or no network, 6 no location
    public int signState;
    /**
     * Goal point parsed from latLngJson in onCreate; every distance check and goal drawing reads
     * it.
     */
    public LatLngSuper signLocation;
    /**
     * Passed to the presenter with the next fix and then cleared, so a true value covers only one
     * fix.
     */
    public boolean runAllowed = true;
    /**
     * Latest converted fix, replaced on each onNext; updateSignRange centres the view on it.
     */
    public CityLocator.LocationResult currentLocation;
    public CityLocator signManager;
    public AMap aMap;
    public MapPresenterBase mapController;
    public ChallengeView presenter;
    /**
     * Centre, right and left points from the last updateSignRange, fed to moveFitBounds.
     */
    public List<double[]> rangePoints;
    /**
     * True until the first fix has been handled; onStart restarts locating whenever onStop has
     * stopped it.
     */
    public boolean needLocate = true;
    private boolean locatingStopped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_run_activity);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        openAndroidLStyle();
        presenter = new ChallengePresenter(this);
        // Both ButterKnife.bind and TorvaDor.inject must run before this line, since it needs the
        // injected JSON and the views used by restartSign.
        signLocation = new Gson().fromJson(latLngJson, LatLngSuper.class);

        // Must exist before restartSign, because setupMapAndLocation starts and observes this
        // locator.
        signManager = new CityLocator(this, true);
        restartSign();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the locator started in setupMapAndLocation, then drops the presenter subscription
        // so no callback reaches a destroyed activity.
        signManager.stopLocating();
        if (presenter != null) {
            presenter.unsubscribe();
            presenter = null;
        }
    }

    @Override
    public void showSigningProgress(boolean canRunAfterTimeout) {
        hideStatusViews();

        signState = 2;
        // With true, the next location update asks the presenter to sign in again rather than only
        // to check the range.
        runAllowed = canRunAfterTimeout;

        progressBar.setVisibility(View.VISIBLE);
        tv_tip.setText("正在签到···");

        tv_go_run.setEnabled(false);
    }

    @Override
    public void showSignTimeout() {
        // State 4 is shared with showNetworkUnavailable, and in startRun either one starts a new
        // check-in.
        hideStatusViews();

        signState = 4;
        runAllowed = false;

        iv_load_timeout.setVisibility(View.VISIBLE);
        tv_tip.setText("签到过期，请重新签到");

        tv_go_run.setText("重新签到");
        tv_go_run.setEnabled(true);
    }

    @Override
    public void showOutOfRange() {
        hideStatusViews();

        signState = 3;
        runAllowed = false;

        iv_load_error.setVisibility(View.VISIBLE);
        tv_tip.setText("您不在目标地点范围内，请移\n动到目标地点范围内签到");

        tv_go_run.setText("重新签到");
        tv_go_run.setEnabled(true);
    }


    @Override
    public void showSignSuccess() {
        hideStatusViews();

        signState = 1;
        // runAllowed goes false so later fixes do not trigger a second sign-in while the countdown
        // runs.
        runAllowed = false;

        iv_load_success.setVisibility(View.VISIBLE);
        tv_tip.setText("签到成功，请立即开始跑步");

        tv_go_run.setText("开始跑步");
        tv_go_run.setEnabled(true);

        // Starts the countdown that feeds showSignSuccessTip with the time left for starting the
        // run.
        presenter.startCountdown(signTimeOut);

        PageTracker.trackEvent(getContext(), "challenge_sign");
    }

    @Override
    public void showSignSuccessTip(String time) {
        // Updates the text only while still signed in, so a countdown tick cannot overwrite
        // another state's message.
        if (signState == 1) {
            String signed = "签到成功,请在 " + time + " 内跑步";
            int index = signed.indexOf(time);

            SpannableString spannable = new SpannableString(signed);
            // Colours only the time part, from its index in the sentence to index plus its length.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#5A98E3")), index, index + time.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_tip.setText(spannable);
        }
    }

    @Override
    public void showNetworkUnavailable() {
        // Same screen as showNetworkError but leaves signState 4 rather than 6; both lead to a
        // retry in startRun.
        hideStatusViews();

        signState = 4;
        runAllowed = false;

        iv_load_neterror.setVisibility(View.VISIBLE);
        tv_tip.setText("当前所在地区网络不可用，请到空旷处重新签到");

        tv_go_run.setText("重新签到");
        tv_go_run.setEnabled(true);
    }

    @Override
    public void submitLocation(double lat, double lng) {
        // Coordinates are narrowed to float because signIn takes float values.
        presenter.signIn(challengeId, taskId, (float) lat, (float) lng);
    }

    @Override
    public void showCustomExceptionToast(Throwable e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.textView_challenge_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.textView_challenge_go_run)
    public void startRun(View view) {
        // 1 starts the run; 3, 4, 5 and 6 start a new check-in; 2 is ignored.
        switch (signState) {
            case 1:
                RunStartHelper.startRun(this);

                // The event is posted before finish so listeners learn that a challenge run has
                // begun.
                EventBus.getDefault().post(new ChallengeRunStartEvent());
                finish();
                break;
            case 3://重新签到
                showSigningProgress(true);
            case 4:
            case 5:
            case 6:
                showSigningProgress(true);
                break;
        }
    }

    public void restartSign() {
        // Resets the UI to signing, shows GPS off until a fix arrives, then starts the map and the
        // locator.
        showSigningProgress(true);
        updateGpsStatus(-1);
        setupMapAndLocation();
    }

    /**
     * 0 means no goal drawn yet, so the first showGoalArea call always draws.
     */
    public int markerState = 0;//-1 red, 1 green

    /**
     * Returns false only when the marker already matches: inside with markerState 1, or outside
     * with markerState -1. From 0, inside or outside both redraw; repeated fixes on the same side
     * redraw nothing.
     */
    public final boolean shouldUpdateGoal(boolean inside) {
        if (inside && markerState == 1) return false;
        return inside || markerState != -1;
    }

    @Override
    public void showGoalArea(boolean inside) {
        // Skipping a redraw avoids stacking identical circles and markers on every fix.
        if (!shouldUpdateGoal(inside)) return;

        if (inside) {
            // Green circle and marker mark the user as inside the radius; red ones mark the user
            // as outside.
            mapController.drawCircle(signLocation.latitude, signLocation.longitude, Color.argb(255, 0, 128, 0), Color.argb(86, 0, 128, 0), radius);
            mapController.showTitledMarker(signLocation.latitude, signLocation.longitude, R.drawable.icon_challenge_goal_green, signPlace);
            markerState = 1;
        } else {
            mapController.drawCircle(signLocation.latitude, signLocation.longitude, Color.argb(255, 220, 65, 75), Color.argb(89, 220, 65, 75), radius);
            mapController.showTitledMarker(signLocation.latitude, signLocation.longitude, R.drawable.icon_challenge_goal, signPlace);
            markerState = -1;
        }
    }

    public void setupMapAndLocation() {
        // Locating starts before the map is set up, and the fixes are collected by the
        // subscription further down.
        signManager.startLocating();

        mapController = mapView.ensureMap(0, this, false, null);
        aMap = (AMap) mapController.getMap();

        // Returning false leaves the map's default marker-click handling in place, which includes
        // opening the info window.
        aMap.setOnMarkerClickListener(marker -> false);

        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The whole info window is a custom view showing signPlace; getInfoContents is
                // then not used, so it returns null.
                View v = View.inflate(ChallengeRunActivity.this, R.layout.layout_challenge_infowindow, null);
                TextView tv = (TextView) v.findViewById(R.id.tv_place);
                tv.setText(getSignPlace(ChallengeRunActivity.this));
                return v;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Draws the goal in red first, since no fix has placed the user inside yet.
        showGoalArea(false);

        // First framing is delayed one second, after the map has been laid out; until a fix
        // arrives it uses the cached location.
        mapView.postDelayed(this::updateSignRange, 1000);

        signManager.observeLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CityLocator.LocationResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CityLocator.LocationResult l) {
                        // A null fix is ignored once signed in, so the success state survives a
                        // lost signal; in that case it returns before the l.get calls below.
                        if (l == null) {
                            if (getSignState(ChallengeRunActivity.this) != 1) {
                                ChallengeRunActivity.this.showNetworkError();
                                updateGpsStatus(-1);
                            }
                            return;
                        } else {
                            // convertLocation rewrites this same object in place.
                            l = applyLocation(ChallengeRunActivity.this, l);
                        }


                        setCurrentLocation(ChallengeRunActivity.this, l);
                        ChallengeRunActivity.this.updateGpsStatus(l.getGpsStatus());
                        ChallengeRunActivity.this.mapController.moveCameraTo(l.getLatitude(), l.getLongitude());

                        // Only the first fix, or the first after updateSignRange fell back to the
                        // cached location, reframes the view half a second later.
                        if (isNeedLocate(ChallengeRunActivity.this)) {
                            ChallengeRunActivity.setNeedLocate(ChallengeRunActivity.this,false);
                            mapView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    invokeUpdateSignRange(ChallengeRunActivity.this);
                                }
                            }, 500);
                        }

                        LocationBean locationBean = new LocationBean(l.getLatitude(), l.getLongitude());
                        // The presenter compares this fix with the goal and radius. runAllowed
                        // tells it whether to sign in, and it answers through the view callbacks.
                        ChallengeRunActivity.this.presenter.onLocationUpdate(locationBean, (float) getSignLocation(ChallengeRunActivity.this).latitude, (float) getSignLocation(ChallengeRunActivity.this).longitude, (float) getRadius(ChallengeRunActivity.this), isRunAllowed(ChallengeRunActivity.this));
                        // Cleared right away, so a retry set through showSigningProgress(true)
                        // sends true with just one fix.
                        ChallengeRunActivity.setRunAllowed(ChallengeRunActivity.this,false);
                    }
                });
    }

    public void showNetworkError() {
        hideStatusViews();

        // State 6 is set when a fix comes back null; in startRun it leads to a retry like 3 and 4.
        signState = 6;
        runAllowed = false;

        iv_load_neterror.setVisibility(View.VISIBLE);
        tv_tip.setText("当前所在地区网络不可用，请到空旷处重新签到");

        tv_go_run.setText("重新签到");
        tv_go_run.setEnabled(true);
    }

    public void updateGpsStatus(int status) {
        final int statusResId;

        // Status 1 gets the fullest icon and 3 the weakest named one; -1 means off, and any other
        // value gets the two-bar icon.
        switch (status) {
            case 1:
                statusResId = R.drawable.gps_status_five;
                break;
            case 2:
                statusResId = R.drawable.gps_status_four;
                break;
            case 3:
                statusResId = R.drawable.gps_status_three;
                break;
            case -1:
                statusResId = R.drawable.gps_status_off;
                break;
            default:
                statusResId = R.drawable.gps_status_two;
                break;
        }

        iv_gps_status.setBackgroundResource(statusResId);
    }

    /**
     * Clears every result icon and the spinner and re-enables the button, so each show method then
     * turns on only its own views.
     */
    public final void hideStatusViews() {
        iv_load_success.setVisibility(View.GONE);
        iv_load_error.setVisibility(View.GONE);
        iv_load_timeout.setVisibility(View.GONE);
        iv_load_neterror.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        tv_go_run.setEnabled(true);
    }

    public final void updateSignRange() {
        // Without a goal or a fix it falls back to the locator's cached location. It also sets
        // needLocate again so the next real fix reframes the view.
        if (signLocation == null || currentLocation == null) {
            currentLocation = CityLocator.getCachedLocation();
            needLocate = true;
        }

        double distance = GeoUtils.getDistance(signLocation.latitude, signLocation.longitude, currentLocation.getLatitude(), currentLocation.getLongitude());

        // The span is twice the distance, but never under four radii. With radius 100 m, a
        // distance of 150 m gives 400 m and 500 m gives 1000 m.
        if (distance <= radius * 2) {
            distance = radius * 2 * 2;
        } else {
            distance = distance * 2;
        }

        LatLng center = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        // The span is divided by the controller's scale to get a pixel offset.
        int pix = (int) Math.round(distance / mapController.getScale());

        AMap aMap = (AMap) mapController.getMap();
        Projection projection = aMap.getProjection();
        // The centre is projected to the screen, moved pix pixels left and right, and projected
        // back to map coordinates.
        Point centerPoint = projection.toScreenLocation(center);
        Point rightPoint = new Point(centerPoint.x + pix, centerPoint.y);
        Point leftPoint = new Point(centerPoint.x - pix, centerPoint.y);
        LatLng rightLatLng = projection.fromScreenLocation(rightPoint);
        LatLng leftLatLng = projection.fromScreenLocation(leftPoint);

        // The points are the center plus one point pix pixels to each side, so moveFitBounds can frame
        // that width around the user.
        rangePoints = new ArrayList<>();
        rangePoints.add(new double[]{center.latitude, center.longitude});
        rangePoints.add(new double[]{rightLatLng.latitude, rightLatLng.longitude});
        rangePoints.add(new double[]{leftLatLng.latitude, leftLatLng.longitude});
        mapController.moveFitBounds(rangePoints, 0);
    }

    public final CityLocator.LocationResult convertLocation(CityLocator.LocationResult lloc) {
        // Converts GCJ-02 coordinates to WGS-84 and writes both values back into the same result
        // object.
        double[] locations = CoordinateTransform.gcj02ToWgs84Direct(lloc.getLatitude(), lloc.getLongitude());
        lloc.setLatitude(locations[0]);
        lloc.setLongitude(locations[1]);
        return lloc;
    }

    @OnClick(R.id.iv_challenge_run_location)
    public void location(View view) {
        updateSignRange();
    }

    @Override
    public void onStart() {
        super.onStart();
        // If a recording is already running, this check-in screen closes.
        if (ProviderManager.recordProvider().isRunning()) {
            finish();
        }

        // Locating restarts only when onStop stopped it, not on the first onStart after onCreate,
        // which has already started it.
        if (locatingStopped) {
            locatingStopped = false;
            signManager.startLocating();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        signManager.stopLocationAsync();
        locatingStopped = true;
    }

    @Override
    public boolean isUseDefaultAndroidLStyle() {
        return false;
    }

    /**
     * These static helpers read and write the activity's fields for the anonymous subscriber and
     * info-window adapter; each setter returns the value it stored.
     */
    public static int getSignState(ChallengeRunActivity challengeRunActivity) {
        return challengeRunActivity.signState;
    }

    public static boolean isNeedLocate(ChallengeRunActivity challengeRunActivity) {
        return challengeRunActivity.needLocate;
    }

    public static void invokeUpdateSignRange(ChallengeRunActivity challengeRunActivity) {
        challengeRunActivity.updateSignRange();
    }

    public static LatLngSuper getSignLocation(ChallengeRunActivity challengeRunActivity) {
        return challengeRunActivity.signLocation;
    }

    public static double getRadius(ChallengeRunActivity challengeRunActivity) {
        return challengeRunActivity.radius;
    }

    public static boolean isRunAllowed(ChallengeRunActivity challengeRunActivity) {
        return challengeRunActivity.runAllowed;
    }

    public static CityLocator.LocationResult applyLocation(ChallengeRunActivity challengeRunActivity,CityLocator.LocationResult locationResult) {
        challengeRunActivity.convertLocation(locationResult);
        return locationResult;
    }

    public static CityLocator.LocationResult setCurrentLocation(ChallengeRunActivity challengeRunActivity, CityLocator.LocationResult locationResult) {
        challengeRunActivity.currentLocation = locationResult;
        return locationResult;
    }

    public static boolean setNeedLocate(ChallengeRunActivity challengeRunActivity, boolean needLocate) {
        challengeRunActivity.needLocate = needLocate;
        return needLocate;
    }

    public static boolean setRunAllowed(ChallengeRunActivity challengeRunActivity, boolean runAllowed) {
        challengeRunActivity.runAllowed = runAllowed;
        return runAllowed;
    }

    public static String getSignPlace(ChallengeRunActivity challengeRunActivity) {
        return challengeRunActivity.signPlace;
    }
}
