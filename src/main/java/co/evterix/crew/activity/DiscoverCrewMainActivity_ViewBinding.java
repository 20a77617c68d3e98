/*
 * Binds the activity's tab layout and view pager from the given root view, requiring each to exist
 * with the expected type, and clears both fields again on unbind.
 */
package co.evterix.crew.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.crew.R;

import com.google.android.material.tabs.TabLayout;

public class DiscoverCrewMainActivity_ViewBinding implements Unbinder {
    public DiscoverCrewMainActivity target;

    @UiThread
    public DiscoverCrewMainActivity_ViewBinding(DiscoverCrewMainActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverCrewMainActivity target = this.target;
        // Unbinding twice throws, because the first call clears target before nulling the view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
