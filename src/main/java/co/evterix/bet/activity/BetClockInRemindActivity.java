/*
 * Screen for setting up check-in reminders through system notifications and an external messaging
 * app's official account. onResume refreshes both buttons: the settings button reflects whether
 * notifications are enabled, and the follow button asks the user to bind until the profile carries
 * an open id for that app. Tapping follow warns if the app is missing, starts binding if the
 * account is unlinked, or copies the account name to the clipboard and offers to launch the app.
 * Binding observes a follow result from the user provider and, on success, shows a dialog whose
 * positive button goes to ClockInRemindClickListener.
 */
package co.evterix.bet.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.bet.R;
import co.evterix.bet.R2;

import com.torvador.RouterActivity;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.PackageInfoUtils;
import app.util.ActivityUtils;
import app.util.SystemUtils;
import app.util.PermissionSettingUtils;
import app.util.ResourceUtils;
import app.bet.ui.ClockInRemindClickListener;

@RouterActivity("BetClockInRemind")
public class BetClockInRemindActivity extends AppCompactBaseActivity {
    @BindView(R2.id.btn_setting)
    public TextView btnSetting;
    @BindView(R2.id.btn_follow)
    public TextView btn_follow;

    /**
     * Set in onCreate; onResume and the click handlers read the user's profile through it.
     */
    public UserProvider2 userManager;

    /**
     * Static entry that lets code holding this activity trigger the copy-and-open flow.
     */
    public static void followOfficialAccount(BetClockInRemindActivity activity) {
        activity.copyAccountAndOpenWeixin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_clock_in_remind);
        setTitle(R.string.bet_punch_card_remind);
        ButterKnife.bind(this);
        userManager = ProviderManager.userProvider();
    }

    @OnClick(R2.id.btn_follow)
    public void onFollowClicked(View view) {
        new AnalyticsManager.Builder<>()
                .buildTrack("打卡提醒-去关注");
        // A null package info means the messaging app is not installed; this is checked first, so
        // this handler never starts binding without the app.
        if(PackageInfoUtils.getPackageInfo(getContext(),"com.tencent.mm")==null){
            Toast.makeText(getContext(),"你没有安装微信客户端，无法绑定微信",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(userManager.getMyInfo().getWeixinopenid())){
            bindWeixinAccount();
        }else {
           copyAccountAndOpenWeixin();
        }
    }

    public final void bindWeixinAccount(){
        // Without a lifecycle owner for the context, nothing is observed and the tap has no
        // effect.
        LifecycleOwner owner = ActivityUtils.getLifecycleOwner(getContext());
        if (owner != null) {
            userManager.observeFollowResult(getContext()).observe(owner, result -> {
                // A null result counts as failure and shows the failure toast.
                if (result != null && result.isSuccess()) {
                    // On success the follow button switches to its follow label right away, before
                    // the dialog appears.
                    btn_follow.setText(ResourceUtils.getString(R.string.bet_follow_it));
                    new MyMaterialDialog.SafeBuilder(this)
                            .title(R.string.tips)
                            .content("你已绑定成功！关注“示例APP”微信公众号，可成功开启微信提醒")
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.bet_follow_it)
                            .cancelable(true)
                            .onPositive(new ClockInRemindClickListener(this))
                            .show();
                } else {
                    Toast.makeText(getContext(), "绑定失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public final void copyAccountAndOpenWeixin() {
        ClipboardManager clip =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The account name is copied before the dialog appears, so the user can paste it into the
        // app's search after the launch below.
        clip.setPrimaryClip(ClipData.newPlainText("Label", "exampleapp"));
        new MyMaterialDialog.SafeBuilder(this)
                .title(R.string.tips)
                .content("复制成功,跳转到微信APP粘贴搜索关注公众号吧")
                .positiveText("去关注")
                .negativeText(R.string.cancel)
                .onPositive((dialog1, action) -> {
                    // Installation is checked again when the button is pressed, because the app
                    // may have been removed while the dialog was open.
                    if (PackageInfoUtils.getPackageInfo(getContext(), "com.tencent.mm") == null) {
                        Toast.makeText(getContext(), "你没有安装微信客户端，无法绑定微信", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // An explicit launcher component with NEW_TASK opens the app's main
                            // screen in its own task. If that component cannot be started, the
                            // user gets a failure toast instead of a crash.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cn);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getContext(), "跳转失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the system notification settings updates the
        // button.
        if (SystemUtils.isNotificationEnabled(this)) {
            btnSetting.setBackgroundResource(R.drawable.shape_bet_gray_circle_corner);
            btnSetting.setText(ResourceUtils.getString(R.string.bet_push_setting_open));
        } else {
            btnSetting.setText(ResourceUtils.getString(R.string.bet_push_setting_it));
            btnSetting.setBackgroundResource(R.drawable.shape_bet_red_circle_corner);
        }
        // Same open-id test as in onFollowClicked, so the label matches the action a tap will
        // take.
        if (TextUtils.isEmpty(userManager.getMyInfo().getWeixinopenid())) {
            btn_follow.setText("去绑定");
        } else {
            btn_follow.setText(ResourceUtils.getString(R.string.bet_follow_it));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick(R2.id.btn_setting)
    public void onSettingClicked(View view){
        // Opens the notification settings only while notifications are off; when they are already
        // on, the tap does nothing.
        if(!SystemUtils.isNotificationEnabled(this)) {
            new AnalyticsManager.Builder<>()
                    .buildTrack("打卡提醒-去设置");
            PermissionSettingUtils.openNotificationSetting(this);
        }
    }

}
