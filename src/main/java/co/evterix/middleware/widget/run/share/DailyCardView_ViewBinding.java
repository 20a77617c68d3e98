/*
 * Connects the daily card's layout views to its public fields. The parent binding fills the shared
 * base fields first, then each daily-specific view is found by id and type-checked before
 * assignment. unbind reverses this: it clears the daily fields, delegates to the parent, and
 * refuses to run twice.
 */
package co.evterix.middleware.widget.run.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class DailyCardView_ViewBinding extends RunBaseShareView_ViewBinding {
    public DailyCardView target;

    @UiThread
    public DailyCardView_ViewBinding(DailyCardView target, View view) {
        super(target, view);
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent or the view has
        // another type, so a layout missing any of these views fails at bind time.
        target.iv_logo = Utils.findRequiredViewAsType(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.tv_date = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_week = Utils.findRequiredViewAsType(view, R.id.tv_week, "field 'tv_week'", TextView.class);
        target.tv_festival = Utils.findRequiredViewAsType(view, R.id.tv_festival, "field 'tv_festival'", TextView.class);
        target.tv_week_festival_splite = Utils.findRequiredViewAsType(view, R.id.tv_week_festival_splite, "field 'tv_week_festival_splite'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_source = Utils.findRequiredViewAsType(view, R.id.tv_source, "field 'tv_source'", TextView.class);
        target.tv_kilo = Utils.findRequiredViewAsType(view, R.id.tv_kilo, "field 'tv_kilo'", TextView.class);
        target.layout_run_record = Utils.findRequiredViewAsType(view, R.id.layout_run_record, "field 'layout_run_record'", ViewGroup.class);
        target.layout_daily_content = Utils.findRequiredViewAsType(view, R.id.layout_daily_content, "field 'layout_daily_content'", LinearLayout.class);
        // tv_name and tv_sub_title are base fields, and tv_week, tv_festival, tv_content and
        // tv_source are also single fields, so the list holds the same instances. tv_kilo_tip and
        // tv_kilocalorie_tip are reachable only through this list.
        target.zhTextViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.tv_week, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_week_festival_splite, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_festival, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_source, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_sub_title, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_kilo_tip, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_kilocalorie_tip, "field 'zhTextViews'", TextView.class));
    }

    @Override
    public void unbind() {
        DailyCardView target = this.target;
        // target acts as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields drops the card's references to its child views.
        target.iv_logo = null;
        target.tv_date = null;
        target.tv_week = null;
        target.tv_festival = null;
        target.tv_week_festival_splite = null;
        target.tv_content = null;
        target.tv_source = null;
        target.tv_kilo = null;
        target.layout_run_record = null;
        target.layout_daily_content = null;
        target.zhTextViews = null;

        // Base fields such as mask and iv_background are cleared last, by the parent binding.
        super.unbind();
    }
}
