/*
 * Looks up the share view's children by id, stores them in its public fields, and clears them
 * again in unbind. Each lookup is required, so a missing id or a view of the wrong type throws
 * while this object is being constructed. unbind works once per binding.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class BasicShareView_ViewBinding implements Unbinder {
  public BasicShareView target;

  @UiThread
  public BasicShareView_ViewBinding(BasicShareView target, View source) {
    this.target = target;

    target.btn_share_save2album = Utils.findRequiredViewAsType(source, R.id.btn_share_save2album, "field 'btn_share_save2album'", LinearLayout.class);
    target.btn_share_rallaria = Utils.findRequiredViewAsType(source, R.id.btn_share_rallaria, "field 'btn_share_rallaria'", LinearLayout.class);
    // The six labels are collected in the order their ids are listed, with null entries dropped;
    // because each lookup is required, all six are present whenever this line completes.
    target.mTextViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_save_pic, "field 'mTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_priradex, "field 'mTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_wechat_moment, "field 'mTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'mTextViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicShareView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a second unbind call finds it null and
    // throws.
    this.target = null;

    target.btn_share_save2album = null;
    target.btn_share_rallaria = null;
    target.mTextViews = null;
  }
}
