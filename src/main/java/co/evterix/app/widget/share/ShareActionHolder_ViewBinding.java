/*
 * Binds the share panel's buttons to a ShareActionHolder. The constructor looks up each known
 * button id in the source view and, where found, attaches a click listener that calls the matching
 * handler; unbind detaches them. Ids missing from the layout are skipped, so one holder serves
 * layouts with any subset of the buttons. Both the constructor and unbind belong on the UI thread,
 * and unbind may be called only once.
 */
package co.evterix.app.widget.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import co.evterix.app.base.R;

public class ShareActionHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  public ShareActionHolder target;

  /**
   * Each view field is kept only to remove its listener in unbind; it stays null when its id was
   * not found.
   */
  public View viewCancel;

  public View viewSinaWeibo;

  public View viewSave2Album;

  public View viewWechatMoment;

  public View viewQzone;

  public View viewWechatFriend;

  public View viewRallaRia;

  public View viewRefresh;

  @UiThread
  public ShareActionHolder_ViewBinding(final ShareActionHolder target, View source) {
    this.target = target;

    View view;
    // findViewById returns null for absent ids, which the following check turns into a skipped
    // button instead of a crash.
    view = source.findViewById(R.id.btn_share_save2album);
    if (view != null) {
      viewSave2Album = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a double tap starts a single share.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSave2Album(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_share_rallaria);
    if (view != null) {
      viewRallaRia = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The feed handler takes no view, so the clicked view is not forwarded.
          target.onFeedClick();
        }
      });
    }
    view = source.findViewById(R.id.btn_share_wechat_moment);
    if (view != null) {
      viewWechatMoment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onWechatMoment();
        }
      });
    }
    view = source.findViewById(R.id.btn_share_wechat_friend);
    if (view != null) {
      viewWechatFriend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onWechatFriendClkick();
        }
      });
    }
    view = source.findViewById(R.id.btn_share_sina_weibo);
    if (view != null) {
      viewSinaWeibo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSinaWeiboClick();
        }
      });
    }
    view = source.findViewById(R.id.btn_share_qzone);
    if (view != null) {
      viewQzone = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onQQClick();
        }
      });
    }
    view = source.findViewById(R.id.btn_share_refresh);
    if (view != null) {
      viewRefresh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRefresh(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_share_cancel);
    if (view != null) {
      viewCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCancel(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActionHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops its reference to the holder, so the views no longer call into
    // it or keep it reachable.
    if (viewSave2Album != null) {
      viewSave2Album.setOnClickListener(null);
      viewSave2Album = null;
    }
    if (viewRallaRia != null) {
      viewRallaRia.setOnClickListener(null);
      viewRallaRia = null;
    }
    if (viewWechatMoment != null) {
      viewWechatMoment.setOnClickListener(null);
      viewWechatMoment = null;
    }
    if (viewWechatFriend != null) {
      viewWechatFriend.setOnClickListener(null);
      viewWechatFriend = null;
    }
    if (viewSinaWeibo != null) {
      viewSinaWeibo.setOnClickListener(null);
      viewSinaWeibo = null;
    }
    if (viewQzone != null) {
      viewQzone.setOnClickListener(null);
      viewQzone = null;
    }
    if (viewRefresh != null) {
      viewRefresh.setOnClickListener(null);
      viewRefresh = null;
    }
    if (viewCancel != null) {
      viewCancel.setOnClickListener(null);
      viewCancel = null;
    }
  }
}
