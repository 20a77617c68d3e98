/*
 * Drives a CalendarLayout open or closed over 300 ms on a decelerating curve by feeding it drag
 * offsets. Each frame passes only the change since the previous frame to dragBy: positive for
 * OPEN, negative otherwise. reset zeroes the running total so the animation can be run again.
 */
package calendar.widget;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import co.evterix.middleware.calendar.CalendarState;
import co.evterix.middleware.widget.calendar.CalendarLayout;

public class CalendarExpandAnimation extends Animation {
    public CalendarLayout layout;
    public CalendarState state;
    public float distance;
    private float applied;

    public CalendarExpandAnimation(CalendarLayout layout, CalendarState state, float distance) {
        this.layout = layout;
        this.state = state;
        this.distance = distance;
        setDuration(300);
        setInterpolator(new DecelerateInterpolator(1.5f));
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Each frame applies only the part of the distance not yet applied, so the total shift
        // equals the distance whatever the frame count.
        float step = distance * interpolatedTime - applied;
        applied += step;
        if (state == CalendarState.OPEN) {
            layout.dragBy(step);
        } else {
            layout.dragBy(-step);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Without this, a replay's first step would be a large negative one that cancels the rest,
        // leaving a net shift of zero.
        applied = 0f;
    }
}
