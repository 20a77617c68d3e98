package app.util;

/**
 * Whether the screen has a cut-out at the top: the status bar is then taller than the standard
 * 24dp.
 */
public class NotchUtils {

    public static boolean hasNotch() {
        return ScreenUtils.getSystemStatusBarHeight() > ScreenUtils.dp2px(24f);
    }
}
