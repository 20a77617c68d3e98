/*
 * Ties a RunningDataViewModel to two data fragments and a RunningController. onCreate builds the
 * views and then observes three LiveData streams: run items go to both fragments, the run state
 * sets the controller's buttons, and the save result chooses between a progress dialog, a toast, a
 * too-short dialog or leaving for the record screens. The run and its timer start only after the
 * observers are in place. The controller's callbacks come back into the listener methods here,
 * which forward to the view model.
 */
package co.evterix.app.running.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.running.fragment.RunningDataCustomFragment;
import co.evterix.app.running.fragment.RunningDataMainFragment;
import co.evterix.app.running.model.RunningDataViewModel;
import co.evterix.app.ui.record.RunningController;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.middleware.widget.dailog.run.RunTargetFinishDialog;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.core.UserManager;
import app.util.QueryParams;
import lib.core.app.ui.ToastHost;

/**
 * 跑步中数据页：主数据和自定义数据，底部为暂停/继续/结束/锁屏控制；长按结束保存记录后打开记录详情（室内跑先校准距离）。
 */
@RouterActivity("running_data")
public class RunningDataActivity extends AppCompactBaseActivity implements ToastHost, RunningController.RunningListener {

    /**
     * Filled from the route's query by TorvaDor.inject, so it can only be read after that call in
     * onCreate.
     */
    @RouterField("needLock")
    public boolean needLock;

    public RunningDataViewModel viewModel;
    public RunningController controller;
    public NestedScrollView scrollView;
    public RunningDataMainFragment mainFragment;
    public RunningDataCustomFragment customFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);
        // Keeps the display on for as long as this window is shown during the run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_running_data);
        scrollView = findViewById(R.id.sv_running_data);

        // The view model is scoped to this activity. The targets and gpsEnabled read below come
        // from it.
        viewModel = new ViewModelProvider(this).get(RunningDataViewModel.class);

        // 主数据的排列跟随跑步目标：0 距离，1 时间，2 卡路里
        Bundle args = new Bundle();
        // A duration goal takes precedence over a calorie goal, so targetDuration 1800 with
        // targetCalorie 300 gives 1, and neither goal gives 0.
        args.putInt("targetType", viewModel.targetDuration > 0 ? 1 : viewModel.targetCalorie > 0 ? 2 : 0);
        mainFragment = new RunningDataMainFragment();
        mainFragment.setArguments(args);
        customFragment = new RunningDataCustomFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_running_data_main, mainFragment)
                .replace(R.id.fl_running_data_custom, customFragment)
                .commit();

        controller = new RunningController(this, (FrameLayout) findViewById(R.id.layout_running_controller),
                viewModel.gpsEnabled ? 7 : 0);
        controller.setListener(this);

        // Every run item is sent to both fragments, so each one refreshes on the same tick.
        viewModel.getRunItemLiveData().observe(this, runItem -> {
            mainFragment.bindRunItem(runItem);
            customFragment.bindRunItem(runItem);
        });
        viewModel.getRunStateLiveData().observe(this, state -> {
            // 3 暂停；2 停止；其它为跑步中
            if (state == 3) {
                controller.setPausedState();
            } else if (state == 2) {
                controller.setStoppedState();
            } else {
                controller.setReadyState();
            }
        });
        viewModel.getSaveResultLiveData().observe(this, result -> {
            // Counts as saved only when the record exists and its fid is non-zero. Any other
            // success falls to the next branch or the last one.
            if (result.isSuccess() && result.data != null && result.data.getFid() != 0) {
                dismissProgressDialog();
                // The eggs are reset on both completed-save paths before the page leaves, but not
                // on error.
                viewModel.runEngine.initEggs(this);
                RunRecord record = result.data;
                // 室内跑先校准距离；室外跑同跑步机一样打开记录详情（上传后由它打开完成页）
                if (viewModel.gpsEnabled) {
                    QueryParams params = new QueryParams();
                    params.put("fid", record.getFid());
                    params.put("is_fraud", record.getIs_fraud());
                    params.put("uid", UserManager.getUserInfo().getUid());
                    params.put("is_finish", true);
                    // Opens the record screen through the router URL, with fid, is_fraud, uid and
                    // is_finish as query parameters.
                    TorvaDor.getInstance().startActivity(this, "priradex://record?" + params.toQueryString());
                } else {
                    DistanceCalibrationActivity.start(this, record.getFid());
                }
                // Finishing means Back from the next screen does not return to a run that has
                // already stopped.
                finish();
            } else if (result.isSuccess() && result.data == null) {
                // 距离过短，记录未保存（引擎已重置）
                dismissProgressDialog();
                viewModel.runEngine.initEggs(this);
                new MyMaterialDialog.SafeBuilder(this).title(R.string.tips).content(R.string.distance_too_short2save)
                        .cancelable(false).positiveText(R.string.ok).onPositive((dialog, which) -> finish()).show();
            } else if (result.isError()) {
                dismissProgressDialog();
                showToast(result.message);
            } else {
                showProgressDialog(R.string.running_saving, false);
            }
        });

        // Started only here, after all three observers are attached.
        viewModel.startRun();
        viewModel.startTimer(true);
        if (needLock) {
            controller.lockScreen();
        }
    }

    @Override
    public void onFinishPress(boolean hidePopup) {
        int meter = viewModel.runEngine.getMeter3();
        // With a target of 5000 and meter at 5230, the dialog appears. Choosing index 1 makes
        // saveRun's first argument true; choosing index 0 makes it false.
        if (viewModel.targetDistance > 0 && meter > viewModel.targetDistance) { // 超出距离目标：跑者选按真实距离(0)或目标距离(1)保存
            new RunTargetFinishDialog(this, meter, viewModel.targetDistance).setListener((dialog, view, index, text) -> {
                viewModel.stopRun();
                viewModel.saveRun(index == 1, 0);
            }).show();
            return;
        }
        // With no distance target, or one that has not been passed, the run is stopped and saved
        // with false.
        viewModel.stopRun();
        viewModel.saveRun(false, 0);
    }

    @Override
    public void pauseRun() {
        viewModel.pauseRun();
    }

    @Override
    public void onContinueRun() {
        viewModel.resumeRun();
    }

    @Override
    public void onLockStateChanged(boolean locked) {
        // Scrolling is turned off while the controller is locked, so the locked page stays still.
        scrollView.setEnabled(!locked);
    }

    /**
     * 数据表盘弹出时上移内容，让选中的数据不被遮挡
     */
    public void onDataDialogShow(int offset) {
        // Scrolls by the same offset that onDataDialogDismiss later reverses, so the page returns
        // to where it was.
        scrollView.smoothScrollBy(0, offset);
    }

    public void onDataDialogDismiss(int offset) {
        scrollView.smoothScrollBy(0, -offset);
    }

    @Override
    public void onBackPressed() {
        // 跑步中返回键不结束页面，锁屏时也不响应
        if (!controller.isLocked()) {
            // Sends the task to the background so the activity stays alive, rather than finishing
            // it.
            moveTaskToBack(true);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the view model's timer and detaches the controller before the activity is torn
        // down.
        viewModel.cancelTimer();
        controller.onDetach();
        super.onDestroy();
    }
}
