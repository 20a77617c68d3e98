/*
 * Connects each view field of a UserListActivity.UserDetailVH to its view in the inflated row, and
 * later clears them. The constructor does all the lookups at once when ButterKnife.bind runs on
 * the holder. unbind undoes that and can run only once.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.user.R;

public class UserListActivity$UserDetailVH_ViewBinding implements Unbinder {
  public UserListActivity.UserDetailVH target;

  @UiThread
  public UserListActivity$UserDetailVH_ViewBinding(UserListActivity.UserDetailVH target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the field's type. A missing id
    // or a wrong type fails here, and the message names the quoted field.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.view_discover_runner_line, "field 'line'");
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListActivity.UserDetailVH target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_location = null;
    target.tv_distance = null;
    target.line = null;
    target.iv_arrow = null;
  }
}
