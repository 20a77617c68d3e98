/*
 * Wires the layout of RunPermissionActivity to that activity. The constructor looks up each
 * required view under the given root, stores it in the activity's fields, and attaches debounced
 * click listeners that forward to the activity's handler methods. The views that carry listeners
 * are also kept in this object's own fields so unbind can detach them later. The constructor runs
 * on the UI thread once the layout exists. unbind can succeed only once; afterwards the activity's
 * bound fields are null and none of these views forwards clicks.
 */
package co.evterix.app.ui.permission;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and clicks. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  public RunPermissionActivity target;

  /**
   * Each of these nine fields holds a view that got a click listener. Within this class they are
   * read only by unbind, to remove that listener.
   */
  public View viewFloatingWindow;

  public View viewBattery;

  public View viewBackground;

  public View viewNotification;

  public View viewGps;

  public View viewLocationGps;

  public View viewBackgroundPermission;

  public View viewMiui;

  public View viewVivo;

  /**
   * The root must already contain every id below. A missing id makes ButterKnife's lookup throw an
   * IllegalStateException whose message uses the quoted description, so a layout change that drops
   * or renames one of these ids fails here when the screen opens.
   */
  @UiThread
  public RunPermissionActivity_ViewBinding(final RunPermissionActivity target, View source) {
    this.target = target;

    View view;
    target.ll_permission_floating_window = Utils.findRequiredViewAsType(source, R.id.ll_permission_floating_window, "field 'll_permission_floating_window'", LinearLayout.class);
    // A view that is both a field and a click target is fetched once as a plain View and then cast
    // for the field, so the same instance gets the listener and is remembered in
    // viewFloatingWindow. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_permission_floating_window, "field 'tv_permission_floating_window' and method 'onFloatingWindowClick'");
    target.tv_permission_floating_window = Utils.castView(view, R.id.tv_permission_floating_window, "field 'tv_permission_floating_window'", TextView.class);
    viewFloatingWindow = view;
    // DebouncingOnClickListener drops clicks on debounced views until it re-enables itself on a
    // later main-thread pass, so a fast double tap calls onFloatingWindowClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFloatingWindowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission_battery, "field 'tv_permission_battery' and method 'onBatteryClick'");
    target.tv_permission_battery = Utils.castView(view, R.id.tv_permission_battery, "field 'tv_permission_battery'", TextView.class);
    viewBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatteryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission_background, "field 'tv_permission_background' and method 'onBackgroundClick'");
    target.tv_permission_background = Utils.castView(view, R.id.tv_permission_background, "field 'tv_permission_background'", TextView.class);
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    // The containers and labels bound next are fields only, with no click handling, so unbind has
    // no listener to remove for them.
    target.ll_permission_battery = Utils.findRequiredViewAsType(source, R.id.ll_permission_battery, "field 'll_permission_battery'", LinearLayout.class);
    target.ll_permission_miui = Utils.findRequiredViewAsType(source, R.id.ll_permission_miui, "field 'll_permission_miui'", LinearLayout.class);
    target.ll_permission_vivo = Utils.findRequiredViewAsType(source, R.id.ll_permission_vivo, "field 'll_permission_vivo'", LinearLayout.class);
    target.ll_permission_course_step = Utils.findRequiredViewAsType(source, R.id.ll_permission_course_step, "field 'll_permission_course_step'", LinearLayout.class);
    target.ll_permission_course = Utils.findRequiredViewAsType(source, R.id.ll_permission_course, "field 'll_permission_course'", LinearLayout.class);
    target.tv_permission_hint = Utils.findRequiredViewAsType(source, R.id.tv_permission_hint, "field 'tv_permission_hint'", TextView.class);
    target.course_step_scroll_view = Utils.findRequiredViewAsType(source, R.id.course_step_scroll_view, "field 'course_step_scroll_view'", HorizontalScrollView.class);
    target.tvPermissionBatteryTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_battery_title, "field 'tvPermissionBatteryTitle'", TextView.class);
    target.tvPermissionBatteryDescrption = Utils.findRequiredViewAsType(source, R.id.tv_permission_battery_descrption, "field 'tvPermissionBatteryDescrption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_permission_notifaction, "field 'tvPermissionNotifaction' and method 'onNotificationClick'");
    target.tvPermissionNotifaction = Utils.castView(view, R.id.tv_permission_notifaction, "field 'tvPermissionNotifaction'", TextView.class);
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
    target.tvPermissionDescrption = Utils.findRequiredViewAsType(source, R.id.tv_permission_text, "field 'tvPermissionDescrption'", TextView.class);
    // This view is cast to LinearLayout, not TextView, so the activity field receiving it must
    // accept a LinearLayout.
    target.tvPermissionNotificationMain = Utils.findRequiredViewAsType(source, R.id.tv_permission_notifaction_main, "field 'tvPermissionNotificationMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gps, "field 'tv_gps' and method 'tvGPS'");
    target.tv_gps = Utils.castView(view, R.id.tv_gps, "field 'tv_gps'", TextView.class);
    viewGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGPS();
      }
    });
    target.tv_permission_gps_main = Utils.findRequiredViewAsType(source, R.id.tv_permission_gps_main, "field 'tv_permission_gps_main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_location_gps, "field 'tv_location_gps' and method 'tvLocationPermission'");
    target.tv_location_gps = Utils.castView(view, R.id.tv_location_gps, "field 'tv_location_gps'", TextView.class);
    viewLocationGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLocationPermission();
      }
    });
    target.tv_permission_location_gps_main = Utils.findRequiredViewAsType(source, R.id.tv_permission_location_gps_main, "field 'tv_permission_location_gps_main'", LinearLayout.class);
    target.tv_gps_text = Utils.findRequiredViewAsType(source, R.id.tv_gps_text, "field 'tv_gps_text'", TextView.class);
    target.tv_location_gps_text = Utils.findRequiredViewAsType(source, R.id.tv_location_gps_text, "field 'tv_location_gps_text'", TextView.class);
    // No cast is made here, so the activity field must accept a plain View. A tap anywhere on this
    // view calls backgroundGPS.
    view = Utils.findRequiredView(source, R.id.ll_background_permission, "field 'll_background_permission' and method 'backgroundGPS'");
    target.ll_background_permission = view;
    viewBackgroundPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backgroundGPS();
      }
    });
    // The two entries bound next are click targets only. The activity gets no field for them, and
    // viewMiui and viewVivo are the only references kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_permission_miui, "method 'onMiuiClick'");
    viewMiui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMiuiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission_vivo, "method 'onVivoClick'");
    viewVivo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVivoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunPermissionActivity target = this.target;
    // A second call fails fast here instead of dereferencing null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later call always reaches the check above, even if a step
    // below throws.
    this.target = null;

    // Nulling the activity's fields lets the views be collected once the layout is dropped.
    // Activity code that reads these fields after unbind gets null.
    target.ll_permission_floating_window = null;
    target.tv_permission_floating_window = null;
    target.tv_permission_battery = null;
    target.tv_permission_background = null;
    target.ll_permission_battery = null;
    target.ll_permission_miui = null;
    target.ll_permission_vivo = null;
    target.ll_permission_course_step = null;
    target.ll_permission_course = null;
    target.tv_permission_hint = null;
    target.course_step_scroll_view = null;
    target.tvPermissionBatteryTitle = null;
    target.tvPermissionBatteryDescrption = null;
    target.tvPermissionNotifaction = null;
    target.tvPermissionDescrption = null;
    target.tvPermissionNotificationMain = null;
    target.tv_gps = null;
    target.tv_permission_gps_main = null;
    target.tv_location_gps = null;
    target.tv_permission_location_gps_main = null;
    target.tv_gps_text = null;
    target.tv_location_gps_text = null;
    target.ll_background_permission = null;

    // Listeners are removed because each anonymous listener captures the activity through target.
    // These fields are never null here, because the constructor either assigns every one or
    // throws.
    viewFloatingWindow.setOnClickListener(null);
    viewFloatingWindow = null;
    viewBattery.setOnClickListener(null);
    viewBattery = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewGps.setOnClickListener(null);
    viewGps = null;
    viewLocationGps.setOnClickListener(null);
    viewLocationGps = null;
    viewBackgroundPermission.setOnClickListener(null);
    viewBackgroundPermission = null;
    viewMiui.setOnClickListener(null);
    viewMiui = null;
    viewVivo.setOnClickListener(null);
    viewVivo = null;
  }
}
