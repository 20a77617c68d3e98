/*
 * Binds one found user row: the avatar, name, location and distance views plus the divider line,
 * each looked up by id in the row view. Every lookup is required, and the divider is bound as a
 * plain View with no type check. unbind nulls all five fields and releases the holder, and calling
 * it again throws.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.user.R;

public class FindMultipleUsersActivity$FoundUserVH_ViewBinding implements Unbinder {
  public FindMultipleUsersActivity.FoundUserVH target;

  @UiThread
  public FindMultipleUsersActivity$FoundUserVH_ViewBinding(FindMultipleUsersActivity.FoundUserVH target,
      View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.view_discover_runner_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindMultipleUsersActivity.FoundUserVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_location = null;
    target.tv_distance = null;
    target.line = null;
  }
}
