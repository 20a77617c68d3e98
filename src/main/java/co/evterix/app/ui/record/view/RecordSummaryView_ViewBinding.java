/*
 * Connects RecordSummaryView's annotated fields and click methods to the views of its inflated
 * layout, and undoes that link on unbind. The constructor, reached through ButterKnife.bind, looks
 * up each required view by id, stores it in the target's field, and for the four clickable views
 * installs a debouncing listener that forwards to the matching handler. It keeps those four views
 * so unbind can detach their listeners after clearing the target's fields.
 */
package co.evterix.app.ui.record.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RecordSummaryView_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, which is how a second unbind is detected.
     */
    public RecordSummaryView target;

    /**
     * Held only so unbind can remove the listeners these views were given.
     */
    public View levelView;
    public View dataStatisView;
    public View weeklyReportView;
    public View badgeView;

    @UiThread
    public RecordSummaryView_ViewBinding(RecordSummaryView target, View source) {
        this.target = target;

        target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
        target.tvSummaryMeter = Utils.findRequiredViewAsType(source, R.id.tv_summary_meter, "field 'tvSummaryMeter'", TextView.class);
        // One lookup serves both the field and the click listener; the description names both so a
        // missing id reports which bindings failed.
        View view = Utils.findRequiredView(source, R.id.iv_summary_run_level, "field 'ivSummaryRunLevel' and method 'onLevelClick'");
        target.ivSummaryRunLevel = Utils.castView(view, R.id.iv_summary_run_level, "field 'ivSummaryRunLevel'", ImageView.class);
        levelView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so fast double
        // taps do not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLevelClick(v);
            }
        });
        target.tvSummaryTime = Utils.findRequiredViewAsType(source, R.id.tv_summary_time, "field 'tvSummaryTime'", TextView.class);
        target.tvSummaryHour = Utils.findRequiredViewAsType(source, R.id.tv_summary_hour, "field 'tvSummaryHour'", TextView.class);
        target.tvSummaryConsume = Utils.findRequiredViewAsType(source, R.id.tv_summary_consume, "field 'tvSummaryConsume'", TextView.class);
        target.tvSummaryKm = Utils.findRequiredViewAsType(source, R.id.tv_summary_km, "field 'tvSummaryKm'", TextView.class);
        target.tvSummarySpeed = Utils.findRequiredViewAsType(source, R.id.tv_summary_speed, "field 'tvSummarySpeed'", TextView.class);
        target.tvSummaryWeek = Utils.findRequiredViewAsType(source, R.id.tv_summary_week, "field 'tvSummaryWeek'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_summary_data_statis, "field 'tvSummaryDataStatis' and method 'onDataStatis'");
        target.tvSummaryDataStatis = Utils.castView(view, R.id.tv_summary_data_statis, "field 'tvSummaryDataStatis'", LinearLayout.class);
        dataStatisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDataStatis(v);
            }
        });
        // The notice dot is bound as a plain View with no cast, as the target only changes its
        // visibility.
        target.view_weekly_report_notice = Utils.findRequiredView(source, R.id.view_weekly_report_notice, "field 'view_weekly_report_notice'");
        view = Utils.findRequiredView(source, R.id.layout_weekly_report, "field 'layout_weekly_report' and method 'onWeeklyReport'");
        target.layout_weekly_report = Utils.castView(view, R.id.layout_weekly_report, "field 'layout_weekly_report'", ConstraintLayout.class);
        weeklyReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeeklyReport(v);
            }
        });
        // The badge row has no field, so only its listener is set and the view kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_badge, "method 'onBadge'");
        badgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBadge();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordSummaryView target = this.target;
        // A second unbind throws instead of clearing twice; target is nulled before anything else
        // so the check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these drops the target's references to the layout's views.
        target.ivRightArrow = null;
        target.tvSummaryMeter = null;
        target.ivSummaryRunLevel = null;
        target.tvSummaryTime = null;
        target.tvSummaryHour = null;
        target.tvSummaryConsume = null;
        target.tvSummaryKm = null;
        target.tvSummarySpeed = null;
        target.tvSummaryWeek = null;
        target.tvSummaryDataStatis = null;
        target.view_weekly_report_notice = null;
        target.layout_weekly_report = null;

        // Listeners are removed because each one holds a reference to the target through its
        // forwarding call.
        levelView.setOnClickListener(null);
        levelView = null;
        dataStatisView.setOnClickListener(null);
        dataStatisView = null;
        weeklyReportView.setOnClickListener(null);
        weeklyReportView = null;
        badgeView.setOnClickListener(null);
        badgeView = null;
    }
}
