/*
 * Keeps a list of the views added through addItem apart from its children. On each toggle it flips
 * all of them between VISIBLE and GONE, then tells the listener the new state. Views added with
 * plain addView stay out of the list and never fold.
 */
package co.evterix.crew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout whose items (added through addItem) fold away and come back with
 * toggle. It starts open; the listener hears each change of state.
 */
public class ExpandableLinearLayout extends LinearLayout {

    public List<View> items = new ArrayList<>();
    public boolean isOpen = true;
    public OnStateChangeListener onStateChangeListener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(View item) {
        items.add(item);
        // The new item takes the current state, so an item added while folded stays hidden until
        // the next toggle.
        item.setVisibility(isOpen ? VISIBLE : GONE);
        addView(item);
    }

    @Override
    public void removeAllViews() {
        // Clearing the list as well keeps toggle from touching views that were removed.
        items.clear();
        super.removeAllViews();
    }

    public void toggle() {
        isOpen = !isOpen;
        for (View item : items) {
            item.setVisibility(isOpen ? VISIBLE : GONE);
        }
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(isOpen);
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean isOpen);
    }
}
