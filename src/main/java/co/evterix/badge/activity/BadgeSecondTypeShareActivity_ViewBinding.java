/*
 * Wires one share screen's views to its activity. The constructor looks up three views into the
 * activity's fields. It gives six clickable layouts debounced click listeners, each calling one
 * activity method, and keeps each of those views in its own field. unbind reverses this once: it
 * nulls the activity's fields, detaches each listener and drops the kept views, and a second call
 * throws because target is already null.
 */
package co.evterix.badge.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.badge.R;

public class BadgeSecondTypeShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value here means the
   * bindings were already released.
   */
  private BadgeSecondTypeShareActivity target;

  private View viewSaveLocal;

  private View viewShareInApp;

  private View viewShareToWechat;

  private View viewShareToWechatMoment;

  private View viewShareToWeibo;

  private View viewShareToQQ;

  @UiThread
  public BadgeSecondTypeShareActivity_ViewBinding(final BadgeSecondTypeShareActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Each clickable view is kept in a field so unbind can remove its listener later; the quoted
    // text names the handler in any lookup error.
    view = Utils.findRequiredView(source, R.id.layout_save_local, "method 'onSaveLocal'");
    viewSaveLocal = view;
    // The debouncing listener keeps a rapid double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveLocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_priradex, "method 'onShareToPriradex'");
    // Holds the layout_priradex view, whose click calls onShareToPriradex.
    viewShareInApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareToPriradex();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onShareToWechat'");
    viewShareToWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareToWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat_moment, "method 'onShareToWechatMoment'");
    viewShareToWechatMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareToWechatMoment();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weibo, "method 'onShareToWeibo'");
    viewShareToWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareToWeibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qq, "method 'onShareToQQ'");
    viewShareToQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareToQQ();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeSecondTypeShareActivity target = this.target;
    // Guards against a second unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.layout_share = null;
    target.scrollView = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // back into the released activity.
    viewSaveLocal.setOnClickListener(null);
    viewSaveLocal = null;
    viewShareInApp.setOnClickListener(null);
    viewShareInApp = null;
    viewShareToWechat.setOnClickListener(null);
    viewShareToWechat = null;
    viewShareToWechatMoment.setOnClickListener(null);
    viewShareToWechatMoment = null;
    viewShareToWeibo.setOnClickListener(null);
    viewShareToWeibo = null;
    viewShareToQQ.setOnClickListener(null);
    viewShareToQQ = null;
  }
}
