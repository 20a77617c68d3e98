/*
 * Turns vertical scroll gestures into CalendarLayout drags, passing distanceY straight to dragBy
 * and ignoring horizontal movement.
 */
package calendar.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import co.evterix.middleware.widget.calendar.CalendarLayout;

public class CalendarScrollListener extends GestureDetector.SimpleOnGestureListener {
    public CalendarLayout layout;

    public CalendarScrollListener(CalendarLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        layout.dragBy(distanceY);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true lets GestureDetector.onTouchEvent report the down event as handled, which
        // a view's touch handler typically needs in order to keep receiving the move events.
        return true;
    }
}
