/*
 * A LinearLayout that adds one setter for changing only the top padding.
 */
package co.evterix.training.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class TrainLinearLayout extends LinearLayout {

    public TrainLinearLayout(Context context) {
        this(context, null);
    }

    public TrainLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the current left, right and bottom padding back so only the top value changes.
     */
    public void setPaddingTop(int paddingTop) {
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }
}
