/*
 * Binds the five views of WeiboRunnerActivity.WeiboVH, the row for friends who are already
 * members, and nulls them on unbind. The constructor runs once per inflated row, when WeiboVH's
 * own constructor calls ButterKnife.bind.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class WeiboRunnerActivity$WeiboVH_ViewBinding implements Unbinder {
  public WeiboRunnerActivity.WeiboVH target;

  @UiThread
  public WeiboRunnerActivity$WeiboVH_ViewBinding(WeiboRunnerActivity.WeiboVH target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_citylist_name, "field 'tv_name'", TextView.class);
    // tv_info and tv_meter receive the last-login line and the green-highlighted total distance.
    // getView makes both visible every time it binds the row.
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_citylist_info, "field 'tv_info'", TextView.class);
    target.tv_meter = Utils.findRequiredViewAsType(source, R.id.tv_citylist_meter, "field 'tv_meter'", TextView.class);
    // getView hides line_bottom on the last member row, just above the invite header.
    target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiboRunnerActivity.WeiboVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_info = null;
    target.tv_meter = null;
    target.line_bottom = null;
  }
}
