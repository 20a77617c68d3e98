/*
 * Runs the account session steps. saveLoginSession replaces any existing session with a new login.
 * goToHome opens the home screen and clears caches. logoutAndRestart ends the session remotely,
 * then after a short delay clears local user data through clearUserData and opens the login
 * screen. uploadDeviceInfo builds the ApiClient configuration, including a user-agent string that
 * carries the current uid; saveLoginSession calls it again once the new uid is saved. The many
 * one-line methods are other names for these steps, and the deprecated ones forward to
 * ResourceUtils.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import co.evterix.app.R;
import co.evterix.app.account.ui.RegisterLoginActivity;
import co.evterix.app.account.ui.SelectLikeActivity;
import co.evterix.app.db.MyInfo;
import co.evterix.app.eventbus.FeedEventManager;
import co.evterix.app.home_v4.DataUpdateServiceV4;
import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.app.ui.record.RecordHistoryViewModel;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.watch.fragment.DeviceListViewModel;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.middleware.repository.AccountRepository;
import co.evterix.shoe.viewmodel.UserShoeListViewModel;
import co.evterix.user.provider.UserProvider;

import com.qiyukf.unicorn.api.Unicorn;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.rallaria.aptpreferences.AptPreferencesManager;

import app.api.misc.DynamicConfigApiImpl;
import app.analytics.ActivityStack;
import app.bluetooth.scan.ScanHelper;
import app.core.AppInitializer;
import app.core.RunnerApplication;
import app.core.UserManager;
import app.data.CrewHelper;
import app.data.MessageManager;
import app.feed.filter.FeedRepository2;
import app.feed.filter.NewestFeedStore;
import app.feed.manager.PostFeedManager;
import app.http.client.ApiClient;
import app.http.proxy.CacheManager;
import app.loading.NoOpLoadingView;
import app.model.holder.LoginEvent;
import app.model.holder.LogoutEvent;
import app.prefs.HomePrefs;
import app.prefs.MatchLivePrefs;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.rx.SafeSubscriber;
import app.running.service.RunDataFacade;
import app.badge.detail.BadgePresenter;
import app.run.advert.RegisterTestHolder;
import app.user.cache.UserInfoCache;
import app.user.cache2.InvitationCache;
import app.vip.prefs.FeedIgnoreCache;
import app.vip.prefs.MapNavigationDao;
import app.vip.prefs.PushCache;
import crew.applicant.cache.ApplicantCache;
import crew.cache.CrewStateStore;
import badge.ui.EmptyBadgeListCallback;
import middleware.account.AccountRepositoryImpl;
import point.ui.PointPresenter;

import net.tsz.afinal.db.table.TableInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class StringResources extends SystemUtils {

    /**
     * Fills an ApiConfig and hands it to ApiClient as its listener. Any exception on the way is
     * swallowed, so in that case the previous configuration stays in place.
     */
    public static void uploadDeviceInfo(RunnerApplication app) {
        try {
            ApiClient.ApiConfig config = new ApiClient.ApiConfig();
            // 先把中文清掉
            if (Build.MODEL.toLowerCase().startsWith(Build.BRAND.toLowerCase())) {
                config.model = Build.MODEL.replaceAll("[\\u4e00-\\u9fa5]", "");
            } else {
                config.model = (Build.BRAND + " " + Build.MODEL)
                        .replaceAll("[\\u4e00-\\u9fa5]", "");
            }

            config.osVersion = DeviceUtils.getOsVersion();
            config.appVersion = SystemUtils.getVersionName();
            config.deviceId = SystemUtils.getDeviceId2(RunnerApplication.getAppContext());

            // Four outcomes: zh_CN for Chinese in the mainland, zh_r for other Chinese, ja_JP for
            // Japanese, and en_US for everything else.
            if (isChineseLanguage()) {
                if (isMainlandChina()) {
                    config.language = "zh_CN";
                } else {
                    config.language = "zh_r";
                }
            } else if (isJapaneseLanguage()) {
                config.language = "ja_JP";
            } else {
                config.language = "en_US";
            }

            String channel = app.getChannel();
            // Visitors are sent as uid "0".
            String uid = MyInfo.isVisitor() ? "0" : String.valueOf(MyInfo.getInstance().getUid());

            // Seven fields joined by '#': Android#appVersion#model#osVersion#deviceId#uid#channel.
            // A '#' inside any value would therefore shift the fields.
            config.userAgent = String.format("%s#%s#%s#%s#%s#%s#%s",
                    "Android",
                    config.appVersion,
                    config.model,
                    config.osVersion,
                    config.deviceId,
                    uid,
                    channel);

            ScanHelper.applyConfig(config);

            // ApiClient.useHttps is changed only in super dev mode; otherwise it keeps its current
            // value.
            if (AppConfig.getDevMode().isSuperMode()) {
                ApiClient.useHttps = AppConfig.getDevMode().isOpenHttps();
            }

            // Runs last, so ApiClient sees the finished config only when every step above
            // succeeded.
            ApiClient.getInstance(RunnerApplication.getAppContext()).setListener(config);
        } catch (Exception ignored) {
        }

    }

    // the names the account screens call these steps by

    /** After the user accepts the agreement: ask for the storage and phone permissions. */
    public static void onAgreementAccepted(Activity activity) {
        requestStoragePermissions(activity);
    }

    /** After the agreement: the request headers get the device details. */
    public static void initSdks(RunnerApplication app) {
        uploadDeviceInfo(app);
    }

    /**
     * saveLoginInfo, handleLoginData and showOtherLoginInfo all run saveLoginSession with the same
     * arguments.
     */
    public static void saveLoginInfo(Context context, String loginJson) {
        saveLoginSession(context, loginJson);
    }

    public static void handleLoginData(Context context, String loginJson) {
        saveLoginSession(context, loginJson);
    }

    public static void showOtherLoginInfo(Context context, String loginJson) {
        saveLoginSession(context, loginJson);
    }

    /**
     * handleLoginSuccess, finishLogin, dismissLoginTip, enterHome and proceed all run goToHome.
     */
    public static void handleLoginSuccess(Activity activity) {
        goToHome(activity);
    }

    public static void finishLogin(Activity activity) {
        goToHome(activity);
    }

    public static void dismissLoginTip(Activity activity) {
        goToHome(activity);
    }

    public static void enterHome(Activity activity) {
        goToHome(activity);
    }

    public static void proceed(Activity activity) {
        goToHome(activity);
    }

    /** Another server was chosen in the lab: the session of the old one ends. */
    public static void onServerChanged(Activity activity) {
        logoutAndRestart(activity);
    }

    /**
     * The delayed last step of logoutAndRestart, run on the UI thread.
     */
    public static void logout2(Activity activity) {
        logoutAndShowLogin(activity);
    }

    //跳转到注册登录界面
    public static void logoutAndShowLogin(Activity activity) {
        // User data is cleared first, through the application context, so nothing depends on this
        // activity staying alive.
        clearUserData(activity.getApplicationContext());

        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        // Both persistent and session cookies are dropped, so web pages opened later carry none of
        // the old session.
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();

        // Every activity is finished before the login screen starts, so the login screen is left
        // alone in the stack.
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(activity, RegisterLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FORCE_QUIT", true);
        intent.putExtra("avideHack", 1);
        activity.startActivity(intent);
    }

    public static void goToHome(final Activity activity) {
        // Binds the account for each of the three share platforms before the screen changes.
        ThirdPartyShareUtils.bindAccount(activity, SinaWeibo.NAME);
        ThirdPartyShareUtils.bindAccount(activity, QQ.NAME);
        ThirdPartyShareUtils.bindAccount(activity, Wechat.NAME);

        DataUpdateServiceV4.resetUpdateTimes();

        // Finishing everything first leaves the home screen as the only activity. Coming from
        // SelectLikeActivity marks the visit as a new registration.
        ActivityStack.getInstance().finishAll();
        Intent newIntent = new Intent(activity, HomeActivityV5.class);
        if (activity instanceof SelectLikeActivity) {
            newIntent.putExtra("isNewReg", true);
        }
        activity.startActivity(newIntent);

        // 清除数据
        CacheManager.clearAll();
        // The caches are cleared after the home screen has been started. A null provider fails the
        // instanceof check, so no separate null check is needed.
        UserProvider2 providerManager = ProviderManager.userProvider();
        if (providerManager != null && providerManager instanceof UserProvider) {
            // Forget the cached real-name check, so the next account is checked afresh.
            ((UserProvider) providerManager).loggedIn = false;
        }

        // The cast requires a FragmentActivity; any other Activity throws ClassCastException here,
        // after the home screen has already been started.
        ViewModelProviders.of((FragmentActivity) activity).get(RecordHistoryViewModel.class).syncAllRecords(false);

        // Ignore lists are loaded on the thread pool, so the UI thread does not wait for them.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FeedIgnoreCache.loadIgnores();
            }
        });

        RunDataFacade.getInstance().setVoice("man", null, 0, 0);
    }

    public static void logoutAndRestart(final Activity activity) {
        Unicorn.logout();//登出网易七鱼

        // The match-live state and the saved map-navigation nodes are cleared before the remote
        // logout starts.
        MatchLivePrefs matchLivePrefs = new MatchLivePrefs();
        matchLivePrefs.updateMatchLiveState(false);
        matchLivePrefs.clearMatchLive();
        new MapNavigationDao().clearNodes();

        AccountRepository accountRepository = new AccountRepositoryImpl(MyInfo.getInstance(), null);
        DataUpdateServiceV4.resetUpdateTimes();

        // The logout request's result is ignored, and the local logout below does not wait for it.
        accountRepository.logout()
                .subscribe(new SafeSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                    }
                });

        // A fixed 100 ms pause on a new thread, then logout2 runs on the UI thread, because it
        // clears cookies and starts an activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 等待100毫秒后在主线程退出登录
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logout2(activity);
                    }
                });

            }
        }).start();
    }


    /**
     * 向用户申请存储卡和电话权限
     */
    public static void requestStoragePermissions(Activity activity) {
        //得到当前APP的权限状态
        boolean writeSDCardPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean readPhoneStatePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        // The dialog appears only if at least one of the two permissions is missing.
        if (!writeSDCardPermission || !readPhoneStatePermission) {
            // The dialog cannot be cancelled, and only the positive button has a handler. That
            // handler asks for both permissions together.
            new MyMaterialDialog.SafeBuilder(activity)
                    .content(R.string.obtain_storage_permissions)
                    .positiveText(R.string.obtain_storage_permissions_allow)
                    .negativeText(R.string.cancel)
                    .cancelable(false)
                    .onPositive((dialog, which) -> new RxPermissions(activity)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                            .subscribe(new SafeSubscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean aBoolean) {

                                }

                                @Override
                                public void onCompleted() {
                                    // Installation tracking runs when the permission request
                                    // completes, whether or not the user granted anything.
                                    new AnalyticsManager.Builder<>().trackInstallation(RunnerApplication.getInstance().getChannel());
                                }
                            }))
                    .show();
        }
    }


    public static int getPlatformId(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    /**
     * 清除当前用户的数据
     */
    public static void clearUserData(Context context) {
        // The uid is read before MyInfo.logout below. Both the logout event and removeUserInfo use
        // this previous user's id.
        int uid = UserManager.getUserInfo().getUid();

        // The logout event is posted before any cache is cleared, so listeners can still read the
        // old user's data.
        EventBus.getDefault().post(new LogoutEvent(uid));
        // On devices DeviceUtils.isSupported rejects, caches are cleared here as well as at the
        // end.
        if (!DeviceUtils.isSupported()) {
            CacheManager.clearAll();
        }
        new CrewStateStore().clearStates();
        new PushCache().deleteOld();
        new InvitationCache().updateInvitationTime(true);
        new UserInfoCache().removeUserInfo(uid);
        new NewestFeedStore().clear(); //清除最新微闻列表
        // After the logout, the user database is set up again and the table info map is emptied,
        // so no table info from the old user is kept.
        MyInfo.getInstance().logout();
        AppInitializer.initUserDatabase();
        TableInfo.getTableInfoMap().clear();

        ThirdPartyShareUtils.removeAuthorization(context.getApplicationContext(),
                SinaWeibo.NAME);
        ThirdPartyShareUtils.removeAuthorization(context.getApplicationContext(),
                QQ.NAME);
        ThirdPartyShareUtils.removeAuthorization(context.getApplicationContext(),
                Wechat.NAME);

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has shown, not only the account's own.
        nm.cancelAll();
        // 清除动态缓存数据
        FeedEventManager.getInstance().postCleanFeedList();
        // 清除微帖缓存数据
        new FeedRepository2().clearCache();

        // 清除读取状态
        CrewHelper.markVisitorRead(context, false);
        // 清除消息缓存
        MessageManager.clearInstance();

        RegisterTestHolder.getInstance().clearRegisterTest();

        new ApplicantCache().clearAll();
        // Runs after MyInfo.logout, so it stores whatever uid MyInfo reports once logged out.
        AptPreferencesManager.setUserInfo(String.valueOf(MyInfo.getInstance().getUid()));

        CacheManager.clearAll();
        // Caches and providers are reset last, after every step above that might have filled them
        // again.
        ProviderManager.reset();
    }

    /**
     * 保存登录信息
     */
    public static synchronized void saveLoginSession(Context context, String loginJson) {
        // 先清除 再登录,clear cache first ,then save login session
        CacheManager.clearAll();

        // A guest has no user data to clear. Otherwise the previous user is fully logged out,
        // including a LogoutEvent, before the new login is saved.
        if (!UserManager.isGuest()) {
            clearUserData(context);
        }

        //table可能没删除
        TableInfo.getTableInfoMap().clear();

        // Saved before setUserInfo, initUserDatabase and uploadDeviceInfo, so all three see the
        // new uid.
        MyInfo.getInstance().save(loginJson);
        // 保存登录数据
        AptPreferencesManager.setUserInfo(String.valueOf(MyInfo.getInstance().getUid()));

        // 登录的时候清除一下时间
        new HomePrefs().setLastUpdateRecordsTime(0);

        // Message state is reset after the database is set up for the new user.
        AppInitializer.initUserDatabase();

        MessageManager.clearInstance();

        // 上传设备信息,upload device info after login
        uploadDeviceInfo(RunnerApplication.getInstance());

        DynamicConfigApiImpl.init();

        // LoginEvent goes out only after the session, database and device info are ready. The
        // loaders below then start for the new user.
        EventBus.getDefault().post(new LoginEvent(UserManager.getUserInfo().getUid()));
        // loading user shoes
        new UserShoeListViewModel().loadUserShoes();
        //loading watch or phone
        new DeviceListViewModel().startBinding();
        new PointPresenter().loadPointInfo();
        new BadgePresenter(new EmptyBadgeListCallback(),new NoOpLoadingView()).loadBadges(MyInfo.getMyUid(),true); //加载用户勋章信息
        PostFeedManager.getInstance().reload();
    }


    /**
     * getString and getFormattedString both forward to ResourceUtils.getString with the same id
     * and arguments, and getStringArray forwards to ResourceUtils.getStringArray.
     */
    @Deprecated
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return ResourceUtils.getString(resId, formatArgs);
    }

    /**
     * 返回格式化后的String
     */
    @Deprecated
    public static String getFormattedString(
            @StringRes int formatId, Object... args) {
        return ResourceUtils.getString(formatId, args);
    }

    /**
     * @see ResourceUtils#getStringArray(int)
     */
    @Deprecated
    public static String[] getStringArray(int stringId) {
        return ResourceUtils.getStringArray(stringId);
    }


}
