/*
 * A RelativeLayout that can rescale its own height by a factor.
 */
package co.evterix.crew.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class RetractRelativeLayout extends RelativeLayout {
    public RetractRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any existing layout params with LinearLayout.LayoutParams. For example, height 400
     * with scale 0.5 gives 200, truncated toward zero.
     */
    public void setHeightScale(float height_scale) {
        int height = (int) (getHeight() * height_scale);
        String msg = "setHeightScale: " + height;
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(getWidth(), height);
        setLayoutParams(layout);

    }
}
