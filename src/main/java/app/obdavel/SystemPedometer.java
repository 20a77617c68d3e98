/*
 * Reads steps from the platform step sensors. On API 19 and later the constructor looks up the
 * step counter, step detector and significant-motion sensors, and startListening registers
 * whichever exist. onSensorChanged stores each step-counter reading in the static currentMode and
 * passes it to setCurrentMode. The significant-motion sensor is a one-shot trigger sensor; its
 * listener only logs a changed value, and stopListening cancels it after the superclass teardown.
 */
package app.obdavel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Build;

import app.util.Logger;

/** 系统计步器
 * <p>协处理器步数检测</p>
 * 
 */
public class SystemPedometer extends StepCounterBase
{
    
    /** 协处理器传感器 */
    public Sensor stepCounterSensor;

    /** 步伐检测器 */
    public Sensor stepDetectorSensor;

    /** 运动检测器 活动检测 */
    public Sensor significantMotionSensor;

    /** 计步传感器最近一次的读数 */
    public static int currentMode;

    public SystemPedometer(Context context)
    {
        super(context);
        // 4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            significantMotionSensor = sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
        }
    }

    /**
     * Returns the latest step-counter reading shared by all instances, or 0 before any reading.
     */
    public static int getCurrentMode()
    {
        return currentMode;
    }

    /**
     * 获取计步总数
     */
    @Override
    public int getStepTotal()
    {
        return super.getStepTotal();
    }

    @Override
    public void startListening()
    {
        if (stepCounterSensor != null)
        {
            sensorManager.registerListener(this, stepCounterSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }

        if (stepDetectorSensor != null)
        {
            sensorManager.registerListener(this, stepDetectorSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }

        if (significantMotionSensor != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                // lastMode starts at -100 so the first trigger is always logged; the sensor
                // disables itself after firing, and it is not requested again here.
                significantMotionListener = new TriggerEventListener()
                {
                    int lastMode = -100;

                    @Override
                    public void onTrigger(TriggerEvent event)
                    {
                        if (event.values.length == 0)
                            return;
                        int mode = (int) event.values[0];
                        if (mode != lastMode)
                        {
                            Logger.log("运动方式发生改变", mode);
                            lastMode = mode;
                        }
                    }
                };
                sensorManager.requestTriggerSensor(significantMotionListener,significantMotionSensor);
            }
        }
    }

    @Override
    public void stopListening()
    {
        super.stopListening();
        // Cancelling needs the listener created in startListening; if none was created there is
        // nothing to cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            if (significantMotionListener != null)
            {
                sensorManager.cancelTriggerSensor(significantMotionListener,significantMotionSensor);
            }
        }
    }

    public TriggerEventListener significantMotionListener;

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event == null)
            return;
        if (event.sensor == null)
            return;

        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER)
        {
            // The step counter reports a cumulative count as a float, truncated here to int.
            currentMode = (int) event.values[0];
            setCurrentMode(currentMode);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

}
