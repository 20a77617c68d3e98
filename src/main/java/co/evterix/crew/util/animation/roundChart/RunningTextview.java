/*
 * Counts a TextView's number up from 0 to a target over one second: animateTo stores the target,
 * and an ObjectAnimator feeds a 0-to-1 fraction through setChangingNum into updateText, which
 * shows value times that fraction truncated to an int, e.g. 250 at 0.5 shows "125".
 */
package co.evterix.crew.util.animation.roundChart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RunningTextview extends TextView {
    public int value;

    public RunningTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunningTextview(Context context) {
        super(context);
    }

    private void setChangingNum(float radio) {
        updateText(radio);
        postInvalidate();
    }

    public void animateTo(int newValue) {
        value = newValue;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "changingNum", new float[]{0.0F, 1.0F});
        animator.setDuration(1000);
        animator.start();
    }

    public final void updateText(float radio) {
        setText(((int) (value * radio)) + "");
    }


}
