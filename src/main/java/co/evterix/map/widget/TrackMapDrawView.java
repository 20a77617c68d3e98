/*
 * Draws a run record's track on an AMap map and saves a PNG cover image of it.
 * takeSnapshot(record, act) reuses an existing cover file when it can; otherwise it parses the
 * record content into points, ensures the map, and on map load applies a dark-blue style and calls
 * drawTrackWithDelay. That method draws off the main thread, then schedules takeSnapshot() four
 * seconds later on the shared handler. takeSnapshot() composes the map image onto a white bitmap,
 * writes it to coverPath and reports the path through snapshotCallback. The fields carry state
 * between these asynchronous steps, so a second call overwrites the first call's record, points
 * and path.
 */
package co.evterix.map.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import app.map.style.SnapshotRecorder;
import app.util.FileUtils;
import app.util.ResourceUtils;
import app.util.ThreadPoolManager;
import app.util.TimeUtils;
import app.map.amap.MapPresenterBase;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.map.R;
import co.evterix.map.bean.CustomMapBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 用来绘制跑步轨迹的mapView
 */
public class TrackMapDrawView extends MultiMapView implements SnapshotRecorder  {

    public SnapshotCallback snapshotCallback;

    public RunRecord record;

    /**
     * Each entry is a two-element array. The list is empty rather than null when the content is
     * missing or cannot be parsed.
     */
    public List<double[]> tracks;

    /**
     * Per-record path under the temp directory, built from the record's fid; it is both the cached
     * cover checked first and the file the snapshot is written to.
     */
    public String coverPath;

    public TrackMapDrawView(Context context) {
        super(context);
    }

    public TrackMapDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackMapDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TrackMapDrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setSnapshotCallback(SnapshotCallback callback) {
        this.snapshotCallback = callback;
    }

    @Override
    public void takeSnapshot(RunRecord record, Activity act) {
        this.record = record;

        coverPath = new File(FileUtils.getTempPath() + "/record_cover/" + record.getFid()).getPath();
        if (!TextUtils.isEmpty(coverPath) && new File(coverPath).exists() && ImageUtilsV2.isImageFile(coverPath)) {
            //已经自动存在了
            if (snapshotCallback != null) {
                snapshotCallback.onSnapshotReady(coverPath);
                return;
            }
        }
        System.out.println("继续执行截图操作");
        tracks = getRecordTracks();

        if (tracks != null && tracks.size() > 0) {
            // 有轨迹点
            mapView = super.ensureMapWithCoords(0, (FragmentActivity) act, tracks.get(0), false, new MapPresenterBase.MapLoadListener() {
                @Override
                public void onMapLoaded() {
                    mapType = 0;
                    mapView.setMapStyle(new CustomMapBean("amap_dark_blue", ResourceUtils.getString(R.string.deepblue_map_type), R.drawable.icon_jmap_dark_blue, R.color.color_amap_dark_blue, "amap/dark_blue.data", ""), null);
                    if (TrackMapDrawView.this.record.getContent() != null && !TextUtils.isEmpty(TrackMapDrawView.this.record.getContent())) {
                        drawTrackWithDelay();
                    }
                }
            });
        }
    }

    /**
     * Drawing runs on the ThreadPoolManager pool, and the capture is posted to the handler 4000 ms
     * after drawRecord returns.
     */
    public final void drawTrackWithDelay() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (tracks == null || tracks.size() <= 0) {
                    return;
                }
                // 绘制轨迹
                mapView.drawRecord(record);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takeSnapshot();

                    }
                }, 4000);

            }
        });

    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
     * height. RGB_565 has no alpha, and the white fill shows wherever the map bitmap does not
     * cover the canvas.
     */
    public void takeSnapshot() {
        if (mapView == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                final Bitmap snapshot = Bitmap.createBitmap(TrackMapDrawView.this.getWidth(), TrackMapDrawView.this.getHeight(), Bitmap.Config.RGB_565);

                final Canvas canvas = new Canvas(snapshot);
                canvas.drawColor(Color.WHITE);

                // The map's UI controls are hidden so they do not appear in the cover; nothing
                // here shows them again.
                mapView.setUiVisible(false);
                // 截取缩略图
                mapView.takeSnapshot(new MapPresenterBase.SnapshotListener() {

                    @Override
                    public void onSnapshotReady(Bitmap bitmap) {
                        Thread.currentThread();
                        // A null map bitmap ends the flow: nothing is saved and the callback is
                        // not called.
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, 0, 0, null);
                            String url = ImageUtilsV2.saveBitmap(snapshot,
                                    coverPath, Bitmap.CompressFormat.PNG);

                            // The bitmap is recycled right after saving, so the snapshot must not
                            // be used past this point.
                            snapshot.recycle();

                            if (snapshotCallback != null) {
                                snapshotCallback.onSnapshotReady(url);
                            }
                        }
                    }
                });
            }
        });

    }


    /**
     * Content holds bracketed integer pairs joined by hyphens. Replacing "]-[" with "],[" and
     * wrapping the result in brackets turns it into a JSON array of arrays. For example,
     * "[31230000,121470000]-[31230100,121470200]" becomes
     * [[31230000,121470000],[31230100,121470200]], which gives points of about {31.23, 121.47} and
     * {31.2301, 121.4702} after dividing by 1e6.
     */
    private List<double[]> getRecordTracks() {
        List<double[]> tracks = new ArrayList<>();
        if (!TextUtils.isEmpty(this.record.getContent())) {
            TimeUtils.startTiming("getRecordTracks");

            try {
                JSONArray array = new JSONArray("[" + record.getContent().trim().replace("]-[", "],[") + "]");
                for (int i = 0; i < array.length(); i++) {
                    // A malformed element is skipped on its own, and a missing value reads as 0
                    // through optInt. If the whole string fails to parse, the outer catch leaves
                    // the list empty.
                    try {
                        JSONArray latlngArr = array.getJSONArray(i);
                        double[] latlng = new double[]{latlngArr.optInt(0) / 1.0E6F, latlngArr.optInt(1) / 1.0E6F};
                        tracks.add(latlng);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            String elapsed = "getRecordTracks=" + TimeUtils.elapsedTime("getRecordTracks");
        }
        return tracks;
    }
}
