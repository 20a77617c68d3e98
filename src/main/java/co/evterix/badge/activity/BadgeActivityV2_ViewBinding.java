/*
 * Looks up the badge wall's four views in the activity's layout and assigns them to its fields;
 * each lookup throws an exception naming the field when the view id is absent or of the wrong
 * type. unbind clears the same fields and may be called only once.
 */
package co.evterix.badge.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.badge.R;

public class BadgeActivityV2_ViewBinding implements Unbinder {
    public BadgeActivityV2 target;

    @UiThread
    public BadgeActivityV2_ViewBinding(BadgeActivityV2 target, View source) {
        this.target = target;

        target.tv_badge_time_axis = Utils.findRequiredViewAsType(source, R.id.tv_badge_time_axis, "field 'tv_badge_time_axis'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", LoopViewPager.class);
        target.hs_badge_types = Utils.findRequiredViewAsType(source, R.id.hs_badge_types, "field 'hs_badge_types'", HorizontalScrollView.class);
        target.ll_badge_types = Utils.findRequiredViewAsType(source, R.id.ll_badge_types, "field 'll_badge_types'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BadgeActivityV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw at the check above.
        this.target = null;

        target.tv_badge_time_axis = null;
        target.viewPager = null;
        target.hs_badge_types = null;
        target.ll_badge_types = null;
    }
}
