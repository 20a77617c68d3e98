/*
 * Reads strings, dimensions, drawables, string arrays and colors from the application Resources
 * obtained through AppContextHolder, and resolves theme attributes from an Activity. While the
 * public disabled flag is true, each resource getter skips Resources and returns a placeholder: an
 * empty string, 0, null or an empty array.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * 资源工具类
 */
public class ResourceUtils {
    /**
     * 禁用Resources时，使用空值代替
     */
    public static boolean disabled = false;

    public static String getString(@StringRes int resid, Object... formatArgs) {
        if (disabled)
            return "";
        // With no format arguments the plain getString is used, so a literal % in the string is
        // not run through formatting.
        if (formatArgs.length == 0) {
            return getResources().getString(resid);
        }
        return getResources().getString(resid,
                formatArgs);
    }

    public static int getDimen(@DimenRes int resid) {
        if (disabled)
            return 0;
        // The dimension is converted to pixels and truncated to an int, so 10.7px becomes 10.
        return getResources().getDimensionPixelOffset(resid);
    }

    public static Drawable getDrawable(@DrawableRes int resid) {
        if (disabled)
            return null;
        return getResources().getDrawable(resid);
    }

    public static String[] getStringArray(@ArrayRes int resid) {
        if (disabled)
            return new String[0];
        return getResources().getStringArray(resid);
    }

    public static int getColor(@ColorRes int id) {
        if (disabled)
            return 0;
        return getResources().getColor(id);
    }

    /**
     * 如果需要从主题动态获取资源，调用此方法
     */
    public static int resolveThemeAttr(Activity activity, int resid) {
        TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(resid, typedvalueattr, true);
        // Returns the raw data word. With resolveRefs true, references are followed, so a color
        // attribute yields the color int. An attribute the theme does not define leaves the fresh
        // TypedValue's 0.
        return typedvalueattr.data;
    }

    public static Resources getResources() {
        return AppContextHolder.getContext().getResources();
    }
}
