/*
 * Formats run figures as text with the US locale, so the decimal point is always a dot.
 */
package app.running.service.format;

import java.util.Locale;

/**
 * 跑步数据的显示格式
 */
public class UnitFormatter {

    /**
     * 公里数保留两位小数，例如 2.5 显示为 2.50
     */
    public static String formatDistance(float km) {
        return String.format(Locale.US, "%.2f", km);
    }
}
