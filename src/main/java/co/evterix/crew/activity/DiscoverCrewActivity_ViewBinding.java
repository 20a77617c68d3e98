/*
 * Binds the activity's swipe-refresh layout and toolbar title from the given root view, requiring
 * each to exist with the expected type, and clears both fields again on unbind.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;
import co.evterix.crew.widget.CrewSwipeRefreshLayout;

public class DiscoverCrewActivity_ViewBinding implements Unbinder {
    public DiscoverCrewActivity target;

    @UiThread
    public DiscoverCrewActivity_ViewBinding(DiscoverCrewActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", CrewSwipeRefreshLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverCrewActivity target = this.target;
        // Unbinding twice throws, because the first call clears target before nulling the view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.toolbar_title = null;
    }
}
