/*
 * Connects RankUnitFragment's view fields to views found by id in a given root. The constructor
 * looks up the tab strip, the pager and three tab labels, each one required and type-checked, and
 * unbind clears them again.
 */
package co.evterix.user.activity.rank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.user.R;

public class RankActivity$RankUnitFragment_ViewBinding implements Unbinder {
  public RankActivity.RankUnitFragment target;

  @UiThread
  public RankActivity$RankUnitFragment_ViewBinding(RankActivity.RankUnitFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from source or the view
    // has a different type.
    target.mTabWidget = Utils.findRequiredViewAsType(source, R.id.tab_top_widget, "field 'mTabWidget'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_unit, "field 'mViewPager'", LoopViewPager.class);
    target.tab_item0 = Utils.findRequiredViewAsType(source, R.id.tab_item0, "field 'tab_item0'", TextView.class);
    target.tab_item1 = Utils.findRequiredViewAsType(source, R.id.tab_item1, "field 'tab_item1'", TextView.class);
    target.tab_item2 = Utils.findRequiredViewAsType(source, R.id.tab_item2, "field 'tab_item2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity.RankUnitFragment target = this.target;
    // A second unbind call throws because the first call drops the target reference, so bind once
    // per view and unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabWidget = null;
    target.mViewPager = null;
    target.tab_item0 = null;
    target.tab_item1 = null;
    target.tab_item2 = null;
  }
}
