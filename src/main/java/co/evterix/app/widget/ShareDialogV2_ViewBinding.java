/*
 * Connects a ShareDialogV2's layout to its fields and click handlers. The constructor looks up
 * each id in the source view, assigns the container views to the dialog's public fields, and
 * attaches a debounced click listener that calls the matching handler. Every clickable view is
 * also kept in a field of this class so that unbind can detach its listener. unbind clears the
 * dialog's fields and these references and may run only once; the picture subclass's binding
 * extends this class and calls it from its own unbind.
 */
package co.evterix.app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class ShareDialogV2_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  public ShareDialogV2 target;

  /**
   * Clickable views kept only so unbind can remove their listeners. Five of them (WeChat friend
   * and moments, Weibo, QQ, cancel) have no matching field on the dialog.
   */
  public View pictureButton;
  public View feedButton;
  public View wechatFriendButton;
  public View wechatMomentButton;
  public View weiboButton;
  public View qzoneButton;
  public View browserButton;
  public View otherButton;
  public View save2AlbumButton;
  public View copyButton;
  public View refreshButton;
  public View collectButton;
  public View cancelButton;
  public View reportButton;
  
  @UiThread
  public ShareDialogV2_ViewBinding(ShareDialogV2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_share_picture, "field 'btn_share_picture' and method 'onPictureClick'");
    // castView checks that the found view is a ViewGroup and throws otherwise. The same view is
    // then kept as pictureButton for unbind.
    target.btn_share_picture = Utils.castView(view, R.id.btn_share_picture, "field 'btn_share_picture'", ViewGroup.class);
    pictureButton = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPictureClick();
      }
    });


    view = Utils.findRequiredView(source, R.id.btn_share_rallaria, "field 'btn_share_rallaria' and method 'onFeedClick'");
    target.btn_share_rallaria = Utils.castView(view, R.id.btn_share_rallaria, "field 'btn_share_rallaria'", ViewGroup.class);
    feedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFeedClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_share_other, "field 'rl_share_other' and method 'onOtherClick'");
    target.rl_share_other = Utils.castView(view, R.id.btn_share_other, "field 'rl_share_other'", ViewGroup.class);
    otherButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOtherClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_share_save2album, "field 'rl_save2album' and method 'onSave2AlbumClick'");
    target.rl_save2album = Utils.castView(view, R.id.btn_share_save2album, "field 'rl_save2album'", ViewGroup.class);
    save2AlbumButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSave2AlbumClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_share_refresh, "field 'rl_share_refresh' and method 'onShareRefreshClick'");
    target.rl_share_refresh = Utils.castView(view, R.id.btn_share_refresh, "field 'rl_share_refresh'", ViewGroup.class);
    refreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareRefreshClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_share_copy, "field 'rl_share_copy' and method 'onCopyLinkClick'");
    target.rl_share_copy = Utils.castView(view, R.id.btn_share_copy, "field 'rl_share_copy'", ViewGroup.class);
    copyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The copy and browser handlers receive the clicked view; every other handler here takes
        // no argument.
        target.onCopyLinkClick(clickedView);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_share_browser, "field 'rl_share_browser' and method 'onBrowserClick'");
    target.rl_share_browser = Utils.castView(view, R.id.btn_share_browser, "field 'rl_share_browser'", ViewGroup.class);
    browserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBrowserClick(clickedView);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_share_collect, "field 'rl_share_collect' and method 'onCollectClick'");
    target.rl_share_collect = Utils.castView(view, R.id.btn_share_collect, "field 'rl_share_collect'", ViewGroup.class);
    collectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCollectClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_share_report, "field 'rl_share_report' and method 'onReportClick'");
    target.rl_share_report = Utils.castView(view, R.id.btn_share_report, "field 'rl_share_report'", ViewGroup.class);
    reportButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReportClick();
      }
    });

    // The picture icon and label have no click handler; they are typed lookups that the dialog
    // constructor relabels.
    target.iv_share_picture = Utils.findRequiredViewAsType(source, R.id.iv_share_picture, "field 'iv_share_picture'", ImageView.class);
    target.tv_share_picture_name = Utils.findRequiredViewAsType(source, R.id.tv_share_picture_name, "field 'tv_share_picture_name'", TextView.class);


    // These five views are only wired to handlers and get no field on the dialog.
    view = Utils.findRequiredView(source, R.id.btn_share_wechat_moment, "method 'onWechatMoment'");
    wechatMomentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWechatMoment();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_share_wechat_friend, "method 'onWechatFriendClkick'");
    wechatFriendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWechatFriendClkick();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_share_sina_weibo, "method 'onSinaWeiboClick'");
    weiboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSinaWeiboClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_qzone, "method 'onQQClick'");
    qzoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_cancel, "method 'onCancelClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.btn_share_picture = null;
    target.btn_share_rallaria = null;
    target.rl_share_other = null;
    target.rl_save2album = null;
    target.rl_share_refresh = null;
    target.rl_share_copy = null;
    target.rl_share_browser = null;
    target.rl_share_collect = null;
    target.rl_share_report = null;
    target.iv_share_picture = null;
    target.tv_share_picture_name = null;

    // Each anonymous listener holds the dialog, so removing it from the retained view drops that
    // reference.
    pictureButton.setOnClickListener(null);
    pictureButton = null;
    feedButton.setOnClickListener(null);
    feedButton = null;
    otherButton.setOnClickListener(null);
    otherButton = null;
    save2AlbumButton.setOnClickListener(null);
    save2AlbumButton = null;
    refreshButton.setOnClickListener(null);
    refreshButton = null;
    copyButton.setOnClickListener(null);
    copyButton = null;
    browserButton.setOnClickListener(null);
    browserButton = null;
    collectButton.setOnClickListener(null);
    collectButton = null;
    reportButton.setOnClickListener(null);
    reportButton = null;

    wechatMomentButton.setOnClickListener(null);
    wechatMomentButton = null;
    wechatFriendButton.setOnClickListener(null);
    wechatFriendButton = null;
    weiboButton.setOnClickListener(null);
    weiboButton = null;
    qzoneButton.setOnClickListener(null);
    qzoneButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
