/*
 * Connects a WeeklyReportCardView to the views of its layout. The constructor finds each required
 * view by id inside source, casts it to the field's type and assigns it on the target. It also
 * routes clicks on the detail button to target.onDetail. unbind reverses this by nulling every
 * field and removing the click listener, and can succeed only once.
 */
package co.evterix.weeklyReport.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class WeeklyReportCardView_ViewBinding implements Unbinder {
    public WeeklyReportCardView target;

    public View viewDetail;

    /**
     * A missing id or a wrong view type makes the Utils lookup throw, with the quoted field
     * description in the message, so a layout mismatch fails at bind time rather than on first
     * use.
     */
    @UiThread
    public WeeklyReportCardView_ViewBinding(final WeeklyReportCardView target, View source) {
        this.target = target;

        View view;
        target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
        target.layout_child_card = Utils.findRequiredViewAsType(source, R.id.layout_child_card, "field 'layout_child_card'", ViewGroup.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.layout_distance_and_pace = Utils.findRequiredViewAsType(source, R.id.layout_distance_and_pace, "field 'layout_distance_and_pace'", ViewGroup.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_km = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tv_km'", TextView.class);
        target.tv_pace = Utils.findRequiredViewAsType(source, R.id.tv_pace, "field 'tv_pace'", TextView.class);
        target.tv_badge_count = Utils.findRequiredViewAsType(source, R.id.tv_badge_count, "field 'tv_badge_count'", TextView.class);
        target.layout_race = Utils.findRequiredViewAsType(source, R.id.layout_race, "field 'layout_race'", LinearLayout.class);
        target.layout_race_wrapper = Utils.findRequiredViewAsType(source, R.id.layout_race_wrapper, "field 'layout_race_wrapper'", ViewGroup.class);
        target.layout_badge_wrapper = Utils.findRequiredViewAsType(source, R.id.layout_badge_wrapper, "field 'layout_badge_wrapper'", ViewGroup.class);
        target.layout_daily = Utils.findRequiredViewAsType(source, R.id.layout_daily, "field 'layout_daily'", ViewGroup.class);
        target.tv_daily_content = Utils.findRequiredViewAsType(source, R.id.tv_daily_content, "field 'tv_daily_content'", TextView.class);
        target.tv_daily_source = Utils.findRequiredViewAsType(source, R.id.tv_daily_source, "field 'tv_daily_source'", TextView.class);
        // The detail button is first found as a plain View because it serves both the field and
        // the click method, and is then cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btn_detail' and method 'onDetail'");
        target.btn_detail = Utils.castView(view, R.id.btn_detail, "field 'btn_detail'", Button.class);
        // Kept so that unbind can detach the click listener later.
        viewDetail = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls onDetail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDetail(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeeklyReportCardView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so that this binding no longer holds the card, even if a later
        // step fails.
        this.target = null;

        target.itemView = null;
        target.layout_child_card = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_desc = null;
        target.layout_distance_and_pace = null;
        target.tv_date = null;
        target.tv_distance = null;
        target.tv_km = null;
        target.tv_pace = null;
        target.tv_badge_count = null;
        target.layout_race = null;
        target.layout_race_wrapper = null;
        target.layout_badge_wrapper = null;
        target.layout_daily = null;
        target.tv_daily_content = null;
        target.tv_daily_source = null;
        target.btn_detail = null;

        // Removing the listener breaks the button's reference to this listener and, through it, to
        // the card.
        viewDetail.setOnClickListener(null);
        viewDetail = null;
    }
}
