/*
 * A RelativeLayout whose setEnabled also enables or disables each direct child, so a whole group
 * can be switched with one call.
 */
package co.evterix.bet.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

public class BetChildEnableRelativeLayout extends RelativeLayout {
    public BetChildEnableRelativeLayout(Context context) {
        super(context);
    }

    public BetChildEnableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetChildEnableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BetChildEnableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are changed. Deeper views follow only if a child passes the state
        // on itself, as a nested instance of this class does.
        for(int i=0;i<getChildCount();i++){
            View child = getChildAt(i);
            child.setEnabled(enabled);
        }
    }
}
