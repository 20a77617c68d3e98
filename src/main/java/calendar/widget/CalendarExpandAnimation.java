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

    public CalendarExpandAnimation(CalendarLayout layout, CalendarState state, float distance) {
        this.layout = layout;
        this.state = state;
        this.distance = distance;
        // Each expansion or collapse lasts 300 ms and slows toward the end.
        setDuration(300);
        setInterpolator(new DecelerateInterpolator(1.5f));
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // moveBy is applied on every frame with the full distance, so the total shift depends on
        // how many frames run.
        if (state == CalendarState.OPEN) {
            layout.dragBy(distance);
        } else {
            layout.dragBy(-distance);
        }
    }
}
