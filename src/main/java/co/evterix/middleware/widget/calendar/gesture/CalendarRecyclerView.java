/*
 * A RecyclerView subclass with no added behaviour; its three constructors chain to the
 * three-argument one, passing null attributes and a default style of 0.
 */
package co.evterix.middleware.widget.calendar.gesture;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CalendarRecyclerView extends RecyclerView {

    public CalendarRecyclerView(Context context) {
        this(context, null);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
