/*
 * Connects a PriraDexShareDialog to views found under a source view. It assigns the dialog's
 * content frame field and gives each of the seven buttons a DebouncingOnClickListener that calls
 * the matching dialog handler. unbind reverses this once: it clears the frame field, detaches
 * every listener and drops the stored views. A second call to unbind throws.
 */
package co.evterix.challenge.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class PriraDexShareDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, which treats null as the already-unbound
   * marker.
   */
  public PriraDexShareDialog target;

  /**
   * Each button view is kept here so that unbind can remove its listener later.
   */
  public View priradexFriendView;

  public View wechatMomentView;

  public View wechatView;

  public View weiboView;

  public View qqView;

  public View otherView;

  public View closeView;

  @UiThread
  public PriraDexShareDialog_ViewBinding(final PriraDexShareDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent, and the quoted text names the field or
    // method in that error.
    target.mFrameLayoutContentView = Utils.findRequiredViewAsType(source, R.id.framelayout_priradex_share_success_content_view, "field 'mFrameLayoutContentView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_filter_share_priradex_friend, "method 'onPriradexFriend'");
    priradexFriendView = view;
    // The listener captures the final constructor parameter, so clicks still reach that dialog
    // after this.target is cleared. That stops only once unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPriradexFriend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_share_wechat_pengyouquan, "method 'onWechatMoment'");
    wechatMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatMoment(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_share_wechat_f, "method 'onWechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_share_weibo, "method 'onSinaWeibo'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSinaWeibo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_share_qq, "method 'onQQ'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQ(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_share_other, "method 'onOther'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOther(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriraDexShareDialog target = this.target;
    // Unbinding twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayoutContentView = null;

    // Removing each listener is what actually stops clicks from reaching the dialog captured in
    // the anonymous listeners.
    priradexFriendView.setOnClickListener(null);
    priradexFriendView = null;
    wechatMomentView.setOnClickListener(null);
    wechatMomentView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
