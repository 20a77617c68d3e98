/*
 * Provides a developer screen for editing a RunRecord passed in through the launching Intent and
 * then saving or uploading it. onCreate gives the record a fresh fid and runid, then builds a
 * RecordStats from it whose track points feed replanning. Button taps route through onClick. The
 * memo is saved to the local record store, the end time is chosen with chained date and time
 * pickers, and a new total duration triggers replanWithSecond. replanWithSecond measures the
 * track, calls interpolatePoints to place kilometre marks and serialises jittered split nodes with
 * formatNodes. The upload sends the edited record with a uid and fid read from the form.
 */
package co.evterix.app.activity.dev;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.bean.KmNode;
import co.evterix.app.bean.LatLngSuper;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GComponentCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.misc.RunRecordApi;
import app.util.DateUtils;
import app.util.GeometryUtils;
import app.util.KeyboardUtils;
import app.util.TimeUtils;
import app.route2.RecordStats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

import rx.Subscriber;

public class DevRepairSuperActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the record under edit is shared with every instance of this activity and outlives
     * it until it is replaced in onCreate.
     */
    public static RunRecord runRecord;
    public EditText uidInput;
    public EditText memoInput;
    public EditText fidInput;
    public Button endTimeButton;
    public Button secondButton;
    /**
     * Built from runRecord in onCreate; replanWithSecond reads its track points as {latitude,
     * longitude} pairs.
     */
    public RecordStats route;
    /**
     * Source of the per-kilometre time jitter in replanWithSecond; it is nulled in onDestroy.
     */
    public Random random;

    /**
     * Stores the record under its current fid by deleting any row with that id and then inserting
     * the edited copy. Since onCreate replaced the fid, this writes a new entry rather than
     * overwriting the one the record was loaded from.
     */
    public final void saveMemo() {
        runRecord.setMemo(memoInput.getText().toString());
        GComponentCenter.RecordDataServiceImpl().deleteById(runRecord.getFid());
        GComponentCenter.RecordDataServiceImpl().insert(runRecord);
    }

    /**
     * Serialises each node as "[dis,time,lat,long,index]" and joins them with "-". Two nodes give
     * "[1000,360,...]-[2000,718,...]", and an empty list gives "".
     */
    public static String formatNodes(List<KmNode> list) {
        StringBuilder str = new StringBuilder();
        for (KmNode node : list) {
            str.append(String.format("[%s,%s,%s,%s,%s]-", node.node_dis, node.node_time, node.node_lat, node.node_long, node.node_index));
        }
        // Removes only the trailing separator; the check keeps an empty builder from reaching
        // deleteCharAt.
        if (str.lastIndexOf("-") >= 0)
            str.deleteCharAt(str.lastIndexOf("-"));
        return str.toString();
    }

    public final void updateLabels() {
        // lasttime is stored in epoch seconds, so it is scaled to milliseconds for formatting; the
        // second button shows the total duration as h:m:s.
        endTimeButton.setText(String.format("结束时间(%s)", DateUtils.formatDateMinute(runRecord.getLasttime() * 1000L)));
        secondButton.setText(String.format("重新规划总耗时(%s)", TimeUtils.formatHms(runRecord.getSecond())));
    }

    public final void uploadRecord() {
        if (runRecord == null) {
            return;
        }
        // An empty fid field is sent as 0.
        int fid = !TextUtils.isEmpty(fidInput.getText().toString()) ? Integer.valueOf(fidInput.getText().toString()) : 0;
        // The uid is required, whereas the fid field may be empty.
        if (TextUtils.isEmpty(uidInput.getText().toString())) {
            showToast("请输入uid");
            return;
        }
        showProgressDialog("上传中...", true);
        // The upload runs on the IO scheduler and its result is delivered on the main thread, so
        // the toast and dialog calls in the subscriber touch the UI safely. onNext ignores the
        // returned JSON.
        new RunRecordApi(MyInfo.getInstance(), null).uploadRecordWithRange(runRecord, Integer.valueOf(uidInput.getText().toString()), fid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        showToast("修复成功");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the success and failure paths close the progress dialog opened
                        // above.
                        showToast(e.getMessage());
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {

                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The insert and insert-preview buttons both perform the same local save.
        switch (v.getId()) {
            case R.id.button_upload:
                uploadRecord();
                break;
            case R.id.button_insert_preview:
                saveMemo();
                break;
            case R.id.button_insert:
                saveMemo();
                break;
            case R.id.button_endtime:
                Calendar calendar = Calendar.getInstance();
                // Seeds the pickers with the current end time, converting seconds to milliseconds.
                calendar.setTimeInMillis(runRecord.getLasttime() * 1000L);
               pickEndTime(runRecord, calendar);
                break;
            case R.id.button_second:
                // The input is prefilled with the current duration in seconds. A valid number
                // replans the splits, and the keyboard is hidden on every exit path.
                new MyMaterialDialog.SafeBuilder(getContext())
                        .title("请输入second")
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .input("second", String.valueOf(runRecord.getSecond()), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // The dialog accepts free text, so non-numeric input is ignored here.
                                int second;
                                try {
                                    // Integer.valueOf rejects an empty string or any non-digit
                                    // text, and the catch returns without changing the record.
                                    second = Integer.valueOf(input.toString());
                                } catch (NumberFormatException e) {
                                    KeyboardUtils.hideKeyboard(dialog.getInputEditText());
                                    return;
                                }
                                applySecond(DevRepairSuperActivity.this, second);
                                KeyboardUtils.hideKeyboard(dialog.getInputEditText());
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        KeyboardUtils.hideKeyboard(dialog.getInputEditText());
                    }
                })
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .show();

                break;
            default:
                break;
        }

        // Reports the click to the analytics SDK after the action has run, whichever button was
        // tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_repair_super);
        setTitle("修复工具");
        // Keeps the soft keyboard closed when the screen opens, even though it has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        uidInput = (EditText) findViewById(R.id.uid);
        fidInput = (EditText) findViewById(R.id.fid);
        memoInput = (EditText) findViewById(R.id.edt_memo);
        endTimeButton = (Button) findViewById(R.id.button_endtime);
        secondButton = (Button) findViewById(R.id.button_second);
        endTimeButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        findViewById(R.id.button_upload).setOnClickListener(this);
        findViewById(R.id.button_insert_preview).setOnClickListener(this);
        findViewById(R.id.button_insert).setOnClickListener(this);
        // The record is read from the Intent extra whose key is the RunRecord class's simple name;
        // it is null if the caller passed none.
        runRecord = (RunRecord) getIntent().getSerializableExtra(RunRecord.class.getSimpleName());
        if (runRecord != null) {
            // A new fid (the negated next seed) and a dash-free random UUID runid make the
            // repaired copy distinct from the source record when saved or uploaded.
            runRecord.setFid(-RecordStats.nextRandomSeed());
            runRecord.setRunid(UUID.randomUUID().toString().replace("-", ""));
            if (runRecord.getPause() != null)
                runRecord.setPause(runRecord.getPause().replace("\"", ""));
            updateLabels();
        }
        route = new RecordStats(runRecord);
        random = new Random();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling random means replanWithSecond must not run after destruction.
        random = null;
    }

    /**
     * Rebuilds the kilometre split nodes along the recorded track for the given total duration.
     */
    public final void replanWithSecond(int second) {
        // The new duration is stored and shown before the splits are rebuilt.
        runRecord.setSecond(second);
        updateLabels();
        List<KmNode> resultNodeList = new ArrayList<>();
        // Per-kilometre time in seconds, taking 120 s off the total and dividing by the distance.
        // It uses the distance stored before the track is remeasured below. For example, second
        // 3720 and meter 10000 give (3600 * 1000) / 10000 = 360 s per km. Integer division
        // truncates, and a stored meter of 0 throws ArithmeticException.
        int nodeTime = (second - 120) * 1000 / runRecord.getMeter();
        List<LatLngSuper> nodeList = new ArrayList<>();
        for (double[] positionArray : route.getTracks()) {
            LatLngSuper position = new LatLngSuper(positionArray[0], positionArray[1]);
            nodeList.add(position);
        }
        List<Integer> metreStepList = new ArrayList<>();
        double totalRealMetre = 0;
        // Builds cumulative distances along the track, truncated to whole metres. Segments of
        // 400.6 m and 700.8 m give 0, 400, 1101, so the list has one entry per track point,
        // aligned by index.
        for (int i = 0; i < nodeList.size(); i++) {
            if (i == 0) {
                metreStepList.add(0);
            } else {
                LatLngSuper previous = nodeList.get(i - 1);
                LatLngSuper next = nodeList.get(i);
                totalRealMetre += GeometryUtils.getDistance(previous, next);
                metreStepList.add((int) (totalRealMetre));
            }
        }
        // The record's distance becomes the measured track length, which also bounds the kilometre
        // loop below. Because the last cumulative entry equals this value, every whole kilometre
        // up to it has an interpolated point.
        runRecord.setMeter((int) totalRealMetre);
        Map<Integer, LatLngSuper> interpolatePoints = interpolatePoints(nodeList, metreStepList, (int) totalRealMetre);
        for (int i = 1; i <= runRecord.getMeter() / 1000; i++) {
            // Jitter lies in -59..59 s, since nextInt(60) yields 0..59 and the sign is flipped
            // half the time.
            int sub = random.nextInt(60);
            boolean flag = random.nextBoolean();
            if (flag) {
                sub = -sub;
            }
            // The node time is i * nodeTime plus jitter, and coordinates are stored as integer
            // microdegrees. For example, latitude 31.2304 becomes 31230400, and the final field is
            // always 0 here.
            resultNodeList.add(new KmNode(i * 1000, i * nodeTime + sub, (int) (interpolatePoints.get(1000 * i).latitude * 1e6), (int) (interpolatePoints.get(1000 * i).longitude * 1e6), 0));

            // After the 21st km node, a half-marathon node at 21097 m is inserted 33 s after it.
            // After the 42nd km node, a full-marathon node at 42195 m is inserted 83 s after it.
            // Each is skipped when interpolatePoints has not produced its key.
            if (i == 21 && interpolatePoints.containsKey(21097)) {
                resultNodeList.add(new KmNode(21097, resultNodeList.get(resultNodeList.size() - 1).node_time + 33, (int) (interpolatePoints.get(21097).latitude * 1e6), (int) (interpolatePoints.get(21097).longitude * 1e6), 0));
            } else if (i == 42 && interpolatePoints.containsKey(42195)) {
                resultNodeList.add(new KmNode(42195, resultNodeList.get(resultNodeList.size() - 1).node_time + 83, (int) (interpolatePoints.get(42195).latitude * 1e6), (int) (interpolatePoints.get(42195).longitude * 1e6), 0));
            }

        }

        // Replaces the record's split string with the rebuilt nodes in kilometre order, with any
        // marathon marks following their kilometre.
        runRecord.setKilonNodeTime(formatNodes(resultNodeList));
    }

    /**
     * Interpolates a point at every whole kilometre of the track, plus the half and full marathon marks.
     */
    public static Map<Integer, LatLngSuper> interpolatePoints(List<LatLngSuper> nodeList, List<Integer> metresStepList, int distance) {
        Map<Integer, LatLngSuper> result = new HashMap<>();

        // Only whole kilometres up to the truncated distance are placed, so 2500 m yields keys
        // 1000 and 2000.
        for (int kmItem = 1; kmItem <= distance / 1000; kmItem++) {

            int targetMetres = kmItem * 1000;
            int index = 0;
            int preIndex = 0;
            // Scans for the first track point whose cumulative distance reaches the target.
            // preIndex holds the last point still short of it, and the target is linearly
            // interpolated between the two. The last track point can also serve as the end
            // point.
            for (index = 0; index < metresStepList.size(); index++) {
                if (targetMetres > metresStepList.get(index)) {
                    preIndex = index;
                    continue;
                }

                // preIndex points at an entry below the target and index at one at or above it, so
                // the denominator below is positive.
                LatLngSuper startPoint = nodeList.get(preIndex);
                LatLngSuper endPoint = nodeList.get(index);
                // Linear interpolation on each coordinate. With steps 0, 400, 1101 and target
                // 1000, index is 2, preIndex is 1, and the point lies (1000 - 400) / 701 ≈ 0.856
                // of the way along that segment.
                LatLngSuper resultPoint = new LatLngSuper(
                        startPoint.latitude + (endPoint.latitude - startPoint.latitude) / ((float) (metresStepList.get(index) - metresStepList.get(preIndex))) * (targetMetres - metresStepList.get(preIndex)),
                        startPoint.longitude + (endPoint.longitude - startPoint.longitude) / ((float) (metresStepList.get(index) - metresStepList.get(preIndex))) * (targetMetres - metresStepList.get(preIndex)));
                result.put(targetMetres, resultPoint);
                break;
            }
            //半程
            if (targetMetres == 21000) {
                // The half-marathon mark is checked once, on the 21st kilometre; it needs a
                // segment whose ends bracket 21097 inclusively, so a track shorter than 21097 m
                // gets no key.
                targetMetres = 21097;
                for (int i = 0; i < metresStepList.size() - 1; i++) {
                    if (targetMetres >= metresStepList.get(i) && targetMetres <= metresStepList.get(i + 1)) {
                        LatLngSuper startPoint = nodeList.get(i);
                        LatLngSuper endPoint = nodeList.get(i + 1);
                        LatLngSuper resultPoint = new LatLngSuper(
                                startPoint.latitude + (endPoint.latitude - startPoint.latitude) / ((float) (metresStepList.get(i + 1) - metresStepList.get(i))) * (targetMetres - metresStepList.get(i)),
                                startPoint.longitude + (endPoint.longitude - startPoint.longitude) / ((float) (metresStepList.get(i + 1) - metresStepList.get(i))) * (targetMetres - metresStepList.get(i)));
                        result.put(targetMetres, resultPoint);
                        break;
                    }
                }
            }
            //全程
            if (targetMetres == 42000) {
                // The full-marathon mark works the same way on the 42nd kilometre for 42195 m.
                targetMetres = 42195;
                for (int i = 0; i < metresStepList.size() - 1; i++) {
                    if (targetMetres >= metresStepList.get(i) && targetMetres <= metresStepList.get(i + 1)) {
                        LatLngSuper startPoint = nodeList.get(i);
                        LatLngSuper endPoint = nodeList.get(i + 1);
                        LatLngSuper resultPoint = new LatLngSuper(
                                startPoint.latitude + (endPoint.latitude - startPoint.latitude) / ((float) (metresStepList.get(i + 1) - metresStepList.get(i))) * (targetMetres - metresStepList.get(i)),
                                startPoint.longitude + (endPoint.longitude - startPoint.longitude) / ((float) (metresStepList.get(i + 1) - metresStepList.get(i))) * (targetMetres - metresStepList.get(i)));
                        result.put(targetMetres, resultPoint);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The date is picked first, and confirming it opens the time picker seeded with the old hour
     * and minute in 12-hour mode. The end time is written only after both steps. Both dialogs
     * override onStop with an empty body.
     */
    public final void pickEndTime(final RunRecord runRecord, final Calendar calendar) {
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The year, month, day, hour and minute come from the pickers, while
                        // seconds and milliseconds come from the current clock; the milliseconds
                        // are dropped by the division to epoch seconds.
                        Calendar endTimeCalendar = Calendar.getInstance();
                        endTimeCalendar.set(Calendar.YEAR, year);
                        endTimeCalendar.set(Calendar.MONTH, month);
                        endTimeCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        endTimeCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        endTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        endTimeCalendar.set(Calendar.MINUTE, minute);
                        runRecord.setLasttime(endTimeCalendar.getTimeInMillis() / 1000L);
                        // The start time is derived so that lasttime minus starttime equals the
                        // stored duration, keeping the two consistent after the end moves.
                        runRecord.setStarttime(runRecord.getLasttime() - runRecord.getSecond());
                        refreshLabels(DevRepairSuperActivity.this);
                    }
                };
                TimePickerDialog timePickerDialog = new TimePickerDialog(view.getContext(), onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar
                        .get(Calendar.MINUTE), false) {
                    @Override
                    public void onStop() {

                    }
                };
                timePickerDialog.show();
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onStop() {
            }
        };
        datePickerDialog.show();

    }

    /**
     * Static bridge used by the second-input callback to replan on the given activity.
     */
    public static void applySecond(DevRepairSuperActivity activity, int second) {
        activity.replanWithSecond(second);
    }

    /**
     * Static bridge used by the time-picker callback to redraw the button labels.
     */
    public static void refreshLabels(DevRepairSuperActivity activity) {
        activity.updateLabels();
    }
}
