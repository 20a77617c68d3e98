/*
 * Connects SettingActivity to its layout: the constructor assigns the activity's four view fields
 * and puts a click listener on ten views. Each listener forwards the click to the activity's
 * onClick, which chooses the action by view id. The logout view is both a bound field and a click
 * target, so it is looked up once and stored in both places. unbind clears the activity's fields,
 * detaches every listener and drops the stored views; a second call throws.
 */
package co.evterix.app.ui.more.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value tells unbind that bindings were already cleared.
   */
  public SettingActivity target;

  /**
   * The ten view fields below are kept only so unbind can detach the listener set on each view.
   */
  public View logoutView;

  public View priradexSecretView;

  public View aboutUsView;

  public View labView;

  public View permissionView;

  public View chatSettingsView;

  public View messageView;

  public View accountBindView;

  public View functionPageView;

  public View weixinSportView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Dot fields are typed as plain View, so no type cast or check is needed for them.
    target.mViewBindDot = Utils.findRequiredView(source, R.id.view_setting_bind_dot, "field 'mViewBindDot'");
    target.v_setting_permission_dot = Utils.findRequiredView(source, R.id.v_setting_permission_dot, "field 'v_setting_permission_dot'");
    // The logout view is fetched once and used twice: castView checks that it is a TextView for
    // mTextViewLogOut, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_setting_logout_r, "field 'mTextViewLogOut' and method 'onClick'");
    target.mTextViewLogOut = Utils.castView(view, R.id.btn_setting_logout_r, "field 'mTextViewLogOut'", TextView.class);
    logoutView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so logout dialogs or screens are not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Assigned before onCreate reads it for the secret dot, because ButterKnife.bind runs first
    // there.
    target.mPriraDexSecretDot = Utils.findRequiredView(source, R.id.view_priradex_secret_dot, "field 'mPriraDexSecretDot'");
    view = Utils.findRequiredView(source, R.id.layout_more_priradex_secret_r, "method 'onClick'");
    priradexSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_more_about_us_r, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_lab, "method 'onClick'");
    labView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_permission, "method 'onClick'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_chat_settings, "method 'onClick'");
    chatSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_message, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_bind_r, "method 'onClick'");
    accountBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Opens CommonFunctionActivity through onClick, like every other listener here, all of which
    // forward to the same method.
    view = Utils.findRequiredView(source, R.id.btn_function_page, "method 'onClick'");
    functionPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound like the others even though onClick only tracks an event for this id.
    view = Utils.findRequiredView(source, R.id.layout_function_link_weixin_sport, "method 'onClick'");
    weixinSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, since the stored views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is cleared first, so later calls fail the check above.
    this.target = null;

    target.mViewBindDot = null;
    target.v_setting_permission_dot = null;
    target.mTextViewLogOut = null;
    target.mPriraDexSecretDot = null;

    // Removing each listener drops the reference from the view to the activity held by the
    // anonymous listener.
    logoutView.setOnClickListener(null);
    logoutView = null;
    priradexSecretView.setOnClickListener(null);
    priradexSecretView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    labView.setOnClickListener(null);
    labView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    chatSettingsView.setOnClickListener(null);
    chatSettingsView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    accountBindView.setOnClickListener(null);
    accountBindView = null;
    functionPageView.setOnClickListener(null);
    functionPageView = null;
    weixinSportView.setOnClickListener(null);
    weixinSportView = null;
  }
}
