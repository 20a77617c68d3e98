/*
 * Reads one color attribute from the given context's theme, falling back to defaultColor when the
 * theme does not set it.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * 主题色
 */
public class ThemeUtils {
    /**
     * 获取当前主题色值
     *
     * @param defaultColor 无法获取时的默认色值
     * @param color        attrs中的color，如R.attr.colorAccent
     */
    public static int getThemeColor(Context themedContext, int color, int defaultColor) {
        int[] attrs = {color};
        TypedArray ta = themedContext.obtainStyledAttributes(attrs);
        int cl = ta.getColor(0, defaultColor);
        // The array is recycled only after the color is read, because it cannot be used
        // afterwards.
        ta.recycle();
        return cl;
    }
}
