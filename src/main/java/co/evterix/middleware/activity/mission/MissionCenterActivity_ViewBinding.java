/*
 * Connects MissionCenterActivity's view fields and two click handlers to the views of a laid-out
 * hierarchy, and later undoes that link. The constructor looks up each id in the source view,
 * checks its type and stores it on the activity. Two more views get click listeners that forward
 * to the activity's onDailyClick and onPointClick. unbind may run only once, after the
 * constructor, and clears both the activity's fields and the listeners so the views stop referring
 * to the activity.
 */
package co.evterix.middleware.activity.mission;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;
import co.evterix.middleware.widget.mission.MissionCenterTabView;
import co.evterix.middleware.widget.ticker.NumberTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.priradex.banner.PriraDexBanner;
import com.zcw.togglebutton.ToggleButton;

public class MissionCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public MissionCenterActivity target;

  /**
   * Kept only so unbind can remove the click listener from the daily view, since the activity has
   * no field for that view.
   */
  public View viewMissionDaily;

  /**
   * Same role as viewMissionDaily, for the view whose taps call onPointClick.
   */
  public View viewMissionPoint;

  /**
   * Must run on the UI thread after the layout holding all these ids has been set. Each lookup
   * throws, quoting its field or method description, if its id is missing from source. The typed
   * lookups also throw if the view has another class, so a layout change that drops or retypes a
   * view fails here rather than later as a null field.
   */
  @UiThread
  public MissionCenterActivity_ViewBinding(final MissionCenterActivity target, View source) {
    this.target = target;

    // Reused for the two click targets, which are looked up without a cast because only
    // setOnClickListener is needed on them.
    View view;
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.tb_mission_remind = Utils.findRequiredViewAsType(source, R.id.tb_mission_remind, "field 'tb_mission_remind'", ToggleButton.class);
    target.fl_mission_main_data = Utils.findRequiredViewAsType(source, R.id.fl_mission_main_data, "field 'fl_mission_main_data'", FrameLayout.class);
    target.ntv_mission_point = Utils.findRequiredViewAsType(source, R.id.ntv_mission_point, "field 'ntv_mission_point'", NumberTextView.class);
    target.tv_mission_continue = Utils.findRequiredViewAsType(source, R.id.tv_mission_continue, "field 'tv_mission_continue'", TextView.class);
    target.tv_sign_source_1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_source_1, "field 'tv_sign_source_1'", TextView.class);
    target.tv_sign_day_1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_1, "field 'tv_sign_day_1'", TextView.class);
    target.tv_sign_source_2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_source_2, "field 'tv_sign_source_2'", TextView.class);
    target.tv_sign_day_2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_2, "field 'tv_sign_day_2'", TextView.class);
    target.tv_sign_source_3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_source_3, "field 'tv_sign_source_3'", TextView.class);
    target.tv_sign_day_3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_3, "field 'tv_sign_day_3'", TextView.class);
    target.tv_sign_source_4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_source_4, "field 'tv_sign_source_4'", TextView.class);
    target.tv_sign_day_4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_4, "field 'tv_sign_day_4'", TextView.class);
    target.tv_sign_source_5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_source_5, "field 'tv_sign_source_5'", TextView.class);
    target.tv_sign_day_5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_5, "field 'tv_sign_day_5'", TextView.class);
    target.tv_sign_source_6 = Utils.findRequiredViewAsType(source, R.id.tv_sign_source_6, "field 'tv_sign_source_6'", TextView.class);
    target.tv_sign_day_6 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_6, "field 'tv_sign_day_6'", TextView.class);
    target.tv_sign_source_7 = Utils.findRequiredViewAsType(source, R.id.tv_sign_source_7, "field 'tv_sign_source_7'", TextView.class);
    target.tv_sign_day_7 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_7, "field 'tv_sign_day_7'", TextView.class);
    target.tab_view = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tab_view'", MissionCenterTabView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.ll_mission_empty = Utils.findRequiredViewAsType(source, R.id.ll_mission_empty, "field 'll_mission_empty'", LinearLayout.class);
    target.banner_mission = Utils.findRequiredViewAsType(source, R.id.banner_mission, "field 'banner_mission'", PriraDexBanner.class);
    view = Utils.findRequiredView(source, R.id.tv_mission_daily, "method 'onDailyClick'");
    viewMissionDaily = view;
    // The debouncing listener drops a tap that follows another one too closely, so a quick burst
    // of taps does not call onDailyClick repeatedly. The anonymous class captures target, so the
    // activity stays reachable from this view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mission_point, "method 'onPointClick'");
    viewMissionPoint = view;
    // Same debounced forwarding as above, calling onPointClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field first so that the null check and the clearing below act on the same
    // reference.
    MissionCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind call hits the exception above.
    this.target = null;

    target.app_bar = null;
    target.tb_mission_remind = null;
    target.fl_mission_main_data = null;
    target.ntv_mission_point = null;
    target.tv_mission_continue = null;
    target.tv_sign_source_1 = null;
    target.tv_sign_day_1 = null;
    target.tv_sign_source_2 = null;
    target.tv_sign_day_2 = null;
    target.tv_sign_source_3 = null;
    target.tv_sign_day_3 = null;
    target.tv_sign_source_4 = null;
    target.tv_sign_day_4 = null;
    target.tv_sign_source_5 = null;
    target.tv_sign_day_5 = null;
    target.tv_sign_source_6 = null;
    target.tv_sign_day_6 = null;
    target.tv_sign_source_7 = null;
    target.tv_sign_day_7 = null;
    target.tab_view = null;
    target.recycler_view = null;
    target.ll_mission_empty = null;
    target.banner_mission = null;

    // Removing the listeners drops the last references from these views back to the activity, and
    // nulling the fields leaves the binding holding no views.
    viewMissionDaily.setOnClickListener(null);
    viewMissionDaily = null;
    viewMissionPoint.setOnClickListener(null);
    viewMissionPoint = null;
  }
}
