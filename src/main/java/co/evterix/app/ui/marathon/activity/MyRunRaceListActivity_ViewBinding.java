/*
 * Connects MyRunRaceListActivity's annotated fields and click handlers to the views of its layout.
 * The constructor looks up each required view by id, casts it to the field's type and writes it
 * into the activity. It also wires the share icon to onShare and the race-list button to onClick.
 * unbind reverses all of this and may be called only once.
 */
package co.evterix.app.ui.marathon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.ui.marathon.view.MyRunRaceCoordinatorLayout;
import co.evterix.app.ui.marathon.view.MyRunRaceInfoView;
import co.evterix.app.ui.marathon.view.MyRunRaceMapView;
import co.evterix.app.ui.marathon.view.MyRunRaceShareBottomView;
import co.evterix.app.widget.SlideRecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class MyRunRaceListActivity_ViewBinding implements Unbinder {
  public MyRunRaceListActivity activity;

  public View shareView;

  /**
   * The race-list button has no field in the activity, so this reference is the only way unbind
   * can reach it to detach its listener.
   */
  public View goRaceListView;

  @UiThread
  public MyRunRaceListActivity_ViewBinding(final MyRunRaceListActivity target, View source) {
    this.activity = target;

    View view;
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", MyRunRaceCoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // The view is looked up untyped first because it backs both the iv_share field and the onShare
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onShare'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap does not normally start two screenshots.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare(v);
      }
    });
    target.race_info_view = Utils.findRequiredViewAsType(source, R.id.race_info_view, "field 'race_info_view'", MyRunRaceInfoView.class);
    target.fl_race_map = Utils.findRequiredView(source, R.id.fl_race_map, "field 'fl_race_map'");
    target.race_map_view = Utils.findRequiredViewAsType(source, R.id.race_map_view, "field 'race_map_view'", MyRunRaceMapView.class);
    // The list field is bound to the view with the swipe_layout id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRecyclerView'", SlideRecyclerView.class);
    target.race_share_bottom_view = Utils.findRequiredViewAsType(source, R.id.race_share_bottom_view, "field 'race_share_bottom_view'", MyRunRaceShareBottomView.class);
    target.ll_race_empty = Utils.findRequiredViewAsType(source, R.id.ll_race_empty, "field 'll_race_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_race_list, "method 'onClick'");
    goRaceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRunRaceListActivity target = this.activity;
    // A second unbind finds activity already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.coordinator_layout = null;
    target.toolbar = null;
    target.app_bar = null;
    target.iv_share = null;
    target.race_info_view = null;
    target.fl_race_map = null;
    target.race_map_view = null;
    target.mRecyclerView = null;
    target.race_share_bottom_view = null;
    target.ll_race_empty = null;

    // The listeners are detached so the views no longer reference the activity through the
    // anonymous classes.
    shareView.setOnClickListener(null);
    shareView = null;
    goRaceListView.setOnClickListener(null);
    goRaceListView = null;
  }
}
