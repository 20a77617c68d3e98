/*
 * Shows a finished run, loaded by its fid, and lets the user correct its distance before moving on
 * to the record detail screen. onCreate obtains RecordViewModel, and for a non-zero fid
 * loadFeedInfo observes its LiveData and then asks it to load the record. A delivered record is
 * stored in runRecord and drawn by updateViews. The calibration dialog writes a new distance and
 * recomputed calories back into that same runRecord, saves it and redraws. Both buttons do nothing
 * until runRecord is set, and saving opens the detail screen at most once before finishing this
 * one.
 */
package co.evterix.app.running.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.record.RecordDataActivity;
import co.evterix.app.activity.record.RecordViewModel;
import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.widget.dailog.run.DistanceCalibrationDialog;

import com.torvador.GComponentCenter;

import app.core.UserManager;
import app.livedata.Result2;
import app.provider.ProviderManager;
import app.util.TimeUtils;
import app.util.SportFormat;

public class DistanceCalibrationActivity extends AppCompactBaseActivity {

    @BindView(R.id.tv_running_data_main)
    public TextView tv_running_data_main;
    @BindView(R.id.tv_running_data1)
    public TextView tv_running_data1;
    @BindView(R.id.tv_running_data2)
    public TextView tv_running_data2;
    @BindView(R.id.tv_running_data2_unit)
    public TextView tv_running_data2_unit;
    @BindView(R.id.tv_running_data3)
    public TextView tv_running_data3;

    /**
     * onCreate reads the fid extra back with a default of 0, which it treats as no record to load.
     */
    public static void start(Context context, int fid) {
        Intent intent = new Intent(context, DistanceCalibrationActivity.class);
        intent.putExtra("fid", fid);
        context.startActivity(intent);
    }

    public RecordViewModel viewModel;
    public RunRecord runRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_calibration);
        ButterKnife.bind(this);

        int fid = getIntent().getIntExtra("fid", 0);
        viewModel = ViewModelProviders.of(this).get(RecordViewModel.class);
        // With fid 0 no load starts, so runRecord stays null and both buttons stay inert.
        if (fid != 0) {
            loadFeedInfo(fid);
        }
    }

    /**
     * Back is swallowed, so the screen can only be left through the save button, the dismiss of
     * the load error dialog, or the automatic close when the record was deleted.
     */
    @Override
    public void onBackPressed() {
        // 此页面屏蔽返回键
    }

    public DistanceCalibrationDialog calibrationDialog;

    @OnClick(R.id.tv_running_calibration)
    public void onCalibrationClick() {
        if (runRecord == null) {
            return;
        }
        // The dialog is built once, with the meter value current at the first click; later clicks
        // reuse the same instance and listener.
        if (calibrationDialog == null) {
            calibrationDialog = DistanceCalibrationDialog.newInstance(runRecord.getMeter());
            calibrationDialog.setListener(new DistanceCalibrationDialog.DistanceChangeListener() {
                @Override
                public void onDistanceChanged(int meter) {
                    // Both the shown distance and the proofread distance take the new value.
                    runRecord.meter = meter;
                    runRecord.proofreadMeter = meter;

                    // 计算千卡
                    int weight = ProviderManager.userProvider().getMyInfo().getWeight();
                    // Truncated to an int, e.g. 5000 m at weight 60: 5000 × 60 = 300000 as ints, /
                    // 1000 = 300.0, × 1.036 = 310.8, stored as 310.
                    double k = (meter * weight / 1000f) * 1.036;
                    runRecord.setDaka((int) k);

                    // 保存校准后的记录
                    GComponentCenter.RecordDataServiceImpl().update(runRecord);

                    calibrationDialog.dismiss();
                    // The redraw follows the save and the dismiss and reads the updated runRecord.
                    updateViews();
                }
            });
        }
        // isAdded prevents showing the same fragment instance a second time while it is already
        // attached.
        if (!calibrationDialog.isAdded()) {
            calibrationDialog.show(getSupportFragmentManager(), "calibration");
        }
    }

    public final void updateViews() {
        if (runRecord == null) {
            return;
        }

        // 距离
        String km = SportFormat.formatSeconds(runRecord.meter);
        // The distance field is filled by SportFormat.formatSeconds applied to the meter value.
        tv_running_data_main.setText(km);


        // 配速
        String pace = SportFormat.formatPace(runRecord.meter, runRecord.second);
        // Pace is derived from both meters and seconds of the same record.
        tv_running_data1.setText(pace);

        // 时间
        String time = TimeUtils.formatDurationOptionalHours(runRecord.second, "");
        tv_running_data2.setText(time);
        // Only the text length decides the unit: more than five characters selects the hour unit,
        // otherwise the plain time unit.
        if (time.length() > 5) {
            tv_running_data2_unit.setText(R.string.running_map_time_hour);
        } else {
            tv_running_data2_unit.setText(R.string.running_map_time);
        }

        // 卡路里
        tv_running_data3.setText(String.valueOf(runRecord.getDaka()));
    }

    public boolean submitted;

    @OnClick(R.id.tv_running_save)
    public void onSaveClick() {
        openRecordDetail();
    }

    public final void openRecordDetail() {
        // submitted blocks a second launch if save is tapped again before finish takes effect.
        if (runRecord != null && !submitted) {
            submitted = true;

            Intent intent = new Intent(this, RecordDataActivity.class);
            Bundle bundle = new Bundle();
            // RecordDataActivity receives the record's fid and fraud flag, the logged-in user's
            // uid and is_finish set to true.
            bundle.putInt("fid", runRecord.getFid());
            bundle.putInt("is_fraud", runRecord.getIs_fraud());
            bundle.putInt("uid", UserManager.getUserInfo().getUid());
            bundle.putBoolean("is_finish", true);
            intent.putExtras(bundle);
            startActivity(intent);

            finish();
        }
    }

    public final void loadFeedInfo(int fid) {
        // The observer is registered before loadRecord runs so this load's result reaches it, and
        // it is bound to this activity's lifecycle.
        viewModel.getRunRecordMutableLiveData().observe(this, new Observer<Result2<RunRecord>>() {
            @Override
            public void onChanged(Result2<RunRecord> result2) {
                // Any result carrying data counts as success, whatever its status.
                if (result2 != null && result2.data != null) {
                    runRecord = result2.data;
                    updateViews();
                } else {
                    // Status 404 shows a toast and finishes the activity; any other failure
                    // shows a dialog that finishes the activity when it is dismissed.
                    if (result2 != null && result2.status == 404) {
                        Toast.makeText(getContext(), "跑步记录已被删除", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // This default text is used unless the result carries a non-empty message
                        // of its own.
                        String errorMessage = "跑步记录查看失败";
                        if (result2 != null && !TextUtils.isEmpty(result2.message)) {
                            errorMessage = result2.message;
                        }

                        showSimpleDialog(errorMessage)
                                .setOnDismissListener(di -> finish());
                    }
                }
            }
        });

        viewModel.loadRecord(fid, false);
    }
}
