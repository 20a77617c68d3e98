/*
 * Connects RecordDataPaceView's public view fields to the children of an inflated layout, and
 * wires the expand row's click to onExpandOrPackup. The constructor does every lookup at once, so
 * a missing id or a wrong view type fails at bind time rather than on first use. unbind reverses
 * that work: it clears each field, detaches the click listener, and may run only once per binding.
 */
package co.evterix.app.activity.record.record_data.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RecordDataPaceView_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the target's fields. It is set to null once unbound, which marks
     * the binding as used up.
     */
    public RecordDataPaceView target;

    /**
     * Kept separately because unbind nulls llExpand on the target but still has to remove the
     * click listener from the same view.
     */
    public View expandView;

    @UiThread
    public RecordDataPaceView_ViewBinding(final RecordDataPaceView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent, and the AsType variants also check the view's
        // class. The quoted strings only feed those error messages.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_detail_pace, "field 'llRoot'", LinearLayout.class);
        target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_detail_speed, "field 'llSpeed'", LinearLayout.class);
        target.tvSpeedSlowest = Utils.findRequiredViewAsType(source, R.id.tv_detail_speed_slowest, "field 'tvSpeedSlowest'", TextView.class);
        target.tvSpeedNormal = Utils.findRequiredViewAsType(source, R.id.tv_detail_speed_normal, "field 'tvSpeedNormal'", TextView.class);
        target.tvSpeedFastest = Utils.findRequiredViewAsType(source, R.id.tv_detail_speed_fastest, "field 'tvSpeedFastest'", TextView.class);
        target.llPaceUnit = Utils.findRequiredViewAsType(source, R.id.ll_detail_pace_unit, "field 'llPaceUnit'", ViewGroup.class);
        target.rvPace = Utils.findRequiredViewAsType(source, R.id.rv_detail_pace, "field 'rvPace'", RecyclerView.class);
        // The plain view is fetched first so it can serve both as the llExpand field, after a
        // cast, and as the click target.
        view = Utils.findRequiredView(source, R.id.ll_detail_expand, "field 'llExpand' and method 'onExpandOrPackup'");
        target.llExpand = Utils.castView(view, R.id.ll_detail_expand, "field 'llExpand'", LinearLayout.class);
        expandView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first one. This keeps a double tap from expanding and collapsing in one go.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandOrPackup(v);
            }
        });
        target.tv_expand_or_packup = Utils.findRequiredViewAsType(source, R.id.tv_expand_or_packup, "field 'tv_expand_or_packup'", TextView.class);
        target.iv_expand_or_packup = Utils.findRequiredView(source, R.id.iv_expand_or_packup, "field 'iv_expand_or_packup'");
        target.layout_marathon_duration = Utils.findRequiredView(source, R.id.layout_marathon_duration, "field 'layout_marathon_duration'");
        target.layout_full_marathon_duration = Utils.findRequiredView(source, R.id.layout_full_marathon_duration, "field 'layout_full_marathon_duration'");
        target.tv_full_marathon_duration = Utils.findRequiredViewAsType(source, R.id.tv_full_marathon_duration, "field 'tv_full_marathon_duration'", TextView.class);
        target.tv_half_marathon_duration = Utils.findRequiredViewAsType(source, R.id.tv_half_marathon_duration, "field 'tv_half_marathon_duration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordDataPaceView target = this.target;
        // A second unbind fails with IllegalStateException instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.llSpeed = null;
        target.tvSpeedSlowest = null;
        target.tvSpeedNormal = null;
        target.tvSpeedFastest = null;
        target.llPaceUnit = null;
        target.rvPace = null;
        target.llExpand = null;
        target.tv_expand_or_packup = null;
        target.iv_expand_or_packup = null;
        target.layout_marathon_duration = null;
        target.layout_full_marathon_duration = null;
        target.tv_full_marathon_duration = null;
        target.tv_half_marathon_duration = null;

        // The listener captures target, so leaving it attached would keep the old target reachable
        // through the view after unbinding.
        expandView.setOnClickListener(null);
        expandView = null;
    }
}
