/*
 * Binds the race-list screen's views onto the target activity's fields and sends every click on
 * its filter controls to the activity's single onViewClicked handler, using ButterKnife's lookup
 * helpers. The constructor finds each required view in source, casts it onto the matching target
 * field, keeps its own reference to each clickable view and attaches a debouncing click listener
 * to it. unbind undoes both steps: it clears the target's fields, then detaches and drops the
 * listeners through the references kept here. The constructor must run before unbind, and unbind
 * works only once because it clears target and throws when target is already null.
 */
package co.evterix.app.ui.marathon.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.AutoCycleViewPager;

/**
 * Holds the target plus fifteen clicked views; the clicked views are kept here so unbind can reach
 * them after the target's own fields have been nulled.
 */
public class MarathonRaceListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here as its already-unbound
   * marker.
   */
  public MarathonRaceListActivity target;

  /**
   * Kept apart from target.fl_filter because unbind nulls the target's fields first and still
   * needs this reference afterwards to remove the listener.
   */
  public View flFilterView;

  public View addressAllView;

  public View addressAbroadView;

  public View addressInternalView;

  public View stateAllView;

  public View stateSignupView;

  public View resetView;

  public View projectAllView;

  public View projectFullMarathonView;

  public View projectHalfMarathonView;

  public View projectHalfMarathonBelowView;

  public View projectHalfToFullMarathonView;

  public View projectFullMarathonAboveView;

  /**
   * This view and completeView have no typed field on the target, so these references are the only
   * ones this binding keeps to them.
   */
  public View filterButtonView;

  public View completeView;

  /**
   * Each findRequired call throws if the id is missing from source or the view has another type,
   * so a layout lacking any of these ids fails while binding rather than later in the activity;
   * the quoted text names the field or method in that error.
   */
  @UiThread
  public MarathonRaceListActivity_ViewBinding(final MarathonRaceListActivity target, View source) {
    this.target = target;

    View view;
    target.monthRV = Utils.findRequiredViewAsType(source, R.id.horizontal_race_months, "field 'monthRV'", RecyclerView.class);
    target.auto_cycle_view_pager = Utils.findRequiredViewAsType(source, R.id.auto_cycle_view_pager, "field 'auto_cycle_view_pager'", AutoCycleViewPager.class);
    target.contentVP = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'contentVP'", ViewPager.class);
    // fl_filter is fetched untyped first so the same View can be cast onto the typed field and
    // also receive a click listener.
    view = Utils.findRequiredView(source, R.id.fl_filter, "field 'fl_filter' and method 'onViewClicked'");
    target.fl_filter = Utils.castView(view, R.id.fl_filter, "field 'fl_filter'", FrameLayout.class);
    flFilterView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous debounced click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view, so onViewClicked must tell the fifteen controls
        // apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // tv_filter and iv_filter_arrow are bound to fields only and get no listener, so clicks on
    // them are not routed here.
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.iv_filter_arrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_arrow, "field 'iv_filter_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_address_all, "field 'tv_address_all' and method 'onViewClicked'");
    target.tv_address_all = Utils.castView(view, R.id.tv_address_all, "field 'tv_address_all'", TextView.class);
    addressAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_abroad, "field 'tv_address_abroad' and method 'onViewClicked'");
    target.tv_address_abroad = Utils.castView(view, R.id.tv_address_abroad, "field 'tv_address_abroad'", TextView.class);
    addressAbroadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_internal, "field 'tv_address_internal' and method 'onViewClicked'");
    target.tv_address_internal = Utils.castView(view, R.id.tv_address_internal, "field 'tv_address_internal'", TextView.class);
    addressInternalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_all, "field 'tv_state_all' and method 'onViewClicked'");
    target.tv_state_all = Utils.castView(view, R.id.tv_state_all, "field 'tv_state_all'", TextView.class);
    stateAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_signup, "field 'tv_state_signup' and method 'onViewClicked'");
    target.tv_state_signup = Utils.castView(view, R.id.tv_state_signup, "field 'tv_state_signup'", TextView.class);
    stateSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'onViewClicked'");
    target.tv_reset = Utils.castView(view, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_all, "field 'tv_project_all' and method 'onViewClicked'");
    target.tv_project_all = Utils.castView(view, R.id.tv_project_all, "field 'tv_project_all'", TextView.class);
    projectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_fullMarathon, "field 'tv_project_fullMarathon' and method 'onViewClicked'");
    target.tv_project_fullMarathon = Utils.castView(view, R.id.tv_project_fullMarathon, "field 'tv_project_fullMarathon'", TextView.class);
    projectFullMarathonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_halfMarathon, "field 'tv_project_halfMarathon' and method 'onViewClicked'");
    target.tv_project_halfMarathon = Utils.castView(view, R.id.tv_project_halfMarathon, "field 'tv_project_halfMarathon'", TextView.class);
    projectHalfMarathonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_halfMarathonBelow, "field 'tv_project_halfMarathonBelow' and method 'onViewClicked'");
    target.tv_project_halfMarathonBelow = Utils.castView(view, R.id.tv_project_halfMarathonBelow, "field 'tv_project_halfMarathonBelow'", TextView.class);
    projectHalfMarathonBelowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_halfToFullMarathon, "field 'tv_project_halfToFullMarathon' and method 'onViewClicked'");
    target.tv_project_halfToFullMarathon = Utils.castView(view, R.id.tv_project_halfToFullMarathon, "field 'tv_project_halfToFullMarathon'", TextView.class);
    projectHalfToFullMarathonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_fullMarathonAbove, "field 'tv_project_fullMarathonAbove' and method 'onViewClicked'");
    target.tv_project_fullMarathonAbove = Utils.castView(view, R.id.tv_project_fullMarathonAbove, "field 'tv_project_fullMarathonAbove'", TextView.class);
    projectFullMarathonAboveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_filter_btn and tv_complete are looked up only for their click listener; nothing is
    // assigned on the target for them.
    view = Utils.findRequiredView(source, R.id.ll_filter_btn, "method 'onViewClicked'");
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called on a binding whose constructor completed; every listener field is dereferenced
   * below without a null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so its fields can still be nulled after this.target is cleared.
    MarathonRaceListActivity target = this.target;
    // A second call finds target null and throws here, before the listener fields below, already
    // null by then, are dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's references lets the activity stop holding the view tree once unbound.
    target.monthRV = null;
    target.auto_cycle_view_pager = null;
    target.contentVP = null;
    target.fl_filter = null;
    target.tv_filter = null;
    target.iv_filter_arrow = null;
    target.tv_address_all = null;
    target.tv_address_abroad = null;
    target.tv_address_internal = null;
    target.tv_state_all = null;
    target.tv_state_signup = null;
    target.tv_reset = null;
    target.tv_project_all = null;
    target.tv_project_fullMarathon = null;
    target.tv_project_halfMarathon = null;
    target.tv_project_halfMarathonBelow = null;
    target.tv_project_halfToFullMarathon = null;
    target.tv_project_fullMarathonAbove = null;

    // Setting the listener to null removes the view's link to the anonymous listener, which holds
    // the target; the view reference kept here is dropped right after.
    flFilterView.setOnClickListener(null);
    flFilterView = null;
    addressAllView.setOnClickListener(null);
    addressAllView = null;
    addressAbroadView.setOnClickListener(null);
    addressAbroadView = null;
    addressInternalView.setOnClickListener(null);
    addressInternalView = null;
    stateAllView.setOnClickListener(null);
    stateAllView = null;
    stateSignupView.setOnClickListener(null);
    stateSignupView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    projectAllView.setOnClickListener(null);
    projectAllView = null;
    projectFullMarathonView.setOnClickListener(null);
    projectFullMarathonView = null;
    projectHalfMarathonView.setOnClickListener(null);
    projectHalfMarathonView = null;
    projectHalfMarathonBelowView.setOnClickListener(null);
    projectHalfMarathonBelowView = null;
    projectHalfToFullMarathonView.setOnClickListener(null);
    projectHalfToFullMarathonView = null;
    projectFullMarathonAboveView.setOnClickListener(null);
    projectFullMarathonAboveView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
