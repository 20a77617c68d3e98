/*
 * Decides when to show permission and background-running dialogs, and reports whether battery
 * optimization, overlay drawing and the running lock screen are allowed. The dialogs are
 * rate-limited by counters in KeyValueStore. The running-settings dialog is further limited by a
 * static flag that lasts for the process. Each positive button sends the user to a system settings
 * screen or to the activity started through GActivityCenter.RunPermissionActivity().
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import co.evterix.app.base.R;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;

/**
 * 权限
 */
public class PermissionUtils {
    // 本次进程内是否已弹出过运行设置弹窗
    public static boolean runSettingsDialogShown;

    /**
     * Shows at most one prompt per call. On Lollipop and later, power-save mode takes priority and
     * returns early; otherwise the overlay prompt is considered.
     */
    public static void showPermissionTips(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (null != powerManager && powerManager.isPowerSaveMode()) {
                new MyMaterialDialog.SafeBuilder(context)
                        .title(R.string.authorization_settings)
                        .content(R.string.settings_tips)
                        .positiveText(R.string.goto_settings)
                        .onPositive((dialog, action) -> {
                            try {
                                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);

                                // resolveActivity returns null when no activity on the device
                                // handles the intent. In that case a toast is shown instead of
                                // calling startActivity.
                                if (null == context.getPackageManager().resolveActivity(intent, 0)) {
                                    // 说明系统中不存在这个activity
                                    Toast.makeText(context, "快捷跳转失败，请自行设置", Toast.LENGTH_LONG).show();

                                } else {
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Any other failure while starting is passed to
                                // RxJavaPluginUtils.handleException rather than thrown from the
                                // click handler.
                                RxJavaPluginUtils.handleException(e);
                            }
                        })
                        .cancelable(false)
                        .negativeText(R.string.cancel)
                        .show();

                return;
            }
        }


        // Settings.canDrawOverlays below needs API 23, so older versions stop here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // 打开悬浮窗权限
        if (DeviceUtils.skipOverlayPermissionRequest()) {
            return;
        }
        if (Settings.canDrawOverlays(context)) {
            return;
        }
        // The stored count is raised before the dialog is shown, whatever the user then picks.
        // Counts 0 and 1 show the prompt, and a count of 2 stops it.
        int tryTime = KeyValueStore.getInstance().getInt("RequestFloatingWindowAlertWindowTime", 0);
        if (tryTime >= 2) {
            return;
        }
        KeyValueStore.getInstance().putInt("RequestFloatingWindowAlertWindowTime", ++tryTime);
        new MyMaterialDialog.SafeBuilder(context)
                .title(R.string.settings_floating_window)
                .content(R.string.settings_floating_window_tips)
                .onPositive((dialog, action) -> GActivityCenter.RunPermissionActivity()
                        .showPermission(1).start(context))
                .positiveText(R.string.settings_floating_window_go_setting)
                .cancelable(false)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Returns true only when the dialog is actually shown. The checks run in order: not yet shown
     * in this process, battery optimization still applied to the app, and fewer than five earlier
     * shows recorded.
     */
    public static boolean showRunSettingsDialog(Context context) {
        if (runSettingsDialogShown) {
            return false;
        }

        if (isBatteryOptimizationIgnored(context)) {
            return false;
        }

        int remain = KeyValueStore.getInstance().getInt("requestRunSettingsDialog", 0);
        if (remain >= 5) {
            return false;
        }

        // The flag is set before showing, so any later call in this process returns false even if
        // the user cancels.
        runSettingsDialogShown = true;

        // Example: a stored 4 passes and is saved as 5, after which the check above returns false.
        KeyValueStore.getInstance().putInt("requestRunSettingsDialog", remain + 1);
        new MyMaterialDialog.SafeBuilder(context)
                .title(R.string.authorization_settings)
                .content(R.string.running_setiting_tips)
                .onPositive((dialog, action) -> GActivityCenter.RunPermissionActivity()
                        .start(context))
                .positiveText(R.string.ok)
                .cancelable(false)
                .negativeText(R.string.cancel)
                .show();
        return true;
    }

    public static void showMainProcessKillTips(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Record", Context.MODE_PRIVATE);
        String value = pref.getString("MainProcessStartKill", "");
        // An empty or absent value means there is nothing to report. The value is cleared before
        // the dialog is built, so one stored value leads to one dialog; apply writes the change
        // asynchronously.
        if (!TextUtils.isEmpty(value)) {
            pref.edit().putString("MainProcessStartKill", "").apply();

            new MaterialDialog.Builder(context)
                    .title(R.string.tips)
                    .content(R.string.check_the_running_permissions)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.settings_floating_window_go_setting)
                    .onPositive((dialog, action) -> {
                        GActivityCenter.RunPermissionActivity()
                                .showPermission(2)
                                .start(context);
                        // The event is tracked only on the positive button, after the permission
                        // screen is started.
                        new AnalyticsManager.Builder<>().buildTrack("权限设置");
                    })
                    .cancelable(false)
                    .show();
        }
    }

    public static boolean isBatteryOptimizationIgnored(Context context) {
        // Below Android M the setting does not exist, so the app counts as exempt and true is
        // returned. On M and later, a missing PowerManager gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                return pm.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        } else {
            return true;
        }
        return false;
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        return isBatteryOptimizationIgnored(context);
    }

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Before Android M, overlays need no runtime grant, so true is returned.
        return true;
    }

    /**
     * True means the running lock screen should stay off. That happens when the phone-state
     * permission is missing and judgePhonePermission asks for it, or when the device model or
     * brand is on the comma-separated list from NotifyParams.
     */
    public static boolean isLockScreenDisabled(boolean judgePhonePermission) {
        if (judgePhonePermission
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Logger.log("没有读取通话权限，不开启跑步锁屏");
            return true;
        }
        String closeLockList = NotifyParams.getInstance().getFinalParams2().closeLockWhiteList2;
        if (closeLockList != null && closeLockList.length() > 0) {
            // Entries are lowercased but not trimmed. So "modela,brandb" matches a BRAND of
            // "BrandB", while "modela, brandb" does not.
            String[] items = closeLockList.toLowerCase().split(",");
            for (String item : items) {
                if (item.equals(Build.MODEL.toLowerCase())) {
                    Logger.log("黑名单，不开启跑步锁屏");
                    return true;
                } else if (item.equals(Build.BRAND.toLowerCase())) {
                    Logger.log("黑名单，不开启跑步锁屏");
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }
}
