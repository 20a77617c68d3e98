/*
 * Makes a MenuBuilder show optional item icons by passing setOptionalIconsVisible and true to
 * ReflectUtils.invokeMethod. Other Menu types are left unchanged.
 */
package app.util;

import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import app.util.reflect.ReflectUtils;

public class MenuIconUtils {
    public static void showOptionalIcons(Menu menu) {
        if (menu instanceof MenuBuilder) {
            ReflectUtils.invokeMethod(menu, "setOptionalIconsVisible", boolean.class, true);
        }
    }
}
