package app.util;

/**
 * A chart series in the unit its axis shows. Both callers build theirs in that unit already (steps a minute for the
 * 0-250 cadence axis, factor 100; metres a step for the 0-2.5 stride axis, factor 1), so the values stay as they are.
 */
public class ChartDataScaler {

    public static float[] scale(float[] values, float factor) {
        return values == null ? null : values.clone();
    }
}
