package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers rounded half up to a given count of decimals.
 */
public class NumberFormatUtil {

    public static double round(int scale, double value) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static float round(int scale, float value) {
        return (float) round(scale, (double) value);
    }

    /** The value with exactly that many decimals, e.g. (2, 2.5) gives "2.50". */
    public static String formatDecimal(int scale, double value) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(int scale, double value) {
        return formatDecimal(scale, value);
    }

    /** At most that many decimals, without trailing zeros, e.g. (2, 82.0) gives "82". */
    public static String formatDigits(int scale, double value) {
        String text = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }
}
