/*
 * Start/pause circle button that performs its click only when a press is released inside its
 * on-screen bounds, and shows the pause label while the facade reports a run in progress.
 */
package co.evterix.app.ui.record;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import co.evterix.app.R;
import co.evterix.app.widget.CircleProgressButton;

import app.running.service.RunDataFacade;

public class RunStartButton extends CircleProgressButton {
    public float rawTouchX;
    public float rawTouchY;
    /**
     * Global visible rectangle captured on ACTION_DOWN; the release point is tested against it in
     * raw screen coordinates.
     */
    public Rect buttonRect2 = new Rect();

    public RunStartButton(Context context) {
        this(context, null);
    }

    public RunStartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private RunDataFacade getRecordManager() {
        return RunDataFacade.getInstance();
    }

    public final void init() {
    }

    public void updatePauseLabel() {
        // When no run is active, the current text is left unchanged.
        if (getRecordManager().isRunning2())
            setText(R.string.pause);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates share the global rect's screen space. A release exactly on an
                // edge fails the strict comparisons and does not click.
                getGlobalVisibleRect(buttonRect2);
                rawTouchX = event.getRawX();
                rawTouchY = event.getRawY();
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                rawTouchX = event.getRawX();
                rawTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // only click when the finger is released inside the button
                if (rawTouchX > buttonRect2.left && rawTouchX < buttonRect2.right) {
                    if (rawTouchY > buttonRect2.top && rawTouchY < buttonRect2.bottom) {
                        v.performClick();
                    }
                }
                break;
        }
        // Returning true claims every event of the gesture, so the move and up events keep
        // arriving here.
        return true;
    }
}
