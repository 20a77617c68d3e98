/*
 * Gives one listener the heading and a stride estimate once per detected step. Rotation-vector
 * events update the heading, accelerometer events widen a running max/min of the acceleration
 * magnitude, and each step-detector event turns that range into a stride, resets it and calls the
 * listener. start registers the sensors the device has; stop detaches them all at once.
 */
package app.core.base.running.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向和步幅
 * <p>方向取旋转矢量传感器的方位角；步幅按每一步内加速度合成值的最大最小差估算（0.5 * (max - min)^(1/4) 米）</p>
 */
public class DirectionSensor implements SensorEventListener {
    public interface DirectionListener {
        void onDirectionChanged(float direction, float strideLength);
    }

    public final SensorManager sensorManager;
    public DirectionListener listener;
    public float direction;
    public float strideLength;
    /**
     * Reset values: any positive magnitude replaces the max and any magnitude replaces the min,
     * because Double.MIN_VALUE is the smallest positive double, not the most negative.
     */
    public double maxMagnitude = Double.MIN_VALUE;
    public double minMagnitude = Double.MAX_VALUE;

    public DirectionSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(DirectionListener listener) {
        this.listener = listener;
    }

    /**
     * Without a step detector the listener is never called, since only step events notify it.
     */
    public void start() {
        register(Sensor.TYPE_ROTATION_VECTOR);
        register(Sensor.TYPE_ACCELEROMETER);
        register(Sensor.TYPE_STEP_DETECTOR);
    }

    public void register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            float[] rotate = new float[9];
            float[] orientation = new float[3];
            SensorManager.getRotationMatrixFromVector(rotate, event.values);
            SensorManager.getOrientation(rotate, orientation);
            // The azimuth arrives in radians from -π to π; adding 360 degrees and taking the
            // remainder maps it into 0..360, e.g. -90° gives 270°.
            direction = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        } else if (type == Sensor.TYPE_ACCELEROMETER) {
            double magnitude = Math.sqrt(event.values[0] * event.values[0]
                    + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
            maxMagnitude = Math.max(maxMagnitude, magnitude);
            minMagnitude = Math.min(minMagnitude, magnitude);
        } else if (type == Sensor.TYPE_STEP_DETECTOR) {
            // With no accelerometer reading since the last step the range is still inverted, so
            // the previous stride is kept. Example: max 14.8 and min 4.8 give 0.5 × 10^0.25 ≈ 0.89
            // m.
            if (maxMagnitude > minMagnitude) {
                strideLength = (float) (0.5 * Math.pow(maxMagnitude - minMagnitude, 0.25));
            }
            maxMagnitude = Double.MIN_VALUE;
            minMagnitude = Double.MAX_VALUE;
            if (listener != null) {
                listener.onDirectionChanged(direction, strideLength);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
