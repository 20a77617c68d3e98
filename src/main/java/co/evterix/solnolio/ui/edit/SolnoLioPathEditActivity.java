/*
 * Lets the user trim a run record's track. startForResult passes the record id and the current
 * range, and onCreate puts that range on both seek bars. loadTrack reads and converts the track
 * off the main thread before the overlay draws it. Moving either bar keeps the start below the
 * end, updates startPercent and endPercent, and redraws the highlighted range; confirming returns
 * both values with RESULT_OK. The map view's lifecycle calls are forwarded from the activity, and
 * the subscription and overlay are released in onDestroy.
 */
package co.evterix.solnolio.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.solnolio.R;

import com.amap.api.maps.MapView;

import app.provider.ProviderManager;
import app.util.CoordinateTransform;
import solnolio.route.RouteOverlay;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Picks the part of a run record's track that becomes the route: two bars set where it starts
 * and ends, in percent of the track's points; the result carries "start" and "end".
 */
public class SolnoLioPathEditActivity extends AppCompactBaseActivity {

    public MapView mapView;
    public SeekBar sbStart;
    public SeekBar sbEnd;
    public RouteOverlay routeOverlay;
    /**
     * Floats that the bars set from whole-number progress, so after any user move they hold whole
     * values.
     */
    public float startPercent;
    public float endPercent;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public static void startForResult(Activity activity, int fid, float start, float end, int requestCode) {
        Intent intent = new Intent(activity, SolnoLioPathEditActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solnolio_path_edit);
        setTitle("编辑路线");
        mapView = findViewById(R.id.mapview_solnolio_path);
        sbStart = findViewById(R.id.sb_solnolio_path_start);
        sbEnd = findViewById(R.id.sb_solnolio_path_end);
        TextView tvConfirm = findViewById(R.id.tv_solnolio_path_confirm);
        mapView.onCreate(savedInstanceState);

        // Missing extras give the whole track: start 0 and end 100.
        startPercent = getIntent().getFloatExtra("start", 0f);
        endPercent = getIntent().getFloatExtra("end", 100f);
        // An end that is not after the start resets the end to 100, e.g. start 40 with end 30
        // becomes 40 to 100.
        if (endPercent <= startPercent) {
            endPercent = 100f;
        }
        // Progress is cast to int, so a start of 12.7 shows as 12 while the field keeps 12.7 until
        // a bar is moved.
        sbStart.setProgress((int) startPercent);
        sbEnd.setProgress((int) endPercent);

        routeOverlay = new RouteOverlay(this, mapView);
        routeOverlay.setShowRange(true);

        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes set in code, including the corrections below, are ignored here, so a
                // correction does not come back through this listener.
                if (!fromUser) {
                    return;
                }
                // the start always stays before the end
                if (seekBar == sbStart && progress >= sbEnd.getProgress()) {
                    // Example: with the end at 60, dragging the start to 75 puts it back at 59;
                    // with the start at 30, dragging the end to 20 puts it at 31.
                    seekBar.setProgress(sbEnd.getProgress() - 1);
                } else if (seekBar == sbEnd && progress <= sbStart.getProgress()) {
                    seekBar.setProgress(sbStart.getProgress() + 1);
                }
                // Both values are read back from the bars after any correction, so they match what
                // the bars show.
                startPercent = sbStart.getProgress();
                endPercent = sbEnd.getProgress();
                routeOverlay.setRangePercent(startPercent, endPercent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbStart.setOnSeekBarChangeListener(rangeListener);
        sbEnd.setOnSeekBarChangeListener(rangeListener);

        // The result carries the latest values; if no bar was moved, these are the values read
        // from the intent after the end reset.
        tvConfirm.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("start", startPercent);
            data.putExtra("end", endPercent);
            setResult(RESULT_OK, data);
            finish();
        });

        // A missing fid gives 0, which is passed on to the record lookup.
        loadTrack(getIntent().getIntExtra("fid", 0));
    }

    /**
     * Reads the record's track on the io scheduler (WGS-84 to GCJ-02, as the map draws) and draws
     * it with the current range.
     */
    public void loadTrack(int fid) {
        // The subscription is kept in subscriptions so onDestroy can stop a load that is still
        // running.
        subscriptions.add(Observable.just(fid)
                .subscribeOn(Schedulers.io())
                .map(id -> {
                    List<double[]> latLngList = new ArrayList<>();
                    RunRecord runRecord = ProviderManager.recordProvider().getRecord(id);
                    // An unknown record gives an empty list, and the subscriber then draws
                    // nothing.
                    if (runRecord != null) {
                        for (double[] gpsPoint : ProviderManager.recordProvider().getTrackPoints(runRecord)) {
                            // Every point is converted on the io thread before the list is handed
                            // to the main thread.
                            latLngList.add(CoordinateTransform.wgs84ToGcj02Direct(gpsPoint[0], gpsPoint[1]));
                        }
                    }
                    return latLngList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(points -> {
                    // Nothing is drawn when the track is empty or the overlay has no map.
                    if (points.isEmpty() || routeOverlay.map == null) {
                        return;
                    }
                    routeOverlay.drawRoute(points);
                    // The range is applied after drawing, so a bar moved before the track arrived
                    // is reflected on the drawn route.
                    routeOverlay.setRangePercent(startPercent, endPercent);
                    // The camera centres on the track's first point at zoom 15.
                    routeOverlay.moveCamera(points.get(0)[0], points.get(0)[1], 15f);
                }, Throwable::printStackTrace));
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
    public void onDestroy() {
        // Unsubscribing first keeps a pending load from drawing on the overlay as it is released;
        // the overlay is then released before the map view is destroyed.
        subscriptions.unsubscribe();
        routeOverlay.release();
        mapView.onDestroy();
        super.onDestroy();
    }
}
