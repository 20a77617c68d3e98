/*
 * Binds the six LevelUpgradeActivity view fields from a source view and releases them in unbind.
 * Each lookup fails at bind time, naming the field, if the id is absent or the view type differs.
 * unbind nulls target before the fields, so a second call throws instead of clearing twice.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class LevelUpgradeActivity_ViewBinding implements Unbinder {
  public LevelUpgradeActivity target;

  @UiThread
  public LevelUpgradeActivity_ViewBinding(LevelUpgradeActivity target, View source) {
    this.target = target;

    target.ivLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_level_img, "field 'ivLevelImg'", ImageView.class);
    target.tvLevelTitle = Utils.findRequiredViewAsType(source, R.id.tv_level_title, "field 'tvLevelTitle'", TextView.class);
    target.tvUpgradeDate = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_date, "field 'tvUpgradeDate'", TextView.class);
    target.llLevelMark = Utils.findRequiredViewAsType(source, R.id.ll_level_mark, "field 'llLevelMark'", LinearLayout.class);
    // btn_close and btn_share are looked up as ImageView and TextView to match their field types,
    // so changing either widget type in the layout needs the same change here and in the activity.
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLevelImg = null;
    target.tvLevelTitle = null;
    target.tvUpgradeDate = null;
    target.llLevelMark = null;
    target.btn_close = null;
    target.btn_share = null;
  }
}
