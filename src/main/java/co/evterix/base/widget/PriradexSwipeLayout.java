/*
 * A SwipeRefreshLayout that adds no behaviour of its own; both constructors pass the context and
 * layout attributes straight to it.
 */
package co.evterix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh container.
 */
public class PriradexSwipeLayout extends SwipeRefreshLayout {

    public PriradexSwipeLayout(Context context) {
        super(context);
    }

    public PriradexSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
