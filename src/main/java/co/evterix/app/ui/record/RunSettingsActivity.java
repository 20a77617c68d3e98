/*
 * Runs the run settings screen. onCreate binds the views, creates the view model and the setting
 * store, hides rows that do not fit the current run state, and installs listeners. Each onResume
 * then refills every label and switch from the view model, RunDataFacade and preferences, so
 * changes made on sub-screens opened from here show on return. Switches write straight to the view
 * model or to preferences, rows open other screens, and onPause saves the shared SettingInfo.
 * onActivityResult handles a 201 from map settings by passing it up and closing, and hands a
 * picked heart rate device to the view model.
 */
package co.evterix.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.more.MapSettingsActivity;
import co.evterix.app.activity.record.SensorCheckActivity;
import co.evterix.app.bean.SettingInfo;
import co.evterix.app.preferences.MySharedPreferences;
import co.evterix.app.running.activity.SetCustomDataActivity;
import co.evterix.app.rx.RxRouter;
import co.evterix.app.ui.permission.RunPermissionActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.watch.ui.DeviceScanHeartRateActivity;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.map.bean.CustomMapBean;
import co.evterix.middleware.activity.more.CountDownSettingActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zcw.togglebutton.ToggleButton;

import rx.android.schedulers.AndroidSchedulers;

import app.running.service.RunDataFacade;
import app.rx.SafeSubscriber;
import app.util.KeyValueStore;
import app.util.PermissionUtils;
import app.util.ThreadPoolManager;
import j.b.m.style.MapStyles;
import app.run.settings.RunSettingStore;

import org.json.JSONObject;

@RouterActivity("run_settings")
public class RunSettingsActivity extends AppCompactBaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.v_setting_permission_dot)
    public View v_setting_permission_dot;

    @BindView(R.id.tb_setting_voice)
    public ToggleButton tb_setting_voice;

    @BindView(R.id.tb_setting_auto_pause)
    public ToggleButton tb_setting_auto_pause;

    @BindView(R.id.tb_gps_voice)
    public ToggleButton tb_gps_voice;

    @BindView(R.id.rl_setting_custom_data)
    public RelativeLayout rl_setting_custom_data;

    @BindView(R.id.tv_more_voice_frequency)
    public TextView tv_more_voice_frequency;

    @BindView(R.id.tv_more_count_down)
    public TextView tv_more_count_down;

    @BindView(R.id.tv_more_heart_rate)
    public TextView tv_more_heart_rate;

    @BindView(R.id.tv_more_voice_type)
    public TextView tv_more_voice_type;

    @BindView(R.id.tv_map_type)
    public TextView tv_map_type;//地图类型

    @BindView(R.id.iv_more_voice_type_new)
    public ImageView iv_more_voice_type_new;

    @BindView(R.id.view_voice_update_dot)
    public View view_voice_update_dot;

    /**
     * mapStyleId is read once in onCreate from MapStyles and is not re-read in onResume.
     * refreshViews uses it to label the map type row.
     */
    public int mapStyleId;

    @BindView(R.id.tv_more_runrate)
    public TextView tv_more_runrate;

    //锁屏不工作
    @BindView(R.id.tb_setting_auto_lighting)
    public ToggleButton tb_setting_auto_lighting;

    /**
     * Both are created in onCreate after view binding. The listener callbacks, refreshViews and
     * bindVoiceSettings expect them to be set.
     */
    public RunSettingStore helper;
    public RunSettingsViewModel viewModel;

    /**
     * Called once from onCreate after ButterKnife.bind, because the toggle fields must already be
     * bound. The rows registered here all reach onClick below.
     */
    public final void initListeners() {
        findViewById(R.id.rl_setting_permission).setOnClickListener(this);
        findViewById(R.id.layout_voice_setting).setOnClickListener(this);
        findViewById(R.id.rl_setting_custom_data).setOnClickListener(this);
        findViewById(R.id.layout_count_down_r).setOnClickListener(this);
        findViewById(R.id.layout_connect_heart_rate_r).setOnClickListener(this);
        findViewById(R.id.layout_set_map_r).setOnClickListener(this);
        findViewById(R.id.layout_set_runrate_r).setOnClickListener(this);

        tb_setting_voice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The switch's own on value is not stored. The view model flips the setting and
                // returns the new state, which is written back. changed is true, so turning voice
                // on here also runs the setEggSlot call in setVoiceChecked.
                setVoiceChecked(viewModel.toggleVoiceEnabled(), true);
                new AnalyticsManager.Builder<>()
                        .property("开/关", on ? "开" : "关")
                        .buildTrack("跑步设置-语音提示");
            }
        });

        tb_setting_auto_pause.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Turning auto pause on can fail and open the sensor check screen instead;
                // toggleAutoPauseState decides.
                toggleAutoPauseState();
                new AnalyticsManager.Builder<>()
                        .property("开/关", on ? "开" : "关")
                        .buildTrack("跑步设置-自动暂停");
            }
        });

        // Unlike the other switches, this one writes to MySharedPreferences directly rather than
        // through the view model.
        tb_setting_auto_lighting.setOnToggleChanged(on -> MySharedPreferences.getInstance().setStepLockNotWorking(on));
        tb_gps_voice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                viewModel.setGpsVoicePrompt(on);
            }
        });
    }

    /**
     * Runs on every onResume, before bindVoiceSettings. The heart rate row shows connected only
     * while RunDataFacade has a non-null session name.
     */
    public final void refreshViews() {
        // 语音
        boolean hasDownloaded = viewModel.hasDownloadedVoice();
        // INVISIBLE, not GONE, is used when there is no downloaded voice. The dot keeps its space,
        // so the row layout does not shift.
        view_voice_update_dot.setVisibility(hasDownloaded ? View.VISIBLE : View.INVISIBLE);

        // 倒计时
        if (helper.isCountDownOpen()) {
            // With count down on and a max of 3, R.string._second is formatted with "3". When
            // count down is off, the label is emptied.
            tv_more_count_down.setText(getString(R.string._second, "" + MySharedPreferences.getInstance().getRun().getCountDownMax()));
        } else {
            tv_more_count_down.setText("");
        }

        // 地图类型
        CustomMapBean customMapBean = MapStyles.getStyle(mapStyleId, 666);
        tv_map_type.setText(customMapBean.getStyleName());

        // 心率
        tv_more_heart_rate.setText(RunDataFacade.getInstance().getSessionName() == null ?
                        R.string.heart_rate_yet_connect :
                        R.string.heart_rate_connect

        );
        updateVoiceTypeBadge();
        // The dot shows while the app is not exempt from battery optimization. Because the check
        // runs on each resume, the dot clears after returning from the permission screen once the
        // exemption is granted.
        if (PermissionUtils.isBatteryOptimizationIgnored(this)) {
            v_setting_permission_dot.setVisibility(View.INVISIBLE);
        } else {
            v_setting_permission_dot.setVisibility(View.VISIBLE);
        }

        if (RunDataFacade.getInstance().isMetronomeOpen2()) {
            // A metronome value of 180 gives the label "180步/分钟". When the metronome is off, a
            // fixed string resource is shown.
            tv_more_runrate.setText(RunDataFacade.getInstance().getMetronomeValue2() + "步/分钟");
        } else {
            tv_more_runrate.setText(R.string.runrate_setting_off);
        }
    }

    /**
     * Called only from onCreate. The count down row is set either way, but the map row is only
     * ever hidden and the auto lighting switch only ever checked. Otherwise those two keep what
     * the layout declares.
     */
    public final void updateVisibility() {
        // afterStart holds the value of isPaused.
        boolean afterStart = RunDataFacade.getInstance().isPaused();
        boolean isOutDoorMode = RunDataFacade.getInstance().isOutDoorMode2();
        boolean isEggMode = RunDataFacade.getInstance().getRecordManager().getInfo().isEggMode();

        // 倒计时布局
        if (afterStart) {
            findViewById(R.id.layout_count_down_r).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_count_down_r).setVisibility(View.VISIBLE);
        }
        //地图布局
        if ((afterStart && !isOutDoorMode) || isEggMode) {
            findViewById(R.id.layout_set_map_r).setVisibility(View.GONE);
        }

        // 锁屏不工作-Checked
        if (MySharedPreferences.getInstance().isStepLockNotWorking()) {
            tb_setting_auto_lighting.setChecked(true);
        }
    }

    public final void setAutoPauseChecked(boolean value) {
        tb_setting_auto_pause.setChecked(value);
    }

    /**
     * Exactly one of the new badge and the voice type text is shown, chosen by the view model.
     */
    public final void updateVoiceTypeBadge() {
        if (viewModel.shouldShowVoiceTypeBadge()) {
            iv_more_voice_type_new.setVisibility(View.VISIBLE);
            tv_more_voice_type.setVisibility(View.GONE);
        } else {
            iv_more_voice_type_new.setVisibility(View.GONE);
            tv_more_voice_type.setVisibility(View.VISIBLE);
        }
    }

    public final void setGpsVoiceChecked(boolean value) {
        tb_gps_voice.setChecked(value);
    }

    /**
     * Turning auto pause off always succeeds. Turning it on succeeds only when getSensorOffBugFlag
     * returns -1. Any other value opens SensorCheckActivity, leaving the setting unchanged and the
     * switch not set here.
     */
    public final void toggleAutoPauseState() {
        if (viewModel.isAutoPauseEnabled()) {
            viewModel.setAutoPause(false);
            setAutoPauseChecked(false);
            return;
        }
        if (viewModel.getSensorOffBugFlag() == -1) {
            viewModel.setAutoPause(true);
            setAutoPauseChecked(true);
        } else {
            startActivity(new Intent(RunSettingsActivity.this, SensorCheckActivity.class));
        }
    }

    /**
     * Pushes view model state into the voice labels and three switches. It runs on each resume and
     * whenever the frequency screen reports back. changed is false, so restoring the voice switch
     * never triggers setEggSlot.
     */
    public final void bindVoiceSettings() {
        tv_more_voice_type.setText(viewModel.getVoiceDisplayName());
        tv_more_voice_frequency.setText(viewModel.getVoiceFrequencyLabel());
        setVoiceChecked(viewModel.isVoiceEnabled(), false);
        setAutoPauseChecked(viewModel.isAutoPauseEnabled());
        setGpsVoiceChecked(viewModel.isGpsVoicePromptEnabled());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 is the map settings screen. Its 201 result is forwarded through setResult
        // and this screen finishes, so the caller receives the same code.
        if (resultCode == 201 && requestCode == 200) {
            setResult(201);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 123) { // 选择心率设备返回
            String name = data.getStringExtra("FLAG_NAME");
            String address = data.getStringExtra("FLAG_ADDRESS");
            viewModel.setVoice(name, address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_permission:
                RunPermissionActivity.start(this);
                break;

            case R.id.layout_voice_setting:
                // Stores the click time in whole seconds under click_voice_type_new before opening
                // the voice setting screen. For example, 12,345 ms becomes 12.
                KeyValueStore.getInstance().putLong(
                        "click_voice_type_new",
                        System.currentTimeMillis() / 1000
                );
                GActivityCenter.VoiceSettingActivity().start(this);
                break;

            case R.id.rl_setting_custom_data:
                SetCustomDataActivity.launch(this);
                break;

            case R.id.layout_count_down_r:
                startActivity(new Intent(this, CountDownSettingActivity.class));
                break;

            // Switch cases share one scope, and the map case declares its own intent. The braces
            // keep this case's intent local so the two do not clash.
            case R.id.layout_connect_heart_rate_r: {
                // With an active record, this row offers to disconnect instead of scanning. On
                // confirmation, the view model gets a null name and address and the label reverts
                // to not connected. The break skips both the scan and the analytics event.
                if (viewModel.hasActiveRecord()) {
                    new MyMaterialDialog.SafeBuilder(this)
                            .title(R.string.tips)
                            .content(R.string.sure_2_disconnect_device)
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.ok)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    viewModel.setVoice(null, null);
                                    tv_more_heart_rate.setText(R.string.heart_rate_yet_connect);
                                }
                            })
                            .show();
                    break;
                }
                Bundle options = new Bundle();
                options.putInt("DEVICE_TYPE", 1245);
                Intent intent = new Intent(this, DeviceScanHeartRateActivity.class);
                intent.putExtras(options);
                // Started for request 123, so the chosen device arrives in onActivityResult.
                startActivityForResult(intent, 123);
            }
            // This call sits outside the braces but before break. It runs only on the path that
            // opened the scan screen.
            new AnalyticsManager.Builder<>()
                    .buildTrack("跑步设置-连接心率设备");
            break;
            case R.id.layout_set_map_r:
                Intent intent = new Intent(v.getContext(), MapSettingsActivity.class);
                // Started for request 200, so a 201 result can close this screen in
                // onActivityResult.
                startActivityForResult(intent, 200);
                new AnalyticsManager.Builder<>()
                        .buildTrack("跑步设置-地图类型");
                break;

            case R.id.layout_set_runrate_r:
                startActivity(new Intent(this, RunStrideRateActivity.class));
                new AnalyticsManager.Builder<>()
                        .buildTrack("跑步设置-步频节拍器");
                break;
        }
        // Runs for every click, including ids that no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which finds the fields in the inflated
        // layout. updateVisibility and initListeners then rely on those fields.
        setContentView(R.layout.activity_run_settings);
        setTitle(R.string.run_setting);
        TorvaDor.inject(this);
        ButterKnife.bind(this);
        viewModel = new RunSettingsViewModel();
        helper = new RunSettingStore();

        mapStyleId = MapStyles.getCurrentMapType();

        updateVisibility();

        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, including when a sub-screen is opened from here.
        SettingInfo.shareInstance().save();
    }

    @Override
    public void onResume() {
        // Both run before super.onResume each time the screen returns, so labels and switches
        // reflect current state.
        refreshViews();
        bindVoiceSettings();
        super.onResume();
    }

    /**
     * Connected through the generated ViewBinding, not initListeners, so clicks on this row bypass
     * onClick.
     */
    @OnClick(R.id.layout_voice_frequency)
    public void onVoiceFrequncy(View v) {
        RxRouter router = new RxRouter(this);
        router.setUrl("priradex://host/voice_setting_frequncey");
        // Each result the router emits is handled on the main thread, where bindVoiceSettings
        // updates views.
        router.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        bindVoiceSettings();
                    }

                });
    }

    /**
     * Always sets the switch. Only when the user turned voice on, with on and changed both true,
     * it also calls setEggSlot(3) on the thread pool, off the main thread.
     */
    public final void setVoiceChecked(boolean on, boolean changed) {
        tb_setting_voice.setChecked(on);

        if (on && changed) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    RunDataFacade.getInstance().setEggSlot(3);
                }
            });
        }
    }
}
