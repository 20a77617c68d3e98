// Stand-in for the maker's refresh-layout library (com.rallaria.refreshlayout): its SwipeRefreshLayout is the pull-down
// refresh container, here the androidx one with the library's own OnRefreshListener name.
package com.rallaria.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public interface OnRefreshListener extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
