/*
 * Calls a custom click listener whenever an ACTION_UP passes through this layout, then dispatches
 * the event to the children as usual.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ClickFrameLayout extends FrameLayout {

    public View.OnClickListener clickListener;

    public ClickFrameLayout(Context context) {
        super(context);
    }

    public ClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The listener fires before normal dispatch on every release, wherever it lands and whether or
     * not a child handles it; only the exact ACTION_UP value matches, as the action is not masked,
     * so a secondary pointer lifting does not trigger it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP: {
                if (clickListener != null) {
                    clickListener.onClick(ClickFrameLayout.this);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setCustomOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
