/*
 * Fills EventCalendarView's three text fields from the view tree when ButterKnife.bind runs in its
 * constructor, and clears them again in unbind. Each lookup is required, so a layout lacking one
 * of the ids fails at construction with the field named in the message. unbind can run only once;
 * a later call throws IllegalStateException.
 */
package co.evterix.app.view.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class EventCalendarView_ViewBinding implements Unbinder {
    public EventCalendarView target;

    @UiThread
    public EventCalendarView_ViewBinding(EventCalendarView target, View source) {
        this.target = target;

        target.tv_event_month = Utils.findRequiredViewAsType(source, R.id.tv_event_month, "field 'tv_event_month'", TextView.class);
        target.tv_event_day = Utils.findRequiredViewAsType(source, R.id.tv_event_day, "field 'tv_event_day'", TextView.class);
        target.tv_event_num = Utils.findRequiredViewAsType(source, R.id.tv_event_num, "field 'tv_event_num'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EventCalendarView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_event_month = null;
        target.tv_event_day = null;
        target.tv_event_num = null;
    }
}
