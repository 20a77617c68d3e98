/*
 * Binds the four row views of WeiboRunnerActivity.OnlyWeiboVH, the row for Weibo friends who can
 * be invited, and releases them on unbind. The avatar and name ids are the same ones the member
 * row uses, so both holders look up R.id.iv_avatar and R.id.tv_citylist_name.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class WeiboRunnerActivity$OnlyWeiboVH_ViewBinding implements Unbinder {
  public WeiboRunnerActivity.OnlyWeiboVH target;

  @UiThread
  public WeiboRunnerActivity$OnlyWeiboVH_ViewBinding(WeiboRunnerActivity.OnlyWeiboVH target,
      View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_citylist_name, "field 'tv_name'", TextView.class);
    // getView sets the invite button's text, background and click listener each time it binds this
    // row.
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_item_runner_add, "field 'btn_add'", Button.class);
    target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiboRunnerActivity.OnlyWeiboVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.btn_add = null;
    target.line_bottom = null;
  }
}
