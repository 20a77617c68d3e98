/*
 * Turns distances, durations, speeds and paces given in metres and seconds into display strings.
 * The arithmetic is done here, and the text formatting is left to ChineseNumberUtils,
 * UnitConverter and TimeUtils.
 */
package app.util;

/**
 * 运动相关的格式化
 */
public class SportFormat {

    public static String formatDistance(int meter) {
        if (meter < 1000) {
            return String.valueOf(meter);
        } else {
            return ChineseNumberUtils.formatThousands(meter);
        }
    }

    public static String formatSeconds(int seconds) {
        return UnitConverter.formatKilometers(seconds);
    }

    public static String formatSpeed(int meter, int seconds) {
        float speed = 0;
        if (seconds > 0) {
            // Speed is in kilometres per hour: 5000 m in 1800 s gives 5 / 0.5 = 10.0. Zero or
            // negative seconds give 0.
            speed = ((float) meter / 1000) / ((float) seconds / 3600);
        }
        return ChineseNumberUtils.toThreeDecimals(speed);
    }

    public static String formatPace(int meter, int seconds) {
        int pace = 0;
        if (meter > 0) {
            // Pace is seconds per kilometre, cut to a whole number: 1500 s over 5000 m gives 1500
            // / 5.0 = 300. Zero or negative metres give 0.
            pace = (int) (seconds / ((float) meter / 1000));
        }
        return TimeUtils.formatMinuteSecondQuoted(pace);
    }

    public static String formatPaceLong(long meter, long seconds) {
        long pace = 0;
        if (meter > 0) {
            pace = (long) (seconds / ((float) meter / 1000));
        }
        return TimeUtils.formatMinuteSecondQuotedLong(pace);
    }

    /** Metres as kilometres, like UnitConverter.formatKilometers. */
    public static String formatMeter(int meter) {
        return UnitConverter.formatKilometers(meter);
    }

    public static String formatMeters(int meter) {
        return UnitConverter.formatKilometers(meter);
    }
}
