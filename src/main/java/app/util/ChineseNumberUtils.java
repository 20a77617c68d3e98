package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Number texts: fixed decimals, trimmed decimals, thousands separators and numbers spoken as
 * Chinese numerals.
 */
public class ChineseNumberUtils {

    public static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    public static final String[] UNITS = {"", "十", "百", "千"};
    public static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    public static String toThreeDecimals(double value) {
        return String.format(Locale.US, "%.3f", value);
    }

    public static String toTwoDecimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Two decimals at most, without trailing zeros: 23.50 gives "23.5". */
    public static String toTwoDecimalsTrimmed(double value) {
        return trim(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP));
    }

    /** Up to two decimals without trailing zeros, e.g. 12.50 gives "12.5". */
    public static String formatDecimal(double value) {
        return toTwoDecimalsTrimmed(value);
    }

    /** A whole number as is, otherwise its decimals: 36.0 gives "36", 36.5 gives "36.5". */
    public static String formatNumber(double value) {
        return trim(BigDecimal.valueOf(value));
    }

    public static String format(double value) {
        return new DecimalFormat("0.#").format(value);
    }

    public static String formatThousands(long value) {
        return String.format(Locale.US, "%,d", value);
    }

    public static String trim(BigDecimal value) {
        String text = value.stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    /** The number in Chinese numerals, e.g. 105 gives "一百零五" and 12 gives "十二". */
    public static String toChineseNumber(long value) {
        if (value == 0) {
            return DIGITS[0];
        }
        if (value < 0) {
            return "负" + toChineseNumber(-value);
        }
        StringBuilder result = new StringBuilder();
        int section = 0;
        boolean needZero = false;
        while (value > 0) {
            int part = (int) (value % 10000);
            if (part != 0) {
                String text = sectionToChinese(part) + SECTIONS[section];
                if (needZero) {
                    text = text + DIGITS[0];
                }
                result.insert(0, text);
            }
            needZero = part > 0 && part < 1000;
            value /= 10000;
            section++;
        }
        String text = result.toString();
        if (text.endsWith(DIGITS[0])) {
            text = text.substring(0, text.length() - 1);
        }
        if (text.startsWith("一十")) {
            text = text.substring(1);
        }
        return text;
    }

    public static String sectionToChinese(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int unit = 0; part > 0; unit++) {
            int digit = part % 10;
            if (digit == 0) {
                if (sb.length() > 0 && !zero) {
                    sb.insert(0, DIGITS[0]);
                    zero = true;
                }
            } else {
                sb.insert(0, DIGITS[digit] + UNITS[unit]);
                zero = false;
            }
            part /= 10;
        }
        return sb.toString();
    }

    // float and int versions, for Kotlin callers (Kotlin does not widen to Double)

    public static String toThreeDecimals(float value) {
        return toThreeDecimals((double) value);
    }

    public static String toThreeDecimals(int value) {
        return toThreeDecimals((double) value);
    }

    public static String toTwoDecimals(float value) {
        return toTwoDecimals((double) value);
    }

    public static String toTwoDecimals(int value) {
        return toTwoDecimals((double) value);
    }

    public static String toTwoDecimalsTrimmed(float value) {
        return toTwoDecimalsTrimmed((double) value);
    }

    public static String toTwoDecimalsTrimmed(int value) {
        return toTwoDecimalsTrimmed((double) value);
    }

    public static String formatDecimal(float value) {
        return formatDecimal((double) value);
    }

    public static String formatDecimal(int value) {
        return formatDecimal((double) value);
    }

    public static String formatNumber(float value) {
        return formatNumber((double) value);
    }

    public static String formatNumber(int value) {
        return formatNumber((double) value);
    }

    public static String format(float value) {
        return format((double) value);
    }

    public static String format(int value) {
        return format((double) value);
    }

    public static String formatThousands(int value) {
        return formatThousands((long) value);
    }

    public static String toThreeDecimals(long value) {
        return toThreeDecimals((double) value);
    }

    public static String toTwoDecimals(long value) {
        return toTwoDecimals((double) value);
    }

    public static String toTwoDecimalsTrimmed(long value) {
        return toTwoDecimalsTrimmed((double) value);
    }

    public static String formatDecimal(long value) {
        return formatDecimal((double) value);
    }

    public static String formatNumber(long value) {
        return formatNumber((double) value);
    }

    public static String format(long value) {
        return format((double) value);
    }
}
