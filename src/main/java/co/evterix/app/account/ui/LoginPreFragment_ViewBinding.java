/*
 * Connects a LoginPreFragment to its layout. The constructor looks up each required view in source
 * and stores typed references in the fragment's fields. It also attaches debouncing click
 * listeners that forward to the fragment's handler methods. Every view that gets a listener is
 * also kept in one of this object's *View fields, so unbind can detach it later. unbind reverses
 * the work by clearing the fragment's fields and removing each stored listener. It works only once
 * per binding, because it nulls target first.
 */
package co.evterix.app.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class LoginPreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, which uses null as
   * its already-cleared marker.
   */
  public LoginPreFragment target;

  /**
   * This and the following *View fields hold the ten views that received click listeners, one per
   * handler binding, so unbind can call setOnClickListener(null) on each.
   */
  public View tvPhoneCodeView;

  public View btnNextView;

  public View btnCleanView;

  public View phoneCodeIconView;

  public View weixinLoginView;

  public View qqLoginView;

  public View weiboLoginView;

  public View userAgreementView;

  public View userPrivacyView;

  public View loginAccountView;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is missing from source, so the
   * layout must contain every id used here. The description string names the field or method in
   * that error.
   */
  @UiThread
  public LoginPreFragment_ViewBinding(final LoginPreFragment target, View source) {
    this.target = target;

    View view;
    // tvPhoneCode is both a field and a click source, so it is found once untyped, then cast for
    // the field, and the listener is set on the untyped reference.
    view = Utils.findRequiredView(source, R.id.tv_phone_code, "field 'tvPhoneCode' and method 'onViewClicked'");
    target.tvPhoneCode = Utils.castView(view, R.id.tv_phone_code, "field 'tvPhoneCode'", TextView.class);
    tvPhoneCodeView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a fast double
    // tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // edtPhone is bound only as a field, with no listener, so no *View reference is kept for it.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    // btn_next comes from the co.evterix.bet resource class, not co.evterix.app. The layout must
    // therefore use that module's id.
    view = Utils.findRequiredView(source, co.evterix.bet.R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, co.evterix.bet.R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean, "field 'btnClean' and method 'onCleanClick'");
    target.btnClean = Utils.castView(view, R.id.btn_clean, "field 'btnClean'", ImageView.class);
    btnCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCleanClick();
      }
    });
    // For field-only views, findRequiredViewAsType finds and casts in one step. A view of the
    // wrong class fails here at bind time rather than at first use.
    target.ivPriradexLogo = Utils.findRequiredViewAsType(source, R.id.iv_priradex_logo, "field 'ivPriradexLogo'", ImageView.class);
    target.chk_agreement = Utils.findRequiredViewAsType(source, R.id.chk_agreement, "field 'chk_agreement'", CheckBox.class);
    target.tv_weixin_login_tip = Utils.findRequiredViewAsType(source, R.id.tv_weixin_login_tip, "field 'tv_weixin_login_tip'", TextView.class);
    target.tv_weibo_login_tip = Utils.findRequiredViewAsType(source, R.id.tv_weibo_login_tip, "field 'tv_weibo_login_tip'", TextView.class);
    target.tv_qq_login_tip = Utils.findRequiredViewAsType(source, R.id.tv_qq_login_tip, "field 'tv_qq_login_tip'", TextView.class);
    target.layout_welcome_other_login = Utils.findRequiredViewAsType(source, R.id.layout_welcome_other_login, "field 'layout_welcome_other_login'", RelativeLayout.class);
    // The phone code icon gets no field. It shares tvPhoneCode's handler, so tapping either one
    // calls onViewClicked().
    view = Utils.findRequiredView(source, R.id.imageview_phone_code_icon, "method 'onViewClicked'");
    phoneCodeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weixin_login, "method 'onWechatLoginClick'");
    weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_login, "method 'onQQLoginClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weibo_login, "method 'onWieboLoginClick'");
    weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWieboLoginClick();
      }
    });
    // The agreement and privacy handlers receive the clicked view v, unlike the no-argument
    // handlers above.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onAgreementClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgreementClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_privacy, "method 'onPrivacyClicked'");
    userPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_account, "method 'onLoginAccount'");
    loginAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the views be collected after the fragment's
    // view is gone, even if the fragment itself lives on.
    target.tvPhoneCode = null;
    target.edtPhone = null;
    target.btnNext = null;
    target.btnClean = null;
    target.ivPriradexLogo = null;
    target.chk_agreement = null;
    target.tv_weixin_login_tip = null;
    target.tv_weibo_login_tip = null;
    target.tv_qq_login_tip = null;
    target.layout_welcome_other_login = null;

    // Each listener is an anonymous class that captures target. Removing it stops the views from
    // keeping the fragment reachable and stops late clicks from reaching it.
    tvPhoneCodeView.setOnClickListener(null);
    tvPhoneCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCleanView.setOnClickListener(null);
    btnCleanView = null;
    phoneCodeIconView.setOnClickListener(null);
    phoneCodeIconView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    userPrivacyView.setOnClickListener(null);
    userPrivacyView = null;
    loginAccountView.setOnClickListener(null);
    loginAccountView = null;
  }
}
