package app.ui.guide;

import android.content.Context;

/**
 * Dimension conversion for the guide views.
 */
public class DimensUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
