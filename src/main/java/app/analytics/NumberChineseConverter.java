package app.analytics;

import app.util.ChineseNumberUtils;

/**
 * Numbers and months written in Chinese numerals.
 */
public class NumberChineseConverter {

    public static String toChineseNumber(int value) {
        return ChineseNumberUtils.toChineseNumber(value);
    }

    /** A month (1 to 12) as "一月" to "十二月". */
    public static String getMonthAbbreviation(int month) {
        return ChineseNumberUtils.toChineseNumber(month) + "月";
    }
}
