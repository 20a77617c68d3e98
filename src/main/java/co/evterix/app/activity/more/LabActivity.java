/*
 * Builds an experimental-settings screen whose switches and dialogs read and write the developer
 * mode object in AppConfig, the run settings in SettingInfo and the RunRecordManager info, saving
 * after each change. onCreate binds the layout through ButterKnife and wires the plain click
 * listeners. Only when super mode is already on does it show the debug section, load each toggle's
 * current value and install the listeners that write it back. Super mode is turned on by ten taps
 * on the main area and off by the close item, and both paths clear CacheManager, save and finish
 * the activity so the next opening draws the new mode. Pinterest and topic-tab choices live in a
 * CommunityStatus and are announced over EventBus.
 */
package co.evterix.app.activity.more;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.dev.DeveloperActivity;
import co.evterix.app.activity.record.SensorCheckActivity;
import co.evterix.app.bean.SettingInfo;
import co.evterix.app.beta.BetaHelper;
import co.evterix.app.eventbus.NotifyParamsUpdateEvent;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zcw.togglebutton.ToggleButton;

import app.core.AppInitializer;
import app.analytics.PageTracker;
import app.http.client.ApiClient;
import app.http.proxy.CacheManager;
import app.running.service.RunRecordManager;
import app.util.AppConfig;
import app.util.StringResources;
import app.feed.filter.CommunityStatus;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class LabActivity extends AppCompactBaseActivity implements View.OnClickListener {


    @BindView(R.id.toggle_button_auto_run)
    public ToggleButton mToggleButtonAutoRun;
    @BindView(R.id.toggle_button_btn_anti_cheating)
    public ToggleButton mToggleButtonCloseAntiCheating;
    @BindView(R.id.tv_pinterest)
    public TextView tv_pinterest;
    @BindView(R.id.tv_topic_tab)
    public TextView tv_topic_tab;
    @BindView(R.id.toggle_button_view_private)
    public ToggleButton mToggleButtonViewPrivate;
    @BindView(R.id.toggle_button_open_https)
    public ToggleButton toggle_button_open_https;
    @BindView(R.id.toggle_button_mapbox)
    public ToggleButton toggle_button_mapbox;
    @BindView(R.id.toggle_button_optimize)
    public ToggleButton toggle_button_optimize;
    @BindView(R.id.toggle_button_replay)
    public ToggleButton toggle_button_replay;
    @BindView(R.id.tv_change_server)
    public TextView tv_change_server;
    @BindView(R.id.app_version_text)
    public TextView app_version_text;
    @BindView(R.id.btn_beta_check)
    public View mButtonBetaCheck;
    @BindView(R.id.layout_debug_model)
    public View mLayoutDebugModel;
    @BindView(R.id.running_keep_alive_music_switch)
    public ToggleButton running_keep_alive_music_switch;
    /**
     * Not bound by annotation; onCreate looks it up with findViewById before reading the
     * lock-screen setting into it.
     */
    public ToggleButton runningLockScreenSwitch;
    /**
     * Shared by the pinterest and topic-tab dialogs and their refresh methods; a new instance is
     * created in each onCreate.
     */
    public CommunityStatus displaySettings;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches by view id; a registered id with no case here reaches only the tracking call
        // below.
        switch (v.getId()) {

            case R.id.btn_sensor_check: {
                startActivity(new Intent(this, SensorCheckActivity.class));
                break;
            }
            case R.id.btn_choose_color:{
                startActivity(new Intent(this,ChooseColorActivity.class));
                break;
            }
            case R.id.btn_beta_check:{
                BetaHelper.getInstance().checkUpdate(this,true);
                break;
            }
        }
        // Reports the click to the analytics helper after whichever branch ran, including when no
        // branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);
        setTitle(R.string.priradex_lab);
        // Must come after setContentView so the bound ids exist in the inflated layout, and before
        // any bound field below is used.
        ButterKnife.bind(this);

        // Shows the build time from AboutUsActivity after the label 版本号 (version number).
        app_version_text.setText("版本号："+ AboutUsActivity.getBuildTime());
        findViewById(R.id.btn_sensor_check).setOnClickListener(this);
        findViewById(R.id.btn_choose_color).setOnClickListener(this);
        findViewById(R.id.btn_auto_run_strengthen).setOnClickListener(this);
        findViewById(R.id.btn_beta_check).setOnClickListener(this);
        // Hidden way into super mode: each tap raises clickCount, and the tenth (10 > 9) turns
        // super mode on, clears caches, saves and finishes; the count is an instance field, so it
        // starts again at 0 only in a new activity instance.
        findViewById(R.id.lab_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount > 9) {
                    AppConfig.getDevMode().setSuperMode(true);
                    CacheManager.clearAll();
                    AppConfig.saveDevMode();
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.app_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens this app's system details page: on API 9 and above through
                // APPLICATION_DETAILS_SETTINGS with a package URI, on API 8 and below through the
                // settings app's InstalledAppDetails component with the package name as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
                }
                getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Hides the beta update button unless BetaHelper reports the user as invited.
        if (!BetaHelper.getInstance().isInvited()) {
            mButtonBetaCheck.setVisibility(View.GONE);
        }
        getTitleView().setOnClickListener(new View.OnClickListener() {

            // Counter kept in the anonymous listener, so it lasts as long as this title listener
            // does.
            public int tapCount;

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                tapCount++;
                // From the fifth tap on, every tap shows the channel string from AppConfig in a
                // toast.
                if (tapCount >= 5) {
                    Toast.makeText(v.getContext(), AppConfig.getChannel(), Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });


        displaySettings = new CommunityStatus();//0是默认，1是开，2是关
        // All of this branch runs only when super mode was already saved as on; otherwise the
        // debug layout and server switch stay hidden and the debug toggles get no listeners.
        if (AppConfig.getDevMode().isSuperMode()) {
            AppConfig.getDevMode().setSuperMode(true);
            mLayoutDebugModel.setVisibility(View.VISIBLE);
            tv_change_server.setVisibility(View.VISIBLE);
            mToggleButtonCloseAntiCheating.setChecked(AppConfig.getDevMode().isCloseAntiCheating());
            mToggleButtonAutoRun.setChecked(AppConfig.getDevMode().isAutoRun());
            mToggleButtonViewPrivate.setChecked(AppConfig.getDevMode().isWatchPrivateData());

            toggle_button_open_https.setChecked(AppConfig.getDevMode().isOpenHttps());
            toggle_button_mapbox.setChecked(AppConfig.getDevMode().isUseMapbox());
            toggle_button_optimize.setChecked(AppConfig.getDevMode().isShowOptimize());
            toggle_button_replay.setChecked(AppConfig.getDevMode().isShowReplay());
            // Switching auto-run sets the anti-cheating flag to the same value and moves its
            // switch to match; the anti-cheating switch can still be changed alone afterwards.
            mToggleButtonAutoRun.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean hasChanged) {
                    AppConfig.getDevMode().setAutoRun(hasChanged);
                    AppConfig.getDevMode().setCloseAntiCheating(hasChanged);
                    AppConfig.saveDevMode();
                    mToggleButtonCloseAntiCheating.setChecked(hasChanged);
                }
            });
            mToggleButtonCloseAntiCheating.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean hasChanged) {
                    AppConfig.getDevMode().setCloseAntiCheating(hasChanged);
                    AppConfig.saveDevMode();
                }
            });

            // Offers three servers; the preselected index is 1 when the test flag is set, else 2
            // when the betaenv flag is set, else 0, so with both flags set the dialog opens on 1.
            tv_change_server.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    new MyMaterialDialog.SafeBuilder(getDialogContext(LabActivity.this))
                            .items("正式环境", "测试环境", "betaevn环境")
                            .itemsCallbackSingleChoice(AppConfig.getDevMode().isTestServer() ? 1 :
                                    AppConfig.getDevMode().isBetaenvServer() ? 2 : 0,
                                    new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            // Index 1 selects test, 2 selects betaenv and anything
                                            // else production, so at most one of the two flags is
                                            // left set.
                                            if (which == 1) {
                                                AppConfig.getDevMode().setBetaenvServer(false);
                                                AppConfig.getDevMode().setTestServer(true);
                                            } else if (which == 2) {
                                                AppConfig.getDevMode().setBetaenvServer(true);
                                                AppConfig.getDevMode().setTestServer(false);
                                            } else {
                                                AppConfig.getDevMode().setBetaenvServer(false);
                                                AppConfig.getDevMode().setTestServer(false);
                                            }
                                            // Once the flags are changed, server strings are
                                            // refreshed, the databases are reset and the user
                                            // database is set up again; the dev mode is saved only
                                            // after these steps.
                                            StringResources.onServerChanged(LabActivity.this);
                                            AppInitializer.resetDatabases();
                                            AppInitializer.initUserDatabase();
                                            AppConfig.saveDevMode();
                                            return false;
                                        }
                                    })
                            .show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Watching private data disables PageTracker and turning it off enables it again,
            // always following the saved flag.
            mToggleButtonViewPrivate.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean hasChanged) {
                    AppConfig.getDevMode().setWatchPrivateData(hasChanged);
                    AppConfig.saveDevMode();
                    PageTracker.setDisabled(AppConfig.getDevMode().isWatchPrivateData());
                }
            });

            toggle_button_open_https.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean hasChanged) {
                    AppConfig.getDevMode().setOpenHttps(hasChanged);
                    AppConfig.saveDevMode();
                    // Copies the saved flag into the static ApiClient.useHttps field as well as
                    // the stored dev mode.
                    ApiClient.useHttps = AppConfig.getDevMode().isOpenHttps();
                }
            });

            // This switch and the two after it only store their flag and save; none of them
            // touches other state here.
            toggle_button_mapbox.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean hasChanged) {
                    AppConfig.getDevMode().setUseMapbox(hasChanged);
                    AppConfig.saveDevMode();
                }
            });

            toggle_button_optimize.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean hasChanged) {
                    AppConfig.getDevMode().setShowOptimize(hasChanged);
                    AppConfig.saveDevMode();
                }
            });

            toggle_button_replay.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean hasChanged) {
                    AppConfig.getDevMode().setShowReplay(hasChanged);
                    AppConfig.saveDevMode();
                }
            });
            // Fills both choice labels from displaySettings; outside super mode they are not
            // refreshed in this class.
            refreshPinterestText();
            refreshTopicTabText();
        } else {
            mLayoutDebugModel.setVisibility(View.GONE);
            tv_change_server.setVisibility(View.GONE);

        }

        // Read and wired whether or not super mode is on.
        runningLockScreenSwitch = (ToggleButton) findViewById(R.id.running_lock_screen_switch);
        runningLockScreenSwitch.setChecked(SettingInfo.shareInstance().getRunSetting().isOpenLockScreen());
        runningLockScreenSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean hasChanged) {
                SettingInfo.shareInstance().getRunSetting().setOpenLockScreen(hasChanged);
                SettingInfo.shareInstance().save();
                // The change is saved before this check; switching lock screen off then shows a
                // tips dialog, while switching it on shows nothing.
                if (!hasChanged) {
                    new MyMaterialDialog.SafeBuilder(getLockScreenDialogContext(LabActivity.this))
                            .title(R.string.tips)
                            .content(R.string.running_lock_screen_tips)
                            .positiveText(R.string.got_it)
                            .show();
                }
            }
        });
        running_keep_alive_music_switch.setChecked(RunRecordManager.getInstance(this).getInfo().isKeepAliveMusic());
        // Writes the keep-alive-music flag into the RunRecordManager info and then calls
        // persistState; the contexts come from the static helpers below.
        running_keep_alive_music_switch.setOnToggleChanged(hasChanged -> {
            RunRecordManager.getInstance(getMusicContext(this)).getInfo().setKeepAliveMusic(hasChanged);
            RunRecordManager.getInstance(getMusicRefreshContext(this)).persistState();
        });

    }

    /**
     * This helper, getMusicContext, getLockScreenDialogContext and getDialogContext each return
     * labActivity.getContext() and do nothing else.
     */
    public static AppCompatActivity getMusicRefreshContext(LabActivity labActivity) {
        return labActivity.getContext();
    }

    public static AppCompatActivity getMusicContext(LabActivity labActivity) {
        return labActivity.getContext();
    }

    public static AppCompatActivity getLockScreenDialogContext(LabActivity labActivity) {
        return labActivity.getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves SettingInfo again on exit, besides the save in the lock-screen listener, then
        // drops any queued callbacks on the handler.
        SettingInfo.shareInstance().save();
        handler.removeCallbacksAndMessages(null);
    }

    public int clickCount = 0;

    @OnClick({R.id.view_dev_tools, R.id.view_dev_close_super_model})
    public void onDevClick(View view) {
        // These views are bound even outside super mode, so this guard makes their taps do nothing
        // unless super mode is on.
        if (!AppConfig.getDevMode().isSuperMode()) {
            return;
        }
        switch (view.getId()) {
            case R.id.view_dev_tools:
                startActivity(new Intent(this, DeveloperActivity.class));
                break;
            case R.id.view_dev_close_super_model:
                // Mirror of the ten-tap path: clears super mode and caches and saves before
                // finishing.
                AppConfig.getDevMode().setSuperMode(false);
                CacheManager.clearAll();
                AppConfig.saveDevMode();
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.app_developer_setting)
    public void onDeveloper(View view) {
        // Tries three ways to open the system developer options: the public settings action, then
        // the DevelopmentSettings component, then a settings-package action string; each failure
        // moves to the next, and a failure of the last is ignored, so the tap may do nothing.
        try {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            try {
                ComponentName componentName = new ComponentName("com.android.settings",
                        "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction("android.intent.action.View");
                startActivity(intent);
            } catch (Exception el) {
                try {
                    String ACTION_APPLICATION_DEVELOPMENT_SETTINGS = "com.android.settings."
                            + "APPLICATION_DEVELOPMENT_SETTINGS";
                    Intent mIntent = new Intent(ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    startActivity(mIntent);
                } catch (Exception e2) {
                }
            }
        }
    }

    @OnClick(R.id.layout_pinterest)
    public void onPinterest(View view) {
        // Stores the tapped index 0, 1 or 2 directly as the pinterest value, refreshes the label
        // and posts NotifyParamsUpdateEvent; the toast asks the user to reopen the app.
        new MaterialDialog.Builder(this).items("默认", "开", "关").itemsCallback((dialog, view1, which, text) -> {
            displaySettings.setPinterest(which);
            refreshPinterestText();
            EventBus.getDefault().post(new NotifyParamsUpdateEvent());
            Toast.makeText(this,"请重新打开app",Toast.LENGTH_SHORT).show();
        }).show();
    }

    public final void refreshPinterestText() {
        int type = displaySettings.getPinterest();
        // Uses the stored value as a list index, so it must be 0, 1 or 2; any other value makes
        // get throw IndexOutOfBoundsException.
        tv_pinterest.setText(Arrays.asList("默认", "开", "关").get(type));
    }

    @OnClick(R.id.layout_topic_tab)
    public void onTopicTab(View view) {
        // Same flow as onPinterest but for the topic tab, and without the reopen toast.
        new MaterialDialog.Builder(this).items("默认", "开", "关").itemsCallback((dialog, view1, which, text) -> {
            displaySettings.setTopicTab(which);
            refreshTopicTabText();
            EventBus.getDefault().post(new NotifyParamsUpdateEvent());
        }).show();
    }

    public final void refreshTopicTabText() {
        int type = displaySettings.getTopicTab();
        tv_topic_tab.setText(Arrays.asList("默认", "开", "关").get(type));
    }

    public static AppCompatActivity getDialogContext(LabActivity labActivity) {
        return labActivity.getContext();
    }

    @OnClick(R.id.btn_wx_app_1)
    public void onWXApp1Click() {
        String appId = "YOUR_WECHAT_APP_ID";// 微信开放平台 AppID
        // Creates a WeChat API handle for the app id and sends a request to launch the mini
        // program named in userName.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 小程序原始id
        req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

}
