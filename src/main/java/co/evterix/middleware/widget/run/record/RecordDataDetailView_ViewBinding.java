package co.evterix.middleware.widget.run.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the detail card's fields and its help click to the inflated layout, and clears them again in
 * unbind.
 */
public class RecordDataDetailView_ViewBinding implements Unbinder {
	public RecordDataDetailView target;

	public View helpView;

	@UiThread
	public RecordDataDetailView_ViewBinding(RecordDataDetailView target) {
		this(target, target);
	}

	@UiThread
	public RecordDataDetailView_ViewBinding(final RecordDataDetailView target, View source) {
		this.target = target;

		View view;
		target.tv_detail_source = Utils.findRequiredViewAsType(source, R.id.tv_detail_source, "field 'tv_detail_source'", TextView.class);
		target.iv_detail_avatar = Utils.findRequiredViewAsType(source, R.id.iv_detail_avatar, "field 'iv_detail_avatar'", SimpleDraweeView.class);
		target.tv_detail_nickname = Utils.findRequiredViewAsType(source, R.id.tv_detail_nickname, "field 'tv_detail_nickname'", VipUserNickNameView.class);
		target.layout_line0 = Utils.findRequiredViewAsType(source, R.id.indicator_x, "field 'layout_line0'", ViewGroup.class);
		target.tv_detail_overtime = Utils.findRequiredViewAsType(source, R.id.tv_detail_overtime, "field 'tv_detail_overtime'", TextView.class);
		target.tv_detail_dis = Utils.findRequiredViewAsType(source, R.id.tv_detail_dis, "field 'tv_detail_dis'", TextView.class);
		target.tv_detail_climb = Utils.findRequiredViewAsType(source, R.id.tv_detail_climb, "field 'tv_detail_climb'", TextView.class);
		target.tv_detail_play = Utils.findRequiredViewAsType(source, R.id.tv_detail_play, "field 'tv_detail_play'", TextView.class);
		target.layout_statistics_info = Utils.findRequiredViewAsType(source, R.id.layout_statistics_info, "field 'layout_statistics_info'", View.class);
		target.tv_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_detail_time'", TextView.class);
		target.tv_detail_speed_fast = Utils.findRequiredViewAsType(source, R.id.tv_detail_speed_fast, "field 'tv_detail_speed_fast'", TextView.class);
		target.tv_detail_speed_slow = Utils.findRequiredViewAsType(source, R.id.tv_detail_speed_slow, "field 'tv_detail_speed_slow'", TextView.class);
		target.v_detail_speed_line_fast = Utils.findRequiredViewAsType(source, R.id.v_detail_speed_line_fast, "field 'v_detail_speed_line_fast'", View.class);
		target.v_detail_speed_line_slow = Utils.findRequiredViewAsType(source, R.id.v_detail_speed_line_slow, "field 'v_detail_speed_line_slow'", View.class);
		target.v_detail_speed_line = Utils.findRequiredViewAsType(source, R.id.v_detail_speed_line, "field 'v_detail_speed_line'", View.class);
		target.tv_detail_pace = Utils.findRequiredViewAsType(source, R.id.tv_detail_pace, "field 'tv_detail_pace'", TextView.class);
		target.tv_detail_fuel = Utils.findRequiredViewAsType(source, R.id.tv_detail_fuel, "field 'tv_detail_fuel'", TextView.class);
		target.tv_detail_frequency = Utils.findRequiredViewAsType(source, R.id.tv_detail_frequency, "field 'tv_detail_frequency'", TextView.class);
		target.tv_detail_steps = Utils.findRequiredViewAsType(source, R.id.tv_detail_steps, "field 'tv_detail_steps'", TextView.class);
		target.tv_detail_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_begin_time, "field 'tv_detail_begin_time'", TextView.class);
		target.ll_heartbeat = Utils.findRequiredViewAsType(source, R.id.ll_heartbeat, "field 'll_heartbeat'", LinearLayout.class);
		target.tv_heartbeat_max = Utils.findRequiredViewAsType(source, R.id.tv_heartbeat_max, "field 'tv_heartbeat_max'", TextView.class);
		target.tv_heartbeat_min = Utils.findRequiredViewAsType(source, R.id.tv_heartbeat_min, "field 'tv_heartbeat_min'", TextView.class);
		target.tv_heartbeat_ave = Utils.findRequiredViewAsType(source, R.id.tv_heartbeat_ave, "field 'tv_heartbeat_ave'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_detail_help, "field 'iv_detail_help' and method 'onDetailHelp'");
		target.iv_detail_help = Utils.castView(view, R.id.iv_detail_help, "field 'iv_detail_help'", ImageView.class);
		helpView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDetailHelp(p0);
			}
		});
		target.ll_detail_data_more = Utils.findRequiredViewAsType(source, R.id.ll_detail_data_more, "field 'll_detail_data_more'", LinearLayout.class);
		target.tv_dynamic_trajectory_tip = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_trajectory_tip, "field 'tv_dynamic_trajectory_tip'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RecordDataDetailView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_detail_source = null;
		target.iv_detail_avatar = null;
		target.tv_detail_nickname = null;
		target.layout_line0 = null;
		target.tv_detail_overtime = null;
		target.tv_detail_dis = null;
		target.tv_detail_climb = null;
		target.tv_detail_play = null;
		target.layout_statistics_info = null;
		target.tv_detail_time = null;
		target.tv_detail_speed_fast = null;
		target.tv_detail_speed_slow = null;
		target.v_detail_speed_line_fast = null;
		target.v_detail_speed_line_slow = null;
		target.v_detail_speed_line = null;
		target.tv_detail_pace = null;
		target.tv_detail_fuel = null;
		target.tv_detail_frequency = null;
		target.tv_detail_steps = null;
		target.tv_detail_begin_time = null;
		target.ll_heartbeat = null;
		target.tv_heartbeat_max = null;
		target.tv_heartbeat_min = null;
		target.tv_heartbeat_ave = null;
		target.iv_detail_help = null;
		target.ll_detail_data_more = null;
		target.tv_dynamic_trajectory_tip = null;

		helpView.setOnClickListener(null);
		helpView = null;
	}
}
