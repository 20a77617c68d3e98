/*
 * Shows a tip screen asking the user to let the app start automatically, with one button that
 * tries to open the device's auto-start settings and one that sends feedback when the problem
 * remains. The route parameter injected into fromClick picks the tip text and the analytics event
 * name. quick() opens the settings and sets quickPressed, and finish() reports that flag as "YES"
 * or "NO". jumpToAutoStartSettings checks the device in a fixed order. On some devices it launches
 * a known settings activity. On others it shows a dialog that launches the settings only when
 * confirmed. Any launch failure ends in a toast saying the phone is not supported, plus an error
 * report.
 */
package co.evterix.app.record.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.preferences.MySharedPreferences;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.widget.MyMaterialDialog;

import app.util.DeviceUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.analytics.PageTracker;

import java.util.HashMap;
import java.util.Map;

@RouterActivity("invite_auto_run")
public class InviteAutoRun2Activity extends BaseActivity {
    /**
     * Filled by the generated binding during ButterKnife.bind; its layout text is replaced only
     * when fromClick is true.
     */
    @BindView(R.id.text_view_tip)
    public TextView text_view_tip;

    /**
     * TorvaDor.inject fills this from the "from" route parameter. When true, it changes both the
     * tip text and the analytics event name.
     */
    @RouterField("from")
    public boolean fromClick;

    /**
     * Never reset, so one press of the quick button makes finish() report "YES" for the rest of
     * this activity's life.
     */
    public boolean quickPressed = false;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_invite_auto_run);
        // The binding needs the views from setContentView, so bind must come after it.
        ButterKnife.bind(this);
        // The route fields must be injected before fromClick is read below.
        TorvaDor.inject(this);

        if (fromClick) {
            text_view_tip.setText("为保证您跑步记录的准确性，强烈建议添加乐动行到防杀死白名单。请到“安全中心”的自启动设置，勾选乐动行。");
        }
    }

    @OnClick(R.id.button_quick)
    public void quick() {
        // The flag is set after this call returns, whether a settings page opened, a dialog was
        // shown or only the unsupported toast appeared, because the method catches its own
        // exceptions.
        jumpToAutoStartSettings();
        quickPressed = true;
    }

    @OnClick(R.id.button_feedback)
    public void feedback() {
        // Confirming the dialog sends an error report as the feedback signal and thanks the user.
        // The negative button only closes the dialog.
        new MyMaterialDialog.Builder(this)
                .title("问题反馈")
                .content("如果你已经把乐动行添加到白名单，还是存在被杀死问题，建议反馈给工程师，以利于工程师继续追踪问题，非常感谢你的反馈。 ")
                .positiveText("还是存在问题")
                .negativeText(co.evterix.app.record.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        RxJavaPluginUtils.reportError(new Exception("设置后还是存在问题"));
                        Toast.makeText(InviteAutoRun2Activity.this, "非常感谢你的反馈", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    @Override
    public void finish() {
        // The event is tracked on every call to finish(). For example, with fromClick true and the
        // quick button pressed, it sends "app_background_run_initiative" with clickSetting=YES.
        super.finish();
        Map<String, String> map = new HashMap<>();
        map.put("clickSetting", quickPressed ? "YES" : "NO");
        PageTracker.trackEvent(this, fromClick ? "app_background_run_initiative" : "app_background_run", map);
    }

    // Opens the vendor's auto-start settings page, or a hint dialog where no direct page is known
    public final void jumpToAutoStartSettings() {
        try {

            // The counter goes up before any branch runs, so it counts every attempt, including
            // dialog-only ones and failed ones.
            MySharedPreferences.getInstance().setShowAutoRunTipsCount(MySharedPreferences.getInstance().getShowAutoRunTipsCount() + 1);

            Intent intent = null;
            // pkgName and activityName stay null unless one of the direct-launch branches below
            // sets them. A device that matches no check reaches the generic launch with nulls, and
            // that launch fails into the catch block.
            String pkgName = null;
            String activityName = null;

            if (DeviceUtils.isHuawei()) {
                pkgName = "com.huawei.systemmanager";
                activityName = "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity";
            } else if (DeviceUtils.isXiaomi()) {
                pkgName = "com.miui.securitycenter";
                activityName = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            } else if (DeviceUtils.isOppoV3()) {
                pkgName = "com.coloros.safecenter";
                activityName = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            } else if (DeviceUtils.isOppo()) {
                // The dialog cannot be cancelled, so the user must confirm it. The settings
                // activity is launched only from the positive button.
                new MyMaterialDialog.Builder(this)
                        .title(co.evterix.app.record.R.string.tips)
                        .content("OPPO设置非常特殊，请不要勾选“乐动行”，是不要勾选！！！")
                        .positiveText(R.string.linked_shoes_ok)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // This callback runs after jumpToAutoStartSettings has already
                                // returned, so the outer catch cannot see its failures. It needs
                                // its own handler.
                                try {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName("com.coloros.oppoguardelf", "com.coloros.oppoguardelf.MonitoredPkgActivity"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(InviteAutoRun2Activity.this, co.evterix.app.record.R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    RxJavaPluginUtils.reportError(e);
                                }
                            }
                        }).show();
                // Returning here is required. pkgName is still null, so falling through would go
                // into the generic launch and end in the failure path.
                return;
            } else if (DeviceUtils.isVivo()) {
                new MyMaterialDialog.Builder(this)
                        .title(co.evterix.app.record.R.string.tips)
                        .content("请点击“软件管理”->“自启动管理”，然后勾选“乐动行”")
                        .positiveText(R.string.linked_shoes_ok)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    // getLaunchIntentForPackage returns null when the package is
                                    // not installed. The start then fails and control goes to the
                                    // catch below.
                                    startActivity(getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"));
                                } catch (Exception e) {
                                    Toast.makeText(InviteAutoRun2Activity.this, co.evterix.app.record.R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    RxJavaPluginUtils.reportError(e);
                                }
                            }
                        }).show();
                return;
            } else if (DeviceUtils.isMeizu()) {
                new MyMaterialDialog.Builder(this)
                        .title(co.evterix.app.record.R.string.tips)
                        .content("请点击“权限管理”->“自启动管理”，然后勾选“乐动行”")
                        .positiveText(R.string.linked_shoes_ok)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    startActivity(getPackageManager().getLaunchIntentForPackage("com.meizu.safe"));
                                } catch (Exception e) {
                                    Toast.makeText(InviteAutoRun2Activity.this, co.evterix.app.record.R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    RxJavaPluginUtils.reportError(e);
                                }
                            }
                        }).show();
                return;
            }

            // startActivity throws ActivityNotFoundException if the named component does not
            // exist. Both that and a null name go to the catch.
            intent = new Intent();
            intent.setComponent(new ComponentName(pkgName, activityName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // Only the first device check gets a second try, using a different settings activity.
            // Every other device goes straight to the unsupported toast and an error report.
            if (DeviceUtils.isHuawei()) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, co.evterix.app.record.R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    RxJavaPluginUtils.reportError(new Exception("无法跳转设置"));
                }

            } else {
                Toast.makeText(this, co.evterix.app.record.R.string.your_phone_is_not_supported, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                RxJavaPluginUtils.reportError(new Exception("无法跳转设置"));
            }
        }
    }
}
