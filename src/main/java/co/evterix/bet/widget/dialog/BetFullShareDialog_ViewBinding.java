/*
 * Binds a BetFullShareDialog to its content view. The constructor fills the dialog's six text view
 * fields and sets debouncing click listeners on the Weibo, WeChat, image and close views, each
 * calling its matching handler. Each clickable view is kept in a field so unbind can remove its
 * listener; unbind then clears the dialog's fields, and it may run only once after construction.
 */
package co.evterix.bet.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetFullShareDialog_ViewBinding implements Unbinder {
  public BetFullShareDialog target;

  /**
   * These four fields are the only references unbind has for detaching the listeners, so every
   * view bound to a handler needs one.
   */
  public View weiboView;

  public View wechatView;

  public View imageView;

  public View closeView;

  @UiThread
  public BetFullShareDialog_ViewBinding(final BetFullShareDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tv_share_title'", TextView.class);
    target.tv_share_tips = Utils.findRequiredViewAsType(source, R.id.tv_share_tips, "field 'tv_share_tips'", TextView.class);
    target.tv_share_action = Utils.findRequiredViewAsType(source, R.id.tv_share_action, "field 'tv_share_action'", TextView.class);
    target.tv_class_id = Utils.findRequiredViewAsType(source, R.id.tv_class_id, "field 'tv_class_id'", TextView.class);
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.tv_link_title = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tv_link_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_share_weibo, "method 'onShareWeibo'");
    weiboView = view;
    // Debouncing drops repeated taps in quick succession, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWeibo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_wechat, "method 'onShareWechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWechat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_image, "method 'onShareImage'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BetFullShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tv_share_title = null;
    target.tv_share_tips = null;
    target.tv_share_action = null;
    target.tv_class_id = null;
    target.tv_class_title = null;
    target.tv_link_title = null;

    // Removing each listener drops the anonymous listener's reference to the dialog before the
    // field is cleared.
    weiboView.setOnClickListener(null);
    weiboView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
