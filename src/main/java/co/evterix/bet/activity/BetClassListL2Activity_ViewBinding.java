/*
 * Connects the class list activity's views and click handlers to views found under a given root,
 * and later disconnects them. The constructor looks up each required view, writes it into the
 * activity's public fields, and attaches debouncing click listeners that forward to the activity's
 * filter handlers. The views carrying listeners are also kept in this object's own fields so they
 * can be detached later. unbind can run only once after construction: it nulls the activity's
 * fields, then removes and drops each listener view.
 */
package co.evterix.bet.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class BetClassListL2Activity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null value afterwards marks the binding as already
     * cleared.
     */
    public BetClassListL2Activity target;

    /**
     * Kept only so unbind can detach the click listener; the same view also fills the activity's
     * fl_filter field.
     */
    public View viewFlFilter;

    public View viewTvComplete;

    public View viewTvReset;

    public View viewHideFilter;

    public View viewLlFilterBtn;

    @UiThread
    public BetClassListL2Activity_ViewBinding(final BetClassListL2Activity target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", SwipeRefreshRecyclerView.class);
        // The filter container is both a field and a click source, so it is found once as a plain
        // View and then cast. A missing or mistyped view fails here, during binding, rather than
        // on first use.
        view = Utils.findRequiredView(source, R.id.fl_filter, "field 'fl_filter' and method 'onFilter'");
        target.fl_filter = Utils.castView(view, R.id.fl_filter, "field 'fl_filter'", FrameLayout.class);
        viewFlFilter = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap on the filter
        // reaches onFilter once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilter(v);
            }
        });
        target.layout_filter_content = Utils.findRequiredViewAsType(source, R.id.layout_filter_content, "field 'layout_filter_content'", LinearLayout.class);
        target.rv_run_time = Utils.findRequiredViewAsType(source, R.id.rv_run_time, "field 'rv_run_time'", RecyclerView.class);
        target.rv_meter = Utils.findRequiredViewAsType(source, R.id.rv_meter, "field 'rv_meter'", RecyclerView.class);
        target.rv_num = Utils.findRequiredViewAsType(source, R.id.rv_num, "field 'rv_num'", RecyclerView.class);
        target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
        target.iv_filter_arrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_arrow, "field 'iv_filter_arrow'", ImageView.class);
        target.activity_view = Utils.findRequiredViewAsType(source, R.id.activity_view, "field 'activity_view'", BetActivityView.class);
        target.mBetDiplomaView = Utils.findRequiredViewAsType(source, R.id.bet_diploma_view, "field 'mBetDiplomaView'", BetDiplomaView.class);
        // The complete, reset, hide and filter-class views are click sources only: the activity
        // has no field for them, so each is held solely in this object's field for later
        // detaching.
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onCompleteFilter'");
        viewTvComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCompleteFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onResetFilter'");
        viewTvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResetFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_hide_filter, "method 'onHideFilter'");
        viewHideFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHideFilter(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_filter_btn, "method 'onFilterClass'");
        viewLlFilterBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilterClass(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetClassListL2Activity target = this.target;
        // A second call finds target already null and throws, so unbind is single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are touched, so the binding itself stops referencing the
        // activity.
        this.target = null;

        target.swipeRefreshView = null;
        target.fl_filter = null;
        target.layout_filter_content = null;
        target.rv_run_time = null;
        target.rv_meter = null;
        target.rv_num = null;
        target.tv_filter = null;
        target.iv_filter_arrow = null;
        target.activity_view = null;
        target.mBetDiplomaView = null;

        // Each anonymous listener captures target, so removing it keeps the views from holding the
        // activity after unbinding.
        viewFlFilter.setOnClickListener(null);
        viewFlFilter = null;
        viewTvComplete.setOnClickListener(null);
        viewTvComplete = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewHideFilter.setOnClickListener(null);
        viewHideFilter = null;
        viewLlFilterBtn.setOnClickListener(null);
        viewLlFilterBtn = null;
    }
}
