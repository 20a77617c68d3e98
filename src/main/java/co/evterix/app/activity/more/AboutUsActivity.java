/*
 * Shows the about page, reached through the about_me route, and turns each row or icon tap into an
 * action: opening web pages or screens, checking for updates, rating, sharing, calling, or
 * following the app's social accounts. The option field is filled by route injection and read once
 * at the end of onCreate, so a route can open sharing or rating directly. Following on Weibo runs
 * through ShareSDK in three steps: a confirm dialog, a progress dialog, then a listener. The
 * listener's callbacks post their UI work through a Handler and dismiss the progress dialog.
 */
package co.evterix.app.activity.more;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.component.tinker.AppUpdateHandler;
import co.evterix.app.component.tinker.DynamicConfigHelper;
import co.evterix.app.db.MyInfo;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.ShareDialog;
import co.evterix.middleware.activity.more.EmailListActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.RunnerApplication;
import crew.api.base.ResponseHandler;
import app.util.AppConfig;
import app.util.AppContextHolder;
import app.util.DeviceUtils;
import app.common.core.util.GradeHelper;
import app.util.PackageInfoUtils;
import app.util.SystemUtils;
import app.util.ThirdPartyShareUtils;
import app.widget.dialog.picker.PickerCallbacks;

import java.util.HashMap;

import org.json.JSONObject;

@RouterActivity("about_me")
public class AboutUsActivity extends AppCompactBaseActivity implements View.OnClickListener {

    /**
     * Created on the first share and reused afterwards.
     */
    public ShareDialog shareDialog;
    /**
     * Counts taps on the app icon for the lifetime of this activity; it is never reset.
     */
    public int clickCount;

    public TextView versionText;
    public TextView updateText;

    /**
     * Set by TorvaDor.inject from the route's option parameter. It is null when the route gives
     * none, and then handleOption does nothing.
     */
    @RouterField("option")
    public String option;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus_r);
        setTitle(R.string.about_priradex);

        // Injection must run before handleOption at the end of onCreate, because handleOption
        // reads option.
        TorvaDor.inject(this);

        findViewById(R.id.tv_aboutus_grade).setOnClickListener(this);
        findViewById(R.id.tv_aboutus_share_to_friend_r).setOnClickListener(this);

        findViewById(R.id.layout_aboutus_version_r).setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.tv_aboutus_version);
        updateText = findViewById(R.id.tv_aboutus_update);

        findViewById(R.id.layout_intro_r).setOnClickListener(this);
        findViewById(R.id.layout_protocol_r).setOnClickListener(this);
        findViewById(R.id.layout_privacy_policy_r).setOnClickListener(this);
        findViewById(R.id.layout_quest_r).setOnClickListener(this);
        findViewById(R.id.layout_video).setOnClickListener(this);
        findViewById(R.id.layout_contact_us).setOnClickListener(this);

        findViewById(R.id.item_phone).setOnClickListener(this);
        findViewById(R.id.item_weibo).setOnClickListener(this);
        findViewById(R.id.item_wechat).setOnClickListener(this);
        findViewById(R.id.scrollView).setVerticalScrollBarEnabled(false);

        findViewById(R.id.img_app_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clickCount++;
                // Example: taps one to four show nothing; the fifth and every later tap show a
                // toast with the channel and the build time.
                if (clickCount >= 5) {
                    Toast.makeText(v.getContext(), AppConfig.getChannel() + " " + getBuildTime(), Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        versionText.setText(SystemUtils.getVersionName());

        // On supported devices, the label beside the version name is replaced with a fixed text.
        if (DeviceUtils.isSupported()) {
            updateText.setText("APP版本");
        }

        String alphaName = RunnerApplication.getInstance().getAlphaName();
        // The displayed app name is replaced unless the application reports the default
        // placeholder name.
        if (!alphaName.equals("示例应用")) {
            TextView app_name_txt = (TextView) findViewById(R.id.tv_app_name);
            app_name_txt.setText(alphaName);
        }

        handleOption();
    }

    /**
     * Only share_priradex and grade trigger an action. Any other value, including null, is
     * ignored, because equals is called on the literal.
     */
    private void handleOption() {
        if("share_priradex".equals(option)){
            shareApp();
        }else if("grade".equals(option)){
            openGradePage();
        }
    }


    /**
     * Reads the BUILD_TIME entry from the application's manifest meta-data and returns it as text.
     * Any failure, including a missing meta-data bundle, falls through to the empty string.
     */
    public static String getBuildTime() {
        String result = "";
        try {
            Bundle metaData = AppContextHolder.getAppContext().getPackageManager()
                    .getApplicationInfo(AppContextHolder.getAppContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object buildTime = metaData.get("BUILD_TIME");
            if (buildTime != null) {
                result = buildTime.toString();
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * 微博关注
     */

    public final void showWeiboFocusDialog() {
        // Only the positive button starts the follow request, so cancelling leaves the platform
        // untouched.
        new MyMaterialDialog.SafeBuilder(this).title(R.string.focus_rallaria).content(R.string.is_sure2focus).positiveText(R.string.ok).negativeText(R.string.cancel)
                .callback(new MyMaterialDialog.SafeButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The Handler is bound to the looper of the thread running this button
                        // callback. Every post below therefore runs its dialog and toast work on
                        // that thread, not on the thread the listener is called from.
                        final Handler handler = new Handler();
                        final Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);

                        // The progress dialog stays up until a success, an error branch, or the
                        // rebind result dismisses it.
                        final MaterialDialog focusingDialog = new MyMaterialDialog.SafeBuilder(getContext()).content(R.string.focusing).progress(true, 0).show();
                        // The listener is attached before followFriend is called, so the outcome
                        // of that call reaches it.
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(final Platform platform, int action, final Throwable t) {
                                if (platform instanceof SinaWeibo) {
                                    // An error whose message contains this code is reported as an
                                    // existing follow rather than a failure.
                                    if (t != null && t.getMessage().contains("10014")) {
                                        handler.post(new Runnable() {

                                            @Override
                                            public void run() {

                                                showToast(R.string.you_has_focus_rallaria);
                                                focusingDialog.dismiss();
                                            }
                                        });
                                    } else {
                                        handler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (platform instanceof SinaWeibo) {
                                                    // For these two codes, the stored authorization is
                                                    // dropped and the user is asked to authorize and
                                                    // bind again. The return skips the generic failure
                                                    // toast below.
                                                    if (t != null && (t.getMessage().contains("21327") || t.getMessage().contains("21332"))) {
                                                        showToast(R.string.weibo_timeout);

                                                        ThirdPartyShareUtils.removeAuthorization(getApplicationContext(), SinaWeibo.NAME);
                                                        ThirdPartyShareUtils.authorizeAndBind(AboutUsActivity.this, SinaWeibo.NAME, new ResponseHandler(AboutUsActivity.this) {
                                                            @Override
                                                            public void onSuccess(int statusCode, String content, JSONObject response) {
                                                                super.onSuccess(statusCode, content, response);
                                                                focusingDialog.dismiss();
                                                                showToast(getString(R.string.bind_success, getString(R.string.weibo_account)));

                                                                // After a successful rebind, the flow restarts from
                                                                // the confirm dialog instead of retrying the follow
                                                                // automatically.
                                                                showWeiboFocusDialog();
                                                            }

                                                            @Override
                                                            public void onError2(int errcode, String errmsg) {
                                                                super.onError2(errcode, errmsg);
                                                                focusingDialog.dismiss();
                                                            }
                                                        });
                                                        return;

                                                    }
                                                }
                                                focusingDialog.dismiss();
                                                showToast(R.string.focus_fail);
                                            }

                                        });
                                    }
                                } else {
                                    // Errors from any platform other than SinaWeibo are treated as
                                    // plain failures.
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            focusingDialog.dismiss();
                                            showToast(R.string.focus_fail);
                                        }
                                    });
                                }

                                // When the profile has no bound Weibo uid, the platform
                                // authorization is removed after the error so it is not kept
                                // without a binding. onComplete applies the same rule.
                                if (TextUtils.isEmpty(MyInfo.getInstance().getWeibo_uid())) {
                                    ThirdPartyShareUtils.removeAuthorization(getApplicationContext(), SinaWeibo.NAME);
                                }
                            }

                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        showToast(R.string.focus_success);
                                        focusingDialog.dismiss();
                                    }
                                });
                                if (TextUtils.isEmpty(MyInfo.getInstance().getWeibo_uid())) {
                                    ThirdPartyShareUtils.removeAuthorization(getApplicationContext(), SinaWeibo.NAME);
                                }
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {

                            }
                        });
                        // Starts the follow; its outcome arrives only through the listener above.
                        platform.followFriend("example_account");


                    }

                }).show();
    }


    /**
     * 去评分页面
     */

    public final void openGradePage() {
        GradeHelper.openGrade(this);
    }

    /**
     * Launches the external app's launcher activity by explicit component in a new task. If that
     * activity does not exist, the ActivityNotFoundException is caught and a failure toast is
     * shown.
     */
    public final void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "跳转失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the share item from the slogan, the recommendation text, the square app icon as
     * encoded by ShareDialog, and a fixed page address. The item goes to the dialog reused across
     * calls.
     */
    public final void shareApp() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }

        String des = getResources().getString(R.string.recommend2friend_tips);
        String url = ShareDialog.encodeDrawable(getContext(), R.drawable.priradex_icon_square);

        shareDialog.setItem(
                new PickerCallbacks.PickerItem(
                        getString(R.string.share_slogan),
                        des,
                        url,
                        "http://sportsapp.example/apt"));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_aboutus_grade:// 給個評分吧
                openGradePage();
                break;

            case R.id.tv_aboutus_share_to_friend_r:// 推薦給朋友
                shareApp();
                break;

            case R.id.layout_aboutus_version_r:// 检查更新
                // Refreshes the dynamic configuration first and checks for an update only in its
                // completion callback, so the check runs after the fetch.
                DynamicConfigHelper.getInstance(this).fetchConfig(new Runnable() {
                    @Override
                    public void run() {
                        AppUpdateHandler.checkAndShowUpdate(true, AboutUsActivity.this);
                    }
                });
                break;

            case R.id.layout_intro_r:// 功能介绍页面
                GActivityCenter.FunctionIntroActivityV2().start(this);
                break;

            case R.id.layout_quest_r:// 常见问题
                GActivityCenter.WebViewActivity().url("https://www.sportsapp.example/introduction/feedprotocol.html").start(this);
                break;
            case R.id.layout_video:// 视频播放协议
                GActivityCenter.WebViewActivity().url("https://www.sportsapp.example/introduction/videoprotocol.html").showMore(false).start(this);
                break;

            case R.id.layout_protocol_r:// 用戶協議
                GActivityCenter.WebViewActivity().url("https://sportsapp.example/protocol.html").showMore(false).start(this);
                break;

            case R.id.layout_privacy_policy_r:
                GActivityCenter.WebViewActivity().url("https://www.sportsapp.example/privacy.html").showMore(false).start(this);
                break;

            case R.id.layout_contact_us:
                startActivity(new Intent(AboutUsActivity.this, EmailListActivity.class));
                break;

            case R.id.item_phone:

                // The dialog leads only to the dialer with the service number filled in, because
                // ACTION_DIAL never places the call itself. Any launch failure goes to
                // RxJavaPluginUtils instead of propagating.
                new MyMaterialDialog.SafeBuilder(this).title(R.string.call_priradex_service).content(R.string.service_time).positiveText(R.string.sure2call)
                        .negativeText(R.string.cancel).callback(new MyMaterialDialog.SafeButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            startActivity(intent);
                        } catch (Exception e) {
                            RxJavaPluginUtils.handleException(e);
                        }
                    }
                }).show();
                break;
            case R.id.item_weibo:
                showWeiboFocusDialog();
                break;
            case R.id.item_wechat:

                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The account name is copied before the dialog appears, so it stays on the
                // clipboard whichever button is pressed.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", "example_wechat"));

                new MyMaterialDialog.SafeBuilder(this).title(R.string.tips).content("复制成功,跳转到微信APP粘贴搜索关注公众号吧")
                        .positiveText("去关注").negativeText(R.string.cancel).onPositive((dialog, which) -> {
                    // Null package info means the app is not installed, so the user gets a toast
                    // instead of a launch attempt.
                    if (PackageInfoUtils.getPackageInfo(getContext(), "com.tencent.mm") == null) {
                        Toast.makeText(getContext(), "你没有安装微信客户端，无法绑定微信", Toast.LENGTH_SHORT).show();
                    } else {
                        openWechat();
                    }
                }).show();
                break;
        }
        // Runs after the switch for every click, including ids with no matching case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
