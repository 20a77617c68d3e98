/*
 * Looks up the six views of a SearchUserVH and checks each against its expected widget class, then
 * sets them to null on unbind. A missing view or a view of the wrong class fails during
 * construction with the field name in the message. The constructor is marked to run on the UI
 * thread, where the row view lives.
 */
package co.evterix.other.search.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.other.R;

public class SearchUserVH_ViewBinding implements Unbinder {
  public SearchUserVH target;

  @UiThread
  public SearchUserVH_ViewBinding(SearchUserVH target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", VipUserHeadViewV2.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", VipUserNickNameView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserVH target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws instead of quietly clearing
    // an already released holder a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNick = null;
    target.ivSex = null;
    target.tvLevel = null;
    target.tvLocation = null;
    target.tvMileage = null;
  }
}
