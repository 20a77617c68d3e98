/*
 * Connects CrewEventListActivity's fields to views in the inflated layout and routes clicks on the
 * create button to createEvent. The constructor fills all five view fields from source; unbind
 * nulls them and detaches the click listener, and it can run once only.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.MySwipeRefreshLayout;
import co.evterix.crew.R;

public class CrewEventListActivity_ViewBinding implements Unbinder {
  public CrewEventListActivity target;

  /**
   * Held so unbind can remove the click listener from this exact view after the target field has
   * been cleared.
   */
  public View viewBtnCreateAppEvent;

  @UiThread
  public CrewEventListActivity_ViewBinding(final CrewEventListActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_crew_event_list_no_data_tip = Utils.findRequiredViewAsType(source, R.id.tv_crew_event_list_no_data_tip, "field 'tv_crew_event_list_no_data_tip'", TextView.class);
    // One lookup serves both the field and the click handler, so this id must be in the layout for
    // either to work.
    view = Utils.findRequiredView(source, R.id.btn_create_app_event, "field 'btn_create_app_event' and method 'createEvent'");
    target.btn_create_app_event = Utils.castView(view, R.id.btn_create_app_event, "field 'btn_create_app_event'", TextView.class);
    viewBtnCreateAppEvent = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap opens the create
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewEventListActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.view_empty = null;
    target.tv_crew_event_list_no_data_tip = null;
    target.btn_create_app_event = null;

    viewBtnCreateAppEvent.setOnClickListener(null);
    viewBtnCreateAppEvent = null;
  }
}
