package androidx.recyclerview.widget;

import android.content.Context;

/**
 * A grid that never scrolls by itself (the calendar's month and week grids: the page around them
 * moves instead).
 */
public class ImmovableGridLayoutManager extends GridLayoutManager {

    public ImmovableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
