package app.lib.crew.util.ui.unit;

import android.content.Context;

/**
 * Dimension conversion for the crew charts and pages.
 */
public class DimenUtil {

    /**
     * dp to whole pixels at the context's display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
