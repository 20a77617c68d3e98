/*
 * Binds the timeline activity's list, empty-state image and timeline container from the source
 * view into the activity's fields, and unbind nulls them again. No listeners are attached, so
 * unbinding only drops references. A second unbind throws IllegalStateException because target is
 * cleared on the first call.
 */
package co.evterix.badge.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.badge.R;

public class BadgeTimeLineActivity_ViewBinding implements Unbinder {
  private BadgeTimeLineActivity target;

  @UiThread
  public BadgeTimeLineActivity_ViewBinding(BadgeTimeLineActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is of another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ExpandableListView.class);
    target.mIvBadgeWallEmpty = Utils.findRequiredViewAsType(source, R.id.iv_badge_wall_empty, "field 'mIvBadgeWallEmpty'", ImageView.class);
    target.mRlTimeLine = Utils.findRequiredViewAsType(source, R.id.rl_time_line, "field 'mRlTimeLine'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeTimeLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mIvBadgeWallEmpty = null;
    target.mRlTimeLine = null;
  }
}
