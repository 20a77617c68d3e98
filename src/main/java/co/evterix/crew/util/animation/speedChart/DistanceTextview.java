/*
 * Animates a distance readout from 0 to a target over 1.1 seconds: animateTo stores the value, an
 * ObjectAnimator drives the changingNum fraction from 0 to 1 into setChangingNum, and updateText
 * scales the value by it and shows what CrewFormatter.formatKm returns.
 */
package co.evterix.crew.util.animation.speedChart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.crew.util.CrewFormatter;

public class DistanceTextview extends TextView {
    public int value;

    public DistanceTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistanceTextview(Context context) {
        super(context);
    }

    private void setChangingNum(float radio) {
        updateText(radio);
        postInvalidate();
    }

    public void animateTo(int newValue) {
        value = newValue;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "changingNum", new float[]{0.0F, 1.0F});
        animator.setDuration(1100);
        animator.start();
    }

    public final void updateText(float radio) {
        // value * radio is float math, so the truncation to long happens after scaling; at radio 1
        // the full value is passed.
        setText(CrewFormatter.formatKm((long) (value * radio)));
    }


}
