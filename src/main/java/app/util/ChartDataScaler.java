package app.util;

/**
 * Chart series scaled by a factor, e.g. to the unit the axis shows.
 */
public class ChartDataScaler {

    public static float[] scale(float[] values, float factor) {
        if (values == null) {
            return null;
        }
        float[] scaled = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            scaled[i] = values[i] * factor;
        }
        return scaled;
    }
}
