// Stand-in for the maker's pull-up refresh library (com.rallaria.pullupswiperefreshlayout): ListViewV2 is the ListView
// inside a SwipeRefreshListView, with an empty view and footer items.
package com.rallaria.pullupswiperefreshlayout.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewV2 extends ListView {

    public ListViewV2(Context context) {
        super(context);
    }

    public ListViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shown in place of the list while its adapter is empty. */
    public void setListEmptyView(View emptyView) {
        setEmptyView(emptyView);
    }

    public void addFooterItem(View footer) {
        addFooterView(footer);
    }
}
