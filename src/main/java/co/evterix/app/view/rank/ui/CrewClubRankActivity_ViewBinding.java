/*
 * Wires the activity's layout to its fields and click handling: it looks up nine views by id,
 * stores them on the activity, and routes clicks from the two period tabs and the runner and crew
 * tab layouts to onViewClicked through debouncing listeners. The four clicked views are kept in
 * fields so that unbind can remove their listeners. unbind clears the activity's fields and those
 * listeners, and may run only once.
 */
package co.evterix.app.view.rank.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class CrewClubRankActivity_ViewBinding implements Unbinder {
  public CrewClubRankActivity target;

  /**
   * These four fields are read only in unbind, to detach the listeners; the two tab layouts have
   * no field on the activity.
   */
  public View tabItem0View;

  public View tabItem1View;

  public View runnerRankLayoutView;

  public View crewRankLayoutView;

  @UiThread
  public CrewClubRankActivity_ViewBinding(final CrewClubRankActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView then checks the type;
    // the description names both in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tab_item0, "field 'tabItem0' and method 'onViewClicked'");
    target.tabItem0 = Utils.castView(view, R.id.tab_item0, "field 'tabItem0'", TextView.class);
    tabItem0View = view;
    // The debouncing listener passes a click on to doClick and drops taps that come too quickly
    // after it, so rapid taps do not start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_item1, "field 'tabItem1' and method 'onViewClicked'");
    target.tabItem1 = Utils.castView(view, R.id.tab_item1, "field 'tabItem1'", TextView.class);
    tabItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabTopWidget = Utils.findRequiredViewAsType(source, R.id.tab_top_widget, "field 'tabTopWidget'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, co.evterix.bet.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvRunnerRank = Utils.findRequiredViewAsType(source, R.id.tv_runner_rank, "field 'tvRunnerRank'", TextView.class);
    target.imgBottomLineRunner = Utils.findRequiredView(source, R.id.img_bottom_line_runner, "field 'imgBottomLineRunner'");
    target.vSpecLine = Utils.findRequiredView(source, R.id.v_spec_line, "field 'vSpecLine'");
    target.tvCrewRank = Utils.findRequiredViewAsType(source, R.id.tv_crew_rank, "field 'tvCrewRank'", TextView.class);
    target.imgBottomLineCrew = Utils.findRequiredView(source, R.id.img_bottom_line_crew, "field 'imgBottomLineCrew'");
    // These two layouts are looked up only for clicks; their ids select the runner and crew cases
    // in onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_runner_rank, "method 'onViewClicked'");
    runnerRankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_crew_rank, "method 'onViewClicked'");
    crewRankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewClubRankActivity target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabItem0 = null;
    target.tabItem1 = null;
    target.tabTopWidget = null;
    target.recyclerView = null;
    target.tvRunnerRank = null;
    target.imgBottomLineRunner = null;
    target.vSpecLine = null;
    target.tvCrewRank = null;
    target.imgBottomLineCrew = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    tabItem0View.setOnClickListener(null);
    tabItem0View = null;
    tabItem1View.setOnClickListener(null);
    tabItem1View = null;
    runnerRankLayoutView.setOnClickListener(null);
    runnerRankLayoutView = null;
    crewRankLayoutView.setOnClickListener(null);
    crewRankLayoutView = null;
  }
}
