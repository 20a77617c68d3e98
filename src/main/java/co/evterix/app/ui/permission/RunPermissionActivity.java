/*
 * Shows a screen that walks the user through the permissions and system exemptions the app needs
 * to keep recording in the background: overlay drawing, exemption from battery optimization,
 * vendor auto-start and background pages, notifications, GPS and fine location. onCreate binds the
 * views and runs initView to set each row's visibility and its "granted" look. Then, depending on
 * the routed showPermission value, it opens the first missing setting right away. Settings opened
 * for a result return through onActivityResult, which re-reads that state and moves on from
 * overlay to battery. Notification, GPS and location rows are re-checked in every onResume. Vendor
 * branches choose a system component or package from the DeviceUtils checks and fall back to
 * general settings or a toast when a launch throws.
 */
package co.evterix.app.ui.permission;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.tbruyelle.rxpermissions.RxPermissions;

import app.rx.SafeSubscriber;
import app.permission.guide.PermissionGuide;
import app.permission.guide.PermissionGuideConfigs;
import app.util.AppContextHolder;
import app.util.DeviceUtils;
import app.util.ImageLoader;
import app.util.PermissionUtils;
import app.util.SystemUtils;
import app.util.NotificationChannels;

@RouterActivity("permission")
public class RunPermissionActivity extends AppCompactBaseActivity {

    /**
     * Chooses the first setting opened on entry: 1 opens overlay settings if missing; any other
     * value, including the int default 0, tries the battery exemption first, and 2 also opens the
     * background-run page when isHuawei or isXiaomi holds and the exemption is already granted.
     */
    @RouterField
    public int showPermission;

    // 悬浮窗权限
    @BindView(R.id.ll_permission_floating_window)
    public LinearLayout ll_permission_floating_window;

    @BindView(R.id.tv_permission_floating_window)
    public TextView tv_permission_floating_window;

    // 电池白名单权限
    @BindView(R.id.ll_permission_battery)
    public LinearLayout ll_permission_battery;

    @BindView(R.id.tv_permission_battery)
    public TextView tv_permission_battery;

    @BindView(R.id.tv_permission_battery_title)
    public TextView tvPermissionBatteryTitle;

    @BindView(R.id.tv_permission_battery_descrption)
    public TextView tvPermissionBatteryDescrption;

    /**
     * Shared by all four branches of refreshBatteryTips; every branch except isVivo rewrites its
     * title and description before showing it.
     */
    @BindView(R.id.ll_permission_vivo)
    public LinearLayout ll_permission_vivo;

    // 后台运行权限
    @BindView(R.id.ll_background_permission)
    public View ll_background_permission;

    @BindView(R.id.tv_permission_background)
    public TextView tv_permission_background;

    // MIUI后台无限制设置
    @BindView(R.id.ll_permission_miui)
    public LinearLayout ll_permission_miui;

    // 应用栏原因引导说明
    @BindView(R.id.ll_permission_course_step)
    public LinearLayout ll_permission_course_step;

    // 引导步骤
    @BindView(R.id.course_step_scroll_view)
    public HorizontalScrollView course_step_scroll_view;

    @BindView(R.id.ll_permission_course)
    public LinearLayout ll_permission_course;

    @BindView(R.id.tv_permission_hint)
    public TextView tv_permission_hint;

    //notification
    @BindView(R.id.tv_permission_text)
    public TextView tvPermissionDescrption;

    @BindView(R.id.tv_permission_notifaction)
    public TextView tvPermissionNotifaction;

    /**
     * Notification row container; onCreate shows it only on API 26+, and refreshNotificationState
     * hides it once notifications are enabled and the channel is at default importance.
     */
    @BindView(R.id.tv_permission_notifaction_main)
    public LinearLayout tvPermissionNotificationMain;

    // 关闭GPS 定位支持
    @BindView(R.id.tv_permission_gps_main)
    public LinearLayout tv_permission_gps_main;

    @BindView(R.id.tv_gps)
    public TextView tv_gps;

    @BindView(R.id.tv_gps_text)
    public TextView tv_gps_text;

    /**
     * Hidden by refreshLocationState below API 23 or once fine location is granted; otherwise it
     * keeps its layout visibility.
     */
    @BindView(R.id.tv_permission_location_gps_main)
    public LinearLayout tv_permission_location_gps_main;

    @BindView(R.id.tv_location_gps)
    public TextView tv_location_gps;

    @BindView(R.id.tv_location_gps_text)
    public TextView tv_location_gps_text;

    /**
     * Request codes matched in onActivityResult, which has branches only for the first two.
     */
    private static final int PERMISSION_FLOATING_WINDOW = 1001;
    private static final int POWER_OPTIMIZATIONS_REQUEST_CODE = 1002;
    /**
     * No branch in onActivityResult uses this code, so returning from the app details page only
     * triggers the onResume refreshes.
     */
    private static final int PERMISSION_BACKGROUND_WINDOW = 1003;

    /**
     * 启动该Activity
     * @param context
     */
    public static void start(Context context) {
        // Starts the screen with a plain intent and no extras, unlike routed navigation, which can
        // supply showPermission.
        context.startActivity(new Intent(context, RunPermissionActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TorvaDor.inject must run before showPermission is read below, otherwise the field stays 0
        // and the battery branch is taken.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which finds the bound views in it,
        // and binding must happen before initView, which writes to those fields.
        setContentView(R.layout.activity_run_permission);
        TorvaDor.inject(this);
        setTitle(R.string.authorization_settings);

        ButterKnife.bind(this);

        // Sets the static state of each row; notification, GPS and location are left to onResume,
        // which follows onCreate.
        initView();

        // Trace for showPermission 1 with no overlay permission: the overlay page opens, and on
        // return onActivityResult calls onBatteryClick, so overlay and battery are asked for in
        // turn. For other values a missing exemption goes to onBatteryClick, which chains into
        // onBackgroundClick itself.
        if (showPermission == 1) {
            if (!PermissionUtils.hasOverlayPermission(this)) {
                onFloatingWindowClick();
            }
        } else {
            if (!PermissionUtils.isBatteryOptimizationIgnored(this)) {
                onBatteryClick();
            } else if (showPermission == 2 && (DeviceUtils.isHuawei() || DeviceUtils.isXiaomi())) {
                onBackgroundClick();
            }
        }

        // The channel id created here is the one refreshNotificationState reads in onResume; since
        // onResume runs after onCreate, the channel exists by then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannel(this, "priradex_running2");
            tvPermissionDescrption.setVisibility(View.VISIBLE);
            tvPermissionNotificationMain.setVisibility(View.VISIBLE);
        } else {
            tvPermissionDescrption.setVisibility(View.GONE);
            tvPermissionNotificationMain.setVisibility(View.GONE);
        }

        ll_background_permission.setVisibility(View.VISIBLE);
    }

    /**
     * Runs each refresh once in a fixed order; none of them reads state written by another, so the
     * order matters only for initCourseSteps adding views last.
     */
    public final void initView() {
        refreshFloatingWindowState();
        refreshBatteryState();
        refreshMiuiState();
        refreshBatteryTips();
        initCourseSteps();
    }

    /**
     * 根据用户的权限设置刷新悬浮窗状态
     */
    public final void refreshFloatingWindowState() {
        // Hidden below API 23, where Settings.canDrawOverlays does not exist, and whenever
        // isXiaomi holds. Once the permission is granted the button becomes non-clickable and
        // loses its background, and nothing here restores it for this activity instance.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || DeviceUtils.isXiaomi()) {
            ll_permission_floating_window.setVisibility(View.GONE);

        } else {
            if (Settings.canDrawOverlays(this)) {
                tv_permission_floating_window.setClickable(false);
                tv_permission_floating_window.setBackground(null);
                tv_permission_floating_window.setText("已开启");
            }

            ll_permission_floating_window.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据用户的权限设置刷新后台状态
     */
    public final void refreshBatteryState() {
        // Below API 23 the row keeps its layout visibility. On API 23+ a granted exemption marks
        // the button as done, in the same way as the overlay row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ll_permission_battery.setVisibility(View.VISIBLE);

            if (SystemUtils.isIgnoringBatteryOptimizations()) {
                tv_permission_battery.setClickable(false);
                tv_permission_battery.setBackground(null);
                tv_permission_battery.setText("已开启");
            }
        }
    }

    /**
     * 根据用户的权限设置刷新GPS状态
     */
    public final void refreshGpsState() {
        // Only hides the rows; if GPS is off they keep whatever visibility they already have.
        if (SystemUtils.isGpsEnabled()) {
            tv_permission_gps_main.setVisibility(View.GONE);
            tv_gps_text.setVisibility(View.GONE);
        }
    }

    public final void refreshLocationState() {
        // Below API 23 location is granted at install time, so the row is hidden with no check; on
        // API 23+ it is hidden only when fine location is granted, checked with the application
        // context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tv_permission_location_gps_main.setVisibility(View.GONE);
            tv_location_gps_text.setVisibility(View.GONE);

        } else if (ContextCompat.checkSelfPermission(AppContextHolder.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            tv_permission_location_gps_main.setVisibility(View.GONE);
            tv_location_gps_text.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever shows the row; on other devices or below API 23 the layout visibility stands.
     */
    public final void refreshMiuiState() {
        if (DeviceUtils.isMiui()
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            ll_permission_miui.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据用户的权限设置刷新通知权限状态
     */
    public final void refreshNotificationState() {
        // Stays true below API 26. On API 26+ any channel importance other than IMPORTANCE_DEFAULT
        // counts as not ready, so enabled notifications on an IMPORTANCE_LOW channel keep the row
        // visible and relabel the button as a quick-settings action.
        boolean unDisturb = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel c = NotificationChannels.getChannel(this, "priradex_running2");
            if (c.getImportance() != NotificationManager.IMPORTANCE_DEFAULT) {
                unDisturb = false;
            }
        }
        // Both conditions must hold to hide the row; otherwise it stays and only the button text
        // changes.
        if (SystemUtils.isNotificationEnabled(this) && unDisturb) {
            tvPermissionNotificationMain.setVisibility(View.GONE);
            tvPermissionDescrption.setVisibility(View.GONE);
        } else {
            tvPermissionNotifaction.setText("快速设置");
        }
    }

    /**
     * 根据用户的手机类型设置用户教程
     */
    public final void refreshBatteryTips() {
        // The first matching vendor wins. isVivo shows the container with its layout texts, the
        // other three replace title and description first, and unmatched devices leave the
        // container at its layout visibility.
        if (DeviceUtils.isVivo()) {
            // Vivo
            ll_permission_vivo.setVisibility(View.VISIBLE);
        } else if (DeviceUtils.isOppo()) {
            // OPPO
            tvPermissionBatteryTitle.setText("关闭「应用速冻」");
            tvPermissionBatteryDescrption.setText("在跑步过程中需要启用 GPS 记录跑步轨迹，可能会因此耗电较高。在设置-「电池」-「应用速冻」，关闭健行宝的自动速冻，以便我们更准确地记录跑步轨迹。");
            ll_permission_vivo.setVisibility(View.VISIBLE);
        } else if (DeviceUtils.isHuawei()) {
            // 华为
            tvPermissionBatteryTitle.setText("关闭自动管理");
            tvPermissionBatteryDescrption.setText("在跑步过程中需要启用 GPS 记录跑步轨迹，需要关闭省电措施。在「电池」-「耗电排行」-「健行宝」-「应用耗电详情」-「应用启动管理」，关闭自动管理，打开允许后台活动，以便我们更准确地记录跑步轨迹。");
            ll_permission_vivo.setVisibility(View.VISIBLE);
        } else if (DeviceUtils.isMeizu()) {
            // 魅族
            tvPermissionBatteryTitle.setText("待机运行权限");
            tvPermissionBatteryDescrption.setText("在跑步过程中需要启用 GPS 记录跑步轨迹，需要开启后台允许。在「电池管理」-「耗电详情」-「健行宝」-「待机运行权限」-「允许后台允许」，以便我们更准确地记录跑步轨迹。");
            ll_permission_vivo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; state is read again from the system. onBatteryClick then
        // continues the chain and returns at once if the exemption is already granted.
        if (requestCode == PERMISSION_FLOATING_WINDOW) {
            refreshFloatingWindowState();
            onBatteryClick();
        }
        if (requestCode == POWER_OPTIMIZATIONS_REQUEST_CODE) {
            refreshBatteryState();
        }
    }

    /**
     * 悬浮窗权限设置
     */
    @OnClick(R.id.tv_permission_floating_window)
    public void onFloatingWindowClick() {
        // Does nothing below API 23. If no activity handles the intent, the exception is caught, a
        // toast is shown and an error is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PERMISSION_FLOATING_WINDOW);
            } catch (Exception e) {
                Toast.makeText(this, R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                RxJavaPluginUtils.reportError(new Exception("无法跳转悬浮窗设置"));
            }
        }
    }

    /**
     * 后台运行权限设置
     */
    @OnClick(R.id.tv_permission_battery)
    public void onBatteryClick() {
        // This early return also skips the onBackgroundClick chain, so a device that already has
        // the exemption gets no vendor page from this path.
        if (PermissionUtils.isBatteryOptimizationIgnored(this)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, POWER_OPTIMIZATIONS_REQUEST_CODE);
                new AnalyticsManager.Builder<>().buildTrack("权限设置-电池优化白名单");
            } catch (Exception e) {
                Toast.makeText(this, R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // Runs right after startActivityForResult returns, whether or not the launch
            // succeeded, so one tap can start both the battery dialog and a vendor page or dialog.
            onBackgroundClick();
        }
    }


    @OnClick(2131301285)
    public void onMiuiClick() {
        // Repeats the condition under which refreshMiuiState shows the row, so a tap elsewhere
        // does nothing.
        if (!DeviceUtils.isMiui() || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            // Package name and label are passed as extras to the explicit component, which reads
            // them to pick the app.
            intent.putExtra("package_name", getContext().getPackageName());
            intent.putExtra("package_label", "健行宝");
            startActivity(intent);
            new AnalyticsManager.Builder<>().buildTrack("权限设置-MIUI后台无限制");
        } catch (Exception e) {
            Toast.makeText(this, R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            RxJavaPluginUtils.reportError(new Exception("无法跳转设置"));
        }
    }

    /**
     * 打开系统应用详情页
     */
    public final void openAppDetailsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Any exception from startActivityForResult propagates; backgroundGPS catches it, while
        // other callers rely on their own handling.
        startActivityForResult(intent, PERMISSION_BACKGROUND_WINDOW);
    }

    /**
     * 跳转应用后台运行权限
     */
    @OnClick(2131301289)
    public void onVivoClick() {
        // Each vendor tries a specific component first and falls back: isVivo to that package's
        // launch intent, the others to general settings. Unmatched devices do nothing on tap.
        if (DeviceUtils.isVivo()) {
            // VIVO
            try {
                launchComponent("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
            } catch (Exception e) {
                try {
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"));
                } catch (Exception e2) {
                    Toast.makeText(this, R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
                    RxJavaPluginUtils.reportError(new Exception("无法跳转设置"));
                }
            }
        } else if (DeviceUtils.isOppo()) {
            // OPPO
            openSystemSettings();
        } else if (DeviceUtils.isHuawei()) {
            // 华为
            try {
                launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity");
            } catch (Exception e) {
                openSystemSettings();
            }

            // Shown after either the component launch or the fallback, so the user always sees it
            // on this branch. Its content and actions match showHuaweiAutoStartDialog, so a change
            // to one must be copied to the other.
            MyMaterialDialog.Builder builder =
                    new MyMaterialDialog.Builder(this)
                            .title("非常重要！")
                            .content("请关闭自动管理，必须改成「手动管理」，允许自启动和后台活动，否则无法正常记录！")
                            .onPositive((dialog, which) -> {
                                // Tries the startup list first and then the boot-start page; only
                                // the second failure is reported.
                                try {
                                    launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                                } catch (Exception e1) {
                                    try {
                                        launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                                    } catch (Exception e2) {
                                        RxJavaPluginUtils.reportError(e2);
                                    }
                                }
                            })
                            .positiveText(R.string.settings_floating_window_go_setting)
                            .negativeText(R.string.cancel);

            builder.show();
        } else if (DeviceUtils.isMeizu()) {
            // 魅族
            try {
                launchComponent("com.meizu.battery", "com.meizu.battery.BatteryMainActivity");
            } catch (Exception e) {
                openSystemSettings();
            }
        }
    }

    /**
     * 打开应用详情页以设置后台定位
     */
    @OnClick(2131298766)
    public void backgroundGPS() {
        // Catches a failed app-details launch and tells the user to set it by hand.
        try {
            openAppDetailsSettings();
        } catch (Exception e) {
            showToast("此手机暂时不支持直接跳转，请在设置中设置");
        }
    }

    /**
     * 跳转应用后台运行权限
     */
    @OnClick(R.id.tv_permission_background)
    public void onBackgroundClick() {
        try {
            // The first matching check wins. Helpers such as openIqooSecure have no catch of their
            // own, so a missing package or component lands in the outer catch and shows the
            // unsupported toast.
            if (DeviceUtils.isHuawei()) { // 华为

                showHuaweiAutoStartDialog();

            } else if (DeviceUtils.isXiaomi()) { //小米

                showMiuiAutoStartDialog();

            } else if (DeviceUtils.isOppo()) { // OPPO
                openColorOsSafe();
            } else if (DeviceUtils.isVivo()) { // VIVO
                openIqooSecure();
            } else if (DeviceUtils.isMeizu()) { // 魅族
                openMeizuSafe();
            } else if (DeviceUtils.isOnePlus()) { // 一加
                openAppDetailsSettings();
            } else if (DeviceUtils.isSamsung()) { // 三星
                openSamsungSmartManager();
            } else if (DeviceUtils.isLetv()) { // 乐视
                openLetvAutoBoot();
            } else if (DeviceUtils.isHtc()) { // HTC
                openAppDetailsSettings();
            } else if (DeviceUtils.isSmartisan()) { // 锤子
                openSmartisanSecurity();
            } else {
                Toast.makeText(this, R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            RxJavaPluginUtils.reportError(new Exception("无法跳转设置"));
        }

        // Tracked after the try block, so the event is recorded even for unsupported devices or
        // failed launches.
        new AnalyticsManager.Builder<>().buildTrack("权限设置-后台运行权限");
    }

    /**
     * 位置信息 权限设置
     */

    @OnClick(R.id.tv_location_gps)
    public void tvLocationPermission() {
        // Requests only when not already granted. A false result sends the user to the app details
        // page so the permission can be granted there.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {

            RxPermissions rxPermissions = new RxPermissions(getContext());

            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new SafeSubscriber<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    if (!aBoolean) {
                        // 没有获取到定位权限
                        openAppDetailsSettings();
                    }
                }
            });
        }
    }

    /**
     * 打开GPS设置面板
     */
    @OnClick(R.id.tv_gps)
    public void tvGPS() {
        try {
            // The toast is raised before the launch, so it stays visible over the system location
            // page.
            showToast(getString(R.string.please_open_gps), Toast.LENGTH_LONG);
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            showToast(R.string.open_gps_error_please_manual);
        }
    }

    /**
     * 打开系统的应用通知设置页
     */
    @OnClick(R.id.tv_permission_notifaction)
    public void onNotificationClick() {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is added unless the brand, lowercased, contains "xiaomi"; the
            // package goes in the extra key the app-notification settings action reads.
            if (!Build.BRAND.toLowerCase().contains("xiaomi")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
            getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(),
                    "抱歉！该系统版本不支持直接跳转到通知页面, 请直接到设置-通知-健行宝-允许通知设置",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used as the fallback inside other catch blocks. It catches its own failure, so a fallback
     * never throws back into its caller.
     */
    public final void openSystemSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
            RxJavaPluginUtils.reportError(new Exception("无法跳转设置"));
        }
    }

    /**
     * No catch here; a failure reaches the catch in onBackgroundClick.
     */
    public final void openIqooSecure() {
        startActivity(this.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"));
    }

    public final void openSmartisanSecurity() {
        // 锤子
        startActivity(this.getPackageManager().getLaunchIntentForPackage("com.smartisanos.security"));

    }

    /**
     * Tries one package and then the other; only an exception from the second launch propagates to
     * the caller.
     */
    public final void openSamsungSmartManager() {
        // 三星
        try {
            startActivity(this.getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm_cn"));
        } catch (Exception e) {
            startActivity(this.getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm"));
        }

    }

    public final void openMeizuSafe() {
        // 魅族
        startActivity(this.getPackageManager().getLaunchIntentForPackage("com.meizu.safe"));
    }

    /**
     * Tries four packages in order, each in the catch of the one before; only a failure of the
     * last propagates.
     */
    public final void openColorOsSafe() {
        // OPPO
        try {
            startActivity(this.getPackageManager().getLaunchIntentForPackage("com.coloros.phonemanager"));
        } catch (Exception e) {
            try {
                startActivity(this.getPackageManager().getLaunchIntentForPackage("com.oppo.safe"));
            } catch (Exception e1) {
                try {
                    startActivity(this.getPackageManager().getLaunchIntentForPackage("com.coloros.oppoguardelf"));
                } catch (Exception e2) {
                    startActivity(this.getPackageManager().getLaunchIntentForPackage("com.coloros.safecenter"));
                }
            }
        }
    }

    /**
     * An exception from launchComponent propagates to onBackgroundClick's catch.
     */
    public final void openLetvAutoBoot() {
        // 乐视
        launchComponent("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
    }

    /**
     * Navigation happens only on the positive button; if the component cannot be launched, the
     * error is reported and the user stays on this screen.
     */
    public final void showMiuiAutoStartDialog() {
        MyMaterialDialog.Builder builder =
                new MyMaterialDialog.Builder(this)
                        .title("非常重要！")
                        .content("请「勾选健行宝」，允许健行宝自启动，否则无法正常记录！")
                        .onPositive((dialog, which) -> {
                            try {
                                launchComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                            } catch (Exception e) {
                                RxJavaPluginUtils.reportError(e);
                            }
                        })
                        .positiveText(R.string.settings_floating_window_go_setting)
                        .negativeText(R.string.cancel);

        builder.show();
    }

    public final void showHuaweiAutoStartDialog() {
        MyMaterialDialog.Builder builder =
                new MyMaterialDialog.Builder(this)
                        .title("非常重要！")
                        .content("请关闭自动管理，必须改成「手动管理」，允许自启动和后台活动，否则无法正常记录！")
                        .onPositive((dialog, which) -> {
                            try {
                                launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                            } catch (Exception e) {
                                try {
                                    launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                                } catch (Exception e2) {
                                    RxJavaPluginUtils.reportError(e2);
                                }
                            }
                        })
                        .positiveText(R.string.settings_floating_window_go_setting)
                        .negativeText(R.string.cancel);

        builder.show();
    }

    public final void initCourseSteps() {
        PermissionGuide config = PermissionGuideConfigs.getConfig();

        // A null config or an empty step list hides the course section and shows the plain hint
        // instead.
        if (config == null || config.getItems().size() <= 0) {

            ll_permission_course.setVisibility(View.GONE);
            tv_permission_hint.setVisibility(View.VISIBLE);

        } else {
            // Adds one inflated view per step, in config order. Calling this again would append
            // duplicates; only initView calls it, from onCreate.
            for (PermissionGuide.PermissionStep item : config.getItems()) {
                final View v = View.inflate(getContext(), R.layout.view_permission_course, null);

                SimpleDraweeView simpleDraweeView = v.findViewById(R.id.drawee_view);
                ImageLoader.load(item.getImageUrl(), simpleDraweeView);

                TextView textView = v.findViewById(R.id.text_view);
                textView.setText(item.getDescription());

                ll_permission_course_step.addView(v);
            }
        }

        // Posted in both branches and run 1000 ms later on the main thread. The delay lets the
        // added step views be laid out before fullScroll measures them to reach the right end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                course_step_scroll_view.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 1000);


    }

    /**
     * 启动指定组件
     *
     * @param pkg 应用的包名
     * @param cmp 类的完整路径
     */
    public final void launchComponent(String pkg, String cmp) {
        // Builds an explicit intent. A missing component raises ActivityNotFoundException and an
        // unexported one raises SecurityException; both propagate so callers can try their
        // fallbacks.
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(pkg, cmp);
        intent.setComponent(cn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Re-checks the settings most often changed outside this screen each time it comes back to
        // the front. The GPS and location refreshes only hide rows, so a row hidden once stays
        // hidden.
        super.onResume();
        refreshNotificationState();
        refreshGpsState();
        refreshLocationState();
    }
}
