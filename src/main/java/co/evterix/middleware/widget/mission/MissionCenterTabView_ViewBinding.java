/*
 * Wires MissionCenterTabView to its inflated layout. Each required view is looked up by id, cast
 * where needed and stored in the matching field of the target. Each of the three tab rows also
 * gets a debouncing click listener that calls the target's click handler. The clickable rows are
 * kept here so that unbind can detach their listeners. unbind clears every bound field and
 * listener and may run only once; a second call throws IllegalStateException.
 */
package co.evterix.middleware.widget.mission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class MissionCenterTabView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats the null as its already-unbound
   * marker.
   */
  public MissionCenterTabView target;

  /**
   * Kept only so that unbind can remove the click listeners from these same views.
   */
  public View activitiesClickView;
  public View dailyClickView;
  public View singleClickView;

  @UiThread
  public MissionCenterTabView_ViewBinding(MissionCenterTabView target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time, with a message naming the field and method, if the
    // layout lacks the id, instead of leaving a null field for later.
    view = Utils.findRequiredView(source, R.id.ll_mission_tab_activities, "field 'll_mission_tab_activities' and method 'onActivitiesClick'");
    target.ll_mission_tab_activities = Utils.castView(view, R.id.ll_mission_tab_activities, "field 'll_mission_tab_activities'", LinearLayout.class);
    activitiesClickView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onActivitiesClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivitiesClick();
      }
    });
    // The label and the indicator are bound without click handling; only the row reacts to taps.
    target.tv_mission_tab_activities = Utils.findRequiredViewAsType(source, R.id.tv_mission_tab_activities, "field 'tv_mission_tab_activities'", TextView.class);
    target.v_mission_tab_activities = Utils.findRequiredView(source, R.id.v_mission_tab_activities, "field 'v_mission_tab_activities'");
    view = Utils.findRequiredView(source, R.id.ll_mission_tab_daily, "field 'll_mission_tab_daily' and method 'onDailyClick'");
    target.ll_mission_tab_daily = Utils.castView(view, R.id.ll_mission_tab_daily, "field 'll_mission_tab_daily'", LinearLayout.class);
    dailyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailyClick();
      }
    });
    target.tv_mission_tab_daily = Utils.findRequiredViewAsType(source, R.id.tv_mission_tab_daily, "field 'tv_mission_tab_daily'", TextView.class);
    target.v_mission_tab_daily = Utils.findRequiredView(source, R.id.v_mission_tab_daily, "field 'v_mission_tab_daily'");
    view = Utils.findRequiredView(source, R.id.ll_mission_tab_single, "field 'll_mission_tab_single' and method 'onSingleClick'");
    target.ll_mission_tab_single = Utils.castView(view, R.id.ll_mission_tab_single, "field 'll_mission_tab_single'", LinearLayout.class);
    singleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick();
      }
    });
    target.tv_mission_tab_single = Utils.findRequiredViewAsType(source, R.id.tv_mission_tab_single, "field 'tv_mission_tab_single'", TextView.class);
    target.v_mission_tab_single = Utils.findRequiredView(source, R.id.v_mission_tab_single, "field 'v_mission_tab_single'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionCenterTabView target = this.target;
    // Rejects a second unbind, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_mission_tab_activities = null;
    target.tv_mission_tab_activities = null;
    target.v_mission_tab_activities = null;
    target.ll_mission_tab_daily = null;
    target.tv_mission_tab_daily = null;
    target.v_mission_tab_daily = null;
    target.ll_mission_tab_single = null;
    target.tv_mission_tab_single = null;
    target.v_mission_tab_single = null;

    // Detaching the listeners stops the views from holding anonymous listeners that still
    // reference the target.
    activitiesClickView.setOnClickListener(null);
    activitiesClickView = null;
    dailyClickView.setOnClickListener(null);
    dailyClickView = null;
    singleClickView.setOnClickListener(null);
    singleClickView = null;
  }
}
