/*
 * Records whether the latest touch gesture was a fling. Callers pass each MotionEvent to onTouch,
 * which feeds a GestureDetector. Its FlingListener clears the flag on each down event and sets it
 * on a fling. wasFlung therefore reports on the current or just-finished gesture until the next
 * down.
 */
package middleware.ui.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势侦测器
 */
public class GestureTracker {

    public GestureDetector detector;

    public FlingListener listener;

    public GestureTracker(Context context) {
        listener = new FlingListener();
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouch(android.view.MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public boolean wasFlung() {
        return listener.flung;
    }

    public class FlingListener extends GestureDetector.SimpleOnGestureListener {
        public boolean flung = false;

        @Override
        public boolean onDown(MotionEvent e) {
            // Reset on each down so a fling from an earlier gesture does not carry over into the
            // next one.
            flung = false;
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            flung = true;
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

}
