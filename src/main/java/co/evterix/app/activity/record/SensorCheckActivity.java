package co.evterix.app.activity.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.bean.SettingInfo;

/**
 * Checks whether the phone's step counter keeps counting while the screen is off, which auto
 * pause needs. The user starts the check, turns the screen off, walks and turns it back on: steps
 * counted in between mean the sensor works (flag -1), none mean it stops with the screen (flag 1).
 * The flag is kept in the run settings, where RunSettingsActivity reads it.
 */
public class SensorCheckActivity extends BaseActivity implements SensorEventListener {

    /** Steps that must be counted with the screen off for the sensor to pass. */
    public static final int MIN_STEPS = 10;

    public SensorManager sensorManager;
    public Sensor stepSensor;
    public TextView stateView;
    public Button startButton;
    public boolean checking;
    /** The counter's last value, and its value when the screen went off; -1 when not read yet. */
    public float lastSteps = -1;
    public float screenOffSteps = -1;
    public boolean screenOn = true;

    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                screenOn = false;
                screenOffSteps = lastSteps;
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                screenOn = true;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_check);
        setTitle(R.string.sensor_check);
        stateView = findViewById(R.id.tv_sensor_state);
        startButton = findViewById(R.id.btn_sensor_start);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stepSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) : null;
        if (stepSensor == null) {
            stateView.setText(R.string.sensor_check_no_sensor);
            startButton.setEnabled(false);
            return;
        }
        startButton.setOnClickListener(v -> startCheck());
    }

    public final void startCheck() {
        checking = true;
        lastSteps = -1;
        screenOffSteps = -1;
        startButton.setEnabled(false);
        stateView.setText(getString(R.string.sensor_check_walk, MIN_STEPS));
        sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        lastSteps = event.values[0];
        // The first count after the screen comes back on decides the check.
        if (checking && screenOn && screenOffSteps >= 0) {
            finishCheck(lastSteps - screenOffSteps >= MIN_STEPS);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public final void finishCheck(boolean counted) {
        stopCheck();
        SettingInfo.shareInstance().getRunSetting().setHasSensorScreenOffBug(counted ? -1 : 1);
        SettingInfo.shareInstance().save();
        stateView.setText(counted ? R.string.sensor_check_passed : R.string.sensor_check_failed);
        startButton.setEnabled(true);
    }

    public final void stopCheck() {
        if (checking) {
            checking = false;
            sensorManager.unregisterListener(this);
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public void onDestroy() {
        stopCheck();
        super.onDestroy();
    }
}
