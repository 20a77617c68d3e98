/*
 * Animates a pace readout from 0 to a target over 1.1 seconds: animateTo stores the value, an
 * ObjectAnimator drives the changingNum fraction from 0 to 1 into setChangingNum, and updateText
 * scales the value by it and shows what CrewFormatter.formatPace returns.
 */
package co.evterix.crew.util.animation.speedChart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.crew.util.CrewFormatter;

public class PaceTextview extends TextView {
    public int value;

    public PaceTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaceTextview(Context context) {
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
        // value * radio is float math, so the truncation to int happens after scaling; at radio 1
        // the full value is passed.
        setText(CrewFormatter.formatPace((int) (value * radio)));
    }


}
