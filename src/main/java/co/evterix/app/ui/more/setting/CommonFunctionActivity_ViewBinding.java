/*
 * Connects CommonFunctionActivity to its layout: the constructor looks up five views and assigns
 * them to the activity's fields, then sets a click listener on five other views. Each listener
 * forwards the click to onViewClicked, which chooses the action by view id. The clickable views
 * are kept in fields so unbind can remove their listeners and clear the activity's fields. Each
 * instance can be unbound once; a second unbind throws.
 */
package co.evterix.app.ui.more.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class CommonFunctionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null and uses that to detect a repeated
   * call.
   */
  public CommonFunctionActivity target;

  /**
   * These five view fields exist only so unbind can detach the listeners set in the constructor.
   */
  public View languageView;

  public View personalizationView;

  public View clearView;

  public View logView;

  public View resetWatchDataView;

  @UiThread
  public CommonFunctionActivity_ViewBinding(final CommonFunctionActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view; its value is copied to the matching
    // field before the next lookup.
    View view;
    target.tvSettingLanguage = Utils.findRequiredViewAsType(source, R.id.tv_setting_language, "field 'tvSettingLanguage'", TextView.class);
    target.tvSettingPriradexPersonalization = Utils.findRequiredViewAsType(source, R.id.tv_setting_priradex_personalization, "field 'tvSettingPriradexPersonalization'", TextView.class);
    target.tvSettingPriradexPersonalizationNewTips = Utils.findRequiredViewAsType(source, R.id.tv_setting_priradex_personalization_new_tips, "field 'tvSettingPriradexPersonalizationNewTips'", TextView.class);
    target.imgSettingClear = Utils.findRequiredViewAsType(source, R.id.img_setting_clear, "field 'imgSettingClear'", ImageView.class);
    target.tvSettingClearData = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_data, "field 'tvSettingClearData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_language_r, "method 'onViewClicked'");
    languageView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not open a screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onViewClicked, passing the clicked view so it can
        // switch on the view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_priradex_personalization_r, "method 'onViewClicked'");
    personalizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_log, "method 'onViewClicked'");
    logView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_watch_upload_data, "method 'onViewClicked'");
    resetWatchDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFunctionActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before clearing fields, so the binding no longer holds the activity
    // even if a later step fails.
    this.target = null;

    target.tvSettingLanguage = null;
    target.tvSettingPriradexPersonalization = null;
    target.tvSettingPriradexPersonalizationNewTips = null;
    target.imgSettingClear = null;
    target.tvSettingClearData = null;

    // Removing each listener drops the reference from the view to the activity through the
    // anonymous listener.
    languageView.setOnClickListener(null);
    languageView = null;
    personalizationView.setOnClickListener(null);
    personalizationView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    logView.setOnClickListener(null);
    logView = null;
    resetWatchDataView.setOnClickListener(null);
    resetWatchDataView = null;
  }
}
