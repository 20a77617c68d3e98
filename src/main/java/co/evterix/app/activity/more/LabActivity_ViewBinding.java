/*
 * Connects LabActivity to its inflated layout. The constructor looks up each required view by id,
 * stores it in the activity's public fields, and attaches debouncing click listeners that call
 * onDevClick, onWXApp1Click, onPinterest, onTopicTab and onDeveloper. The clickable views are also
 * kept in this object's own fields so unbind can later detach their listeners. unbind nulls the
 * activity fields and the stored views and may be called only once.
 */
package co.evterix.app.activity.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.zcw.togglebutton.ToggleButton;

public class LabActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here is how a second unbind is
   * detected.
   */
  public LabActivity target;

  /**
   * This view and the five kept below it are stored only so unbind can remove their listeners.
   */
  public View viewDevTools;

  public View viewDevCloseSuperMode;

  public View btnWxApp1;

  public View layoutPinterest;

  public View layoutTopicTab;

  public View appDeveloperSetting;

  @UiThread
  public LabActivity_ViewBinding(LabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the quoted field or
    // method in the message, so a layout lacking any of these ids fails at bind time.
    target.tv_change_server = Utils.findRequiredViewAsType(source, R.id.tv_change_server, "field 'tv_change_server'", TextView.class);
    target.mLayoutDebugModel = Utils.findRequiredView(source, R.id.layout_debug_model, "field 'mLayoutDebugModel'");
    target.mToggleButtonAutoRun = Utils.findRequiredViewAsType(source, R.id.toggle_button_auto_run, "field 'mToggleButtonAutoRun'", ToggleButton.class);
    target.mToggleButtonCloseAntiCheating = Utils.findRequiredViewAsType(source, R.id.toggle_button_btn_anti_cheating, "field 'mToggleButtonCloseAntiCheating'", ToggleButton.class);
    target.mToggleButtonViewPrivate = Utils.findRequiredViewAsType(source, R.id.toggle_button_view_private, "field 'mToggleButtonViewPrivate'", ToggleButton.class);
    target.toggle_button_open_https = Utils.findRequiredViewAsType(source, R.id.toggle_button_open_https, "field 'toggle_button_open_https'", ToggleButton.class);
    target.toggle_button_mapbox = Utils.findRequiredViewAsType(source, R.id.toggle_button_mapbox, "field 'toggle_button_mapbox'", ToggleButton.class);
    target.toggle_button_optimize = Utils.findRequiredViewAsType(source, R.id.toggle_button_optimize, "field 'toggle_button_optimize'", ToggleButton.class);
    target.toggle_button_replay = Utils.findRequiredViewAsType(source, R.id.toggle_button_replay, "field 'toggle_button_replay'", ToggleButton.class);
    target.running_keep_alive_music_switch = Utils.findRequiredViewAsType(source, R.id.running_keep_alive_music_switch, "field 'running_keep_alive_music_switch'", ToggleButton.class);
    target.tv_pinterest = Utils.findRequiredViewAsType(source, R.id.tv_pinterest, "field 'tv_pinterest'", TextView.class);
    target.tv_topic_tab = Utils.findRequiredViewAsType(source, R.id.tv_topic_tab, "field 'tv_topic_tab'", TextView.class);
    target.app_version_text = Utils.findRequiredViewAsType(source, R.id.app_version_text, "field 'app_version_text'", TextView.class);
    target.mButtonBetaCheck = Utils.findRequiredView(source, R.id.btn_beta_check, "field 'mButtonBetaCheck'");
    // Both dev views route to the same onDevClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.view_dev_tools, "method 'onDevClick'");
    viewDevTools = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a rapid double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDevClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_dev_close_super_model, "method 'onDevClick'");
    viewDevCloseSuperMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDevClick(p0);
      }
    });
    // onWXApp1Click takes no View, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_wx_app_1, "method 'onWXApp1Click'");
    btnWxApp1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWXApp1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pinterest, "method 'onPinterest'");
    layoutPinterest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinterest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_topic_tab, "method 'onTopicTab'");
    layoutTopicTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_developer_setting, "method 'onDeveloper'");
    appDeveloperSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeveloper(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabActivity target = this.target;
    // A second call throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references set in the constructor; runningLockScreenSwitch and
    // the fields set in onCreate are left untouched.
    target.tv_change_server = null;
    target.mLayoutDebugModel = null;
    target.mToggleButtonAutoRun = null;
    target.mToggleButtonCloseAntiCheating = null;
    target.mToggleButtonViewPrivate = null;
    target.toggle_button_open_https = null;
    target.toggle_button_mapbox = null;
    target.toggle_button_optimize = null;
    target.toggle_button_replay = null;
    target.running_keep_alive_music_switch = null;
    target.tv_pinterest = null;
    target.tv_topic_tab = null;
    target.app_version_text = null;
    target.mButtonBetaCheck = null;

    // Removes each listener so the view no longer calls back into the activity, then drops the
    // stored reference.
    viewDevTools.setOnClickListener(null);
    viewDevTools = null;
    viewDevCloseSuperMode.setOnClickListener(null);
    viewDevCloseSuperMode = null;
    btnWxApp1.setOnClickListener(null);
    btnWxApp1 = null;
    layoutPinterest.setOnClickListener(null);
    layoutPinterest = null;
    layoutTopicTab.setOnClickListener(null);
    layoutTopicTab = null;
    appDeveloperSetting.setOnClickListener(null);
    appDeveloperSetting = null;
  }
}
