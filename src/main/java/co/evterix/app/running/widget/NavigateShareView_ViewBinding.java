/*
 * Connects NavigateShareView's annotated fields to the views inside its inflated layout and later
 * disconnects them. ButterKnife.bind(this) in the view's constructor finds this class by its name
 * and constructs it with the view as both target and source. unbind reverses every assignment made
 * here.
 */
package co.evterix.app.running.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.RunCurveChartView;
import co.evterix.base.widget.VipUserHeadViewV2;

public class NavigateShareView_ViewBinding implements Unbinder {
    public NavigateShareView target;

    @UiThread
    public NavigateShareView_ViewBinding(NavigateShareView target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent from source or the view is not of the
        // requested class. The quoted text names the field in that error.
        target.iv_nav_avatar = Utils.findRequiredViewAsType(source, R.id.iv_nav_avatar, "field 'iv_nav_avatar'", VipUserHeadViewV2.class);
        target.tv_nav_create_name = Utils.findRequiredViewAsType(source, R.id.tv_nav_create_name, "field 'tv_nav_create_name'", TextView.class);
        target.tv_nav_create_area = Utils.findRequiredViewAsType(source, R.id.tv_nav_create_area, "field 'tv_nav_create_area'", TextView.class);
        target.iv_nav_map = Utils.findRequiredViewAsType(source, R.id.iv_nav_map, "field 'iv_nav_map'", ImageView.class);

        target.tv_nav_distance = Utils.findRequiredViewAsType(source, R.id.tv_nav_distance, "field 'tv_nav_distance'", TextView.class);
        target.tv_nav_time = Utils.findRequiredViewAsType(source, R.id.tv_nav_time, "field 'tv_nav_time'", TextView.class);
        target.tv_nav_climb = Utils.findRequiredViewAsType(source, R.id.tv_nav_climb, "field 'tv_nav_climb'", TextView.class);

        target.chart_view = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chart_view'", RunCurveChartView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigateShareView target = this.target;
        // Clearing this.target before nulling the fields makes a second unbind throw instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.iv_nav_avatar = null;
        target.tv_nav_create_name = null;
        target.tv_nav_create_area = null;
        target.iv_nav_map = null;

        target.tv_nav_distance = null;
        target.tv_nav_time = null;
        target.tv_nav_climb = null;

        target.chart_view = null;
    }
}
