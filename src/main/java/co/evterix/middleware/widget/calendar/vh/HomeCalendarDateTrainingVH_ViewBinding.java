/*
 * Wires a debounced click on the item's root view to the holder's onItemClick, on top of the
 * bindings the parent binding sets up, and removes that wiring again on unbind.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;
import co.evterix.middleware.widget.calendar.HomeCalendarDateEventsAdapter$VH_ViewBinding;

public class HomeCalendarDateTrainingVH_ViewBinding extends HomeCalendarDateEventsAdapter$VH_ViewBinding {
    public HomeCalendarDateTrainingVH target;
    public View itemView;

    @UiThread
    public HomeCalendarDateTrainingVH_ViewBinding(final HomeCalendarDateTrainingVH target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // findRequiredView fails at once if the layout has no view with this id, and the
        // description names the method that needed it.
        view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
        itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because the first one nulled target; the click listener is
        // removed before super.unbind clears the parent's bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        itemView.setOnClickListener(null);
        itemView = null;
        super.unbind();
    }
}
