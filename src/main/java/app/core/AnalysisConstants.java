/*
 * Holds a single shared key string; it is static but not final.
 */
package app.core;

public final class AnalysisConstants {
    public static String runningAnalysisKey = "RUNNING_ANALYSIS";
}
