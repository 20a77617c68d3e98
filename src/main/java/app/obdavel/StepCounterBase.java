/*
 * Counts steps from a step sensor whose readings keep growing. setCurrentMode turns each new
 * reading into a delta added to stepCount, and resetSteps folds stepCount into stepsBeforeReset,
 * so getStepTotal keeps the full count. Subclasses register the listener in startListening, and
 * stopListening unregisters it.
 */
package app.obdavel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 计步器基类
 * <p>stepCount 是上次 resetSteps 之后的步数，getStepTotal 是开始以来的总步数</p>
 */
public abstract class StepCounterBase implements SensorEventListener
{
    public final SensorManager sensorManager;

    /** 上次清零之后的步数 */
    public int stepCount;

    /** 清零之前累计的步数 */
    public int stepsBeforeReset;

    /** 计步传感器上一次的累计读数，-1 表示还没有读数 */
    public int lastReading = -1;

    public StepCounterBase(Context context)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public abstract void startListening();

    public void stopListening()
    {
        sensorManager.unregisterListener(this);
    }

    /**
     * 开始以来的总步数
     */
    public int getStepTotal()
    {
        return stepsBeforeReset + stepCount;
    }

    public int getSteps()
    {
        return stepCount;
    }

    public void resetSteps()
    {
        // Example: stepsBeforeReset 50 and stepCount 20 become 70 and 0, so getStepTotal stays 70
        // across the reset.
        stepsBeforeReset += stepCount;
        stepCount = 0;
    }

    /**
     * 是否正在运动，1 是，0 未知
     */
    public int isWalking()
    {
        return 0;
    }

    /**
     * 计步传感器的累计读数，第一次读数作为起点
     */
    public void setCurrentMode(int reading)
    {
        // The first reading, while lastReading is -1, only sets the base. A reading that does not
        // rise adds nothing but still becomes the new base. Example: 100 then 130 adds 30, and a
        // later 5 adds 0 and makes 5 the base.
        if (lastReading >= 0 && reading > lastReading)
        {
            stepCount += reading - lastReading;
        }
        lastReading = reading;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
