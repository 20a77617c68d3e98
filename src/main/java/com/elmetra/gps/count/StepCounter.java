/*
 * Java bindings for a native step-counting library, all static: accelerometer samples with
 * timestamps feed the smoothing, motion and step detectors, and a stored step count can be read,
 * written or advanced from one sample.
 */
package com.elmetra.gps.count;

public class StepCounter {
    
    static {
        // stlport_shared is loaded before step-counter; any load failure is swallowed, so the
        // native methods then throw UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("step-counter");
        } catch (Throwable e) {
            // Couldn't load library
        }
    }
    
    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_LOW = 20;
    public static final int LEVEL_HIGH = 50;
    
    public static native void stillDetectorUpdate();
    
    public static native double smoothFilterUpdate(long timestamp, double x_val, double y_val, double z_val);
    
    public static native double thresholdCalculatorRead();
    
    public static native int getSamplingRate();
    
    public static native boolean thresholdCalculatorUpdate();
    
    public static native void motionDetectorUpdate(long timestamp, double x_val, double y_val, double z_val);
    
    public static native boolean stepDetectorUpdate();
    
    public static native long readStepCounter();
    
    public static native void writeStepCounter(long stepNumber);
    
    public static native boolean updateStepCounter(long ts, double accX, double accY, double accZ);
}
