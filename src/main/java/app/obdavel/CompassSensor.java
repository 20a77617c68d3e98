/*
 * Computes a compass heading from the accelerometer and the magnetometer. startTracking registers
 * this listener for each of the two sensors that was found, and onSensorChanged stores the latest
 * reading of each. Every magnetometer event after the first accelerometer event recomputes azimuth
 * through updateOrientation. getAzimuthDegrees reads that value, and stopTracking unregisters the
 * listener.
 */
package app.obdavel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class CompassSensor implements SensorEventListener
{
    public final SensorManager sensorManager;
    public float[] accelValues;
    public float[] magneticValues;
    public double azimuth;
    public Sensor magnetometer;
    public Sensor accelerometer;

    public CompassSensor(Context activity)
    {
        this.sensorManager = (SensorManager) activity
                .getSystemService(Context.SENSOR_SERVICE);
        // The sensors are stored only when both exist, so on a device missing either one neither
        // field is set and startTracking registers nothing.
        if (sensorManager
                .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null)
        {
            this.magnetometer = sensorManager
                    .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            this.accelerometer = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
        {
            magneticValues = event.values;
            // The orientation is recomputed only on magnetometer events, and only once an
            // accelerometer reading has arrived.
            if(magneticValues != null && accelValues !=null){
                updateOrientation();
            }
        }
        else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            accelValues = event.values;
        }
    }

    public final void updateOrientation()
    {

        float[] values = new float[3];
        float[] rotate = new float[9];
        SensorManager.getRotationMatrix(rotate, null, accelValues,
                magneticValues);
        SensorManager.getOrientation(rotate, values);

        // Shifts the azimuth back a quarter turn: 0 rad becomes -90 degrees and π/2 becomes 0. A
        // value within 1e-9 of -π becomes π/2, the same direction as -3π/2.
        if (values[0] - (-Math.PI) < 1E-9)
        {
            values[0] = (float) (Math.PI / 2);
        }
        else
        {
            values[0] = (float) (values[0] - Math.PI / 2);
        }
        azimuth = Math.toDegrees(values[0]);

    }

    // 航向
    /**
     * 角度
     */
    public int getAzimuthDegrees()
    {
        // The cast truncates toward zero, so -89.7 becomes -89.
        return (int) azimuth;
    }

    public void startTracking()
    {
        if (this.magnetometer != null)
        {
            this.sensorManager.registerListener(this, this.magnetometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (this.accelerometer != null)
        {
            this.sensorManager.registerListener(this, this.accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stopTracking()
    {
        this.sensorManager.unregisterListener(this);
    }
}
