/*
 * Static device and app helpers backed by the application Context from AppContextHolder and the
 * KeyValueStore preferences. The language group works from the stored language_type and
 * language_type_default values plus the appLocale snapshot that updateSystemLocale records. Locale
 * detection reads that snapshot rather than the live configuration; getLocale turns the resulting
 * type code into a Locale, and applyLocale pushes it into a context's resources. The device-id
 * group reads and writes the same id in the local store under device_id and in ExternalFileCache
 * under test_random. Several checks that touch running tasks or the phone id return early until
 * the agreement store's agree flag is true.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import co.evterix.app.util.RxJavaPluginUtils;

import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SystemUtils {
    /**
     * Cache for getChannel. Null means not yet resolved, and because the field is public it can be
     * set or cleared directly.
     */
    public static String channel;
    /**
     * The channel is cached after the first non-null read. The Walle channel wins, and the
     * PRIRADEX_CHANNEL manifest meta-data is read only when it is empty. Any exception leaves
     * whatever was read so far, which may be null, so the lookup is repeated on the next call.
     */
    public static String getChannel() {
        // An empty string is non-null, so it is cached and returned on later calls without a new
        // lookup.
        if (channel != null) return channel;
        try {
            Context context = AppContextHolder.getContext();
            channel = WalleChannelReader.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data; the resulting
                // NullPointerException is swallowed by the catch below.
                Object appChannelConfig = applicationInfo.metaData.get("PRIRADEX_CHANNEL");
                if (appChannelConfig != null) {
                    channel = appChannelConfig.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return channel;
    }

    public static Map<String, String> getDeviceInfo() {
        Map<String, String> customerParams = new HashMap<>();
        // Concatenating with an empty string turns a null version name into the text null.
        customerParams.put("version", "" + SystemUtils.getVersionName());
        customerParams.put("android version", Build.VERSION.RELEASE);
        return customerParams;
    }

    /**
     * 应用本地语言
     *
     * @param context context
     * @return context
     */
    public static Context applyLocale(Context context) {
        // Changes the configuration of the given context's own Resources in place and returns that
        // same context object rather than a new one.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocale();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        return context;
    }

    /**
     * 返回本地语言代码
     * 1 简体中文，2 繁体中文，3 英文，4 日文
     *
     * @return type
     */
    public static int getLanguageType() {
        // A stored value other than 0 is returned unchanged, even one outside 1 to 4. Detection
        // reads appLocale, so before updateSystemLocale runs all three language checks are false
        // and the stored language_type_default decides. Example: appLocale zh_TW is Chinese with
        // country tw, which does not end in cn, so the type is 2.
        int type = KeyValueStore.getDefault().getInt("language_type", 0);
        if (type == 0) {
            if (isChineseLocale()) {
                if (isChinaCountryLocale()) {
                    type = 1;
                } else {
                    type = 2;
                }
            } else if (isJapaneseLocale()) {
                type = 4;
            } else if (isEnglishLocale()) {
                type = 3;
            } else {
                type = KeyValueStore.getDefault().getInt("language_type_default", 0);
            }
        }

        return type;
    }

    /**
     * Unlike getLanguageType, the stored default wins over locale detection. With language_type 0,
     * language_type_default 3 and appLocale ja_JP, this returns 3 where getLanguageType returns 4.
     * Locale detection runs only when both stored values are 0.
     */
    public static int getLanguageTypeOrDefault() {
        int type = KeyValueStore.getDefault().getInt("language_type", 0);
        if (type == 0) {
            type = KeyValueStore.getDefault().getInt("language_type_default", 0);
        }
        if (type == 0) {
            type = getLanguageType();
        }
        return type;
    }

    /**
     * Precedence is stored language_type, then language_type_default, then getLanguageType. Types
     * 1 to 4 replace the base locale with a fixed one. Any other type keeps the base, which is
     * appLocale or, when that is null, the first system locale. Example: with nothing stored and
     * appLocale fr_FR, getLanguageType falls back to a default of 0, so the result stays fr_FR.
     */
    public static Locale getLocale() {
        Locale locale;
        int type = KeyValueStore.getDefault().getInt("language_type", 0);
        if (type == 0) {
            type = KeyValueStore.getDefault().getInt("language_type_default", 0);
        }
        if (appLocale == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                //noinspection deprecation
                locale = Locale.getDefault();
            }
        } else {
            locale = appLocale;
        }
        if (type == 0) {
            type = getLanguageType();
        }
        if (type == 1) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (type == 2) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (type == 3) {
            locale = Locale.ENGLISH;
        } else if (type == 4) {
            locale = Locale.JAPAN;
        }

        return locale;
    }

    /**
     * Same mapping as getLanguageType, but it ignores stored choices. It returns 0 when appLocale
     * is null or its language is not Chinese, Japanese or English.
     */
    public static int getSystemLanguageType() {
        int type = 0;
        if (isChineseLocale()) {
            if (isChinaCountryLocale()) {
                type = 1;
            } else {
                type = 2;
            }
        } else if (isJapaneseLocale()) {
            type = 4;
        } else if (isEnglishLocale()) {
            type = 3;
        }
        return type;
    }

    /**
     * 获取应用版本号
     */
    public static int getVersionCode() {
        PackageManager manager = AppContextHolder.getContext().getPackageManager();
        int code = 0;
        try {
            // Returns 0 when the package lookup fails.
            code = manager.getPackageInfo(AppContextHolder.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * 获取应用版本名称
     */
    public static String getVersionName() {
        PackageManager manager = AppContextHolder.getContext().getPackageManager();
        String name = "";
        try {
            // The empty string is only the failure value; a package without a version name yields
            // null.
            name = manager.getPackageInfo(AppContextHolder.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }


    /**
     * 是否在电池优化名单中
     *
     * @return 是否在白名单中
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimizations() {
        // Callers must check that the platform is at least Android M. Without a PowerManager the
        // result is false.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) AppContextHolder.getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(AppContextHolder.getContext().getPackageName());
        }
        return isIgnoring;
    }

    /**
     * 判断当前配置的区域是否为中国
     *
     * @return true 为中国区域
     */
    public static boolean isMainlandChina() {
        // Reads the live resource configuration rather than appLocale, so it can disagree with
        // isChinaCountryLocale. The country is lowercased before the suffix test.
        String country = AppContextHolder.getContext().getResources().getConfiguration().locale.getCountry().toLowerCase();
        return country.endsWith("cn");
    }

    /**
     * 是否选择了英文类型
     *
     * @return 是否是英文
     */
    public static boolean isEnglishLanguageType() {
        return getLanguageType() == 3;
    }

    public static boolean isJapaneseLanguage() {
        String language = AppContextHolder.getContext().getResources().getConfiguration().locale.getLanguage();
        return language.startsWith("ja");
    }

    /**
     * gps可用
     */
    public static boolean isGpsEnabled() {
        LocationManager locManager = (LocationManager)
                AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
        // False when no LocationManager is available or the GPS provider is off.
        return locManager != null && locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * @return 始终返回 false
     */
    @Deprecated
    public static boolean isModelBlocked() {
        String model = android.os.Build.MODEL;
        return false;
    }

    /**
     * Snapshot of the system locale written by updateSystemLocale. It is null until that runs, and
     * the locale checks below test it instead of the live configuration.
     */
    public static Locale appLocale;

    /**
     * 检测中国区域
     */
    public static boolean isChinaCountryLocale() {
        if (appLocale == null) {
            // Null counts as China here, but isChineseLocale is false for null, so getLanguageType
            // never reaches this branch without a snapshot.
            return true;
        } else {
            String country = appLocale.getCountry().toLowerCase();
            return country.endsWith("cn");
        }
    }

    /**
     * 检测英语语言
     */
    public static boolean isEnglishLocale() {
        if (appLocale == null) {
            return false;
        } else {
            String language = appLocale.getLanguage();
            return language.startsWith("en");
        }
    }

    /**
     * 检测日语语言
     */
    public static boolean isJapaneseLocale() {
        if (appLocale == null) {
            return false;
        } else {
            String language = appLocale.getLanguage();
            return language.startsWith("ja");
        }
    }

    /**
     * 检测中国语言
     */
    public static boolean isChineseLocale() {
        if (appLocale == null) {
            return false;
        } else {
            String language = appLocale.getLanguage();
            return language.startsWith("zh");
        }
    }

    public static boolean isChineseLanguage() {
        String language = AppContextHolder.getContext().getResources().getConfiguration().locale.getLanguage();
        return language.endsWith("zh");
    }

    public static void updateSystemLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, only the first entry of the preferred locale list is kept.
            appLocale = LocaleList.getDefault().get(0);
        } else {
            //noinspection deprecation
            appLocale = Locale.getDefault();
        }
    }

    /**
     * 记录首次启动应用时间
     */
    public static void recordFirstStart() {
        long lastStartTime = KeyValueStore.getDefault().getLong("first_start_app", 0L);
        // Writes only while the stored value is 0, so the first recorded start time, in epoch
        // milliseconds, is kept across later calls.
        if (lastStartTime == 0) {
            KeyValueStore.getDefault().putLong("first_start_app", System.currentTimeMillis());
        }
    }

    /**
     * 获取设备唯一标识：依次尝试 IMEI、外部存储中的缓存、本地保存的值，最后使用 AndroidId
     *
     * @return DeviceId
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId2(Context context) {
        // The telephony id is tried only below Android Q and only after the agreement flag is set.
        // The sentinel string, an empty value or any exception moves on to the next source. An id
        // found here is returned without being saved.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && KeyValueStore.get("agreement").getBoolean("agree", false)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();
                if ("000000000000000".equals(deviceId)) {
                    deviceId = null;
                }
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The externally cached id is returned as is, without being copied back to the local
            // store; a read failure falls through to the next step.
            String random = app.storage.file.ExternalFileCache.getInstance().getStore().getString("test_random");
            if ("000000000000000".equals(random)) {
                random = null;
            }
            if (!TextUtils.isEmpty(random)) {
                return random;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String id = KeyValueStore.getDefault().getString("device_id", (String) null);
        if ("000000000000000".equals(id)) {
            id = null;
        }
        if (!TextUtils.isEmpty(id)) {
            // Re-saving copies the locally stored id to external storage when the write permission
            // is granted.
            saveDeviceId(context, id);
            return id;
        }

        // A newly made id is saved to both stores, so later calls find it before reaching this
        // step.
        id = getAndroidId(context);
        saveDeviceId(context, id);

        return id;
    }

    /**
     * sys ops 系统通知权限检测
     *
     * @return 是否开启sys ops通知权限
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOpPostNotificationAllowed(Context mContext) {
        // Reads the hidden OP_POST_NOTIFICATION constant and calls checkOpNoThrow by reflection.
        // Only MODE_ALLOWED counts as allowed, and any reflection failure, including
        // NoClassDefFoundError, reports true.
        try {
            //Reflection magic
            AppOpsManager appOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = mContext.getApplicationInfo();
            String pkg = mContext.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            //  AppOps class
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            //  checkOpNoThrow(int op, int uid, String packageName)
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            //  Get Field reference of POST_NOTIFICATION
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);

            return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断系统通知是否可用
     */
    public static boolean isNotificationEnabledForPackage(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reaches the notification manager's service object through getService and calls
            // areNotificationsEnabledForPackage on it. Any exception, such as a missing method,
            // reports true.
            Method m = mNotificationManager.getClass().getDeclaredMethod("getService");
            m.setAccessible(true);

            Object iNotificationManager = m.invoke(mNotificationManager);
            m = iNotificationManager.getClass()
                    .getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            m.setAccessible(true);


            return (boolean) m.invoke(iNotificationManager, pkg, uid);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 保存 DeviceId
     */
    public static void saveDeviceId(Context context, String deviceId) {
        // The local store is always written first. The external copy is written only when
        // WRITE_EXTERNAL_STORAGE is granted, and its IOException is only printed.
        KeyValueStore.getDefault().putString("device_id", deviceId);
        //上一步deviceId已经保存成功
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            app.storage.file.ExternalFileCache.getInstance().getStore().putString("test_random", deviceId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 AndroidId 生成手机唯一标识码，不可用时随机生成
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // A null value, one fixed value, or a value shorter than 15 characters is replaced by 64
        // random bits in hex. Leading zeros are dropped, so the random id can be shorter than 16
        // characters. Each call makes a new one; the id stays stable only through saveDeviceId.
        if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() < 15) {
            SecureRandom random = new SecureRandom();
            androidId = new BigInteger(64, random).toString(16);
        }

        return androidId;
    }

    /**
     * 判断应用是否已经安装
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pManager = context.getPackageManager();
        // Linear scan of the installed package list; a null list gives false.
        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过图片Uri获取绝对路径
     */
    public static String getPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = null;
        if (uri.toString().startsWith("file:")) {
            path = uri.toString().substring(7);
        } else if (activity != null) {
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                // managedQuery ties the cursor to the activity's lifecycle. A null cursor, a
                // missing column or an empty result throws. The exception goes to
                // RxJavaPluginUtils.handleException and path stays null.
                Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor
                        .getString(column_index);
            } catch (Exception e) {
                RxJavaPluginUtils.handleException(e);
            }
        }

        return path;
    }

    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent, as for a package that is not installed or has no launcher entry,
        // gives false without starting anything.
        if (intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 获取首次启动应用时间
     */
    public static long getFirstStartTime() {
        return KeyValueStore.getDefault().getLong("first_start_app", 0L);
    }

    public static boolean isAppInForeground(Context context) {
        // Returns false until the agreement flag is set. Otherwise it scans up to 100 running
        // tasks and reports true when this package owns the top or base activity of any of them.
        if (!KeyValueStore.get("agreement").getBoolean("agree", false)) {
            return false;
        }
        boolean isForground = false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appProcesses = mActivityManager.getRunningTasks(100);
        String mPackageName = context.getPackageName();
        for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
            if (appProcess.topActivity.getPackageName().equals(mPackageName)
                    || appProcess.baseActivity.getPackageName().equals(mPackageName)) {
                isForground = true;
                break;
            }
        }
        return isForground;
    }

    /**
     * 通知权限检测
     */
    public static boolean isNotificationPermitted(Context context) {

        // From Android O the reflective notification-service query is used; earlier versions use
        // the app-ops check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isNotificationEnabledForPackage(context);
        } else {
            return isOpPostNotificationAllowed(context);
        }
    }

    /**
     * 跳转到系统应用市场
     *
     * @param packageName 应用包名
     */
    public static void openMarket(String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // NEW_TASK is needed because the activity is started from the application context. Any
            // failure, including no app handling the market scheme, is swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 假如没有指定权限，就给出权限请求
     */
    public static boolean requestPermissionWithTip(Activity activity,
                                                   String requestPermission,
                                                   String tip,
                                                   int requestCode) {
        int permissionStatus = ContextCompat.checkSelfPermission(
                activity, requestPermission);

        // Returns true when a request was issued and false when the permission is already granted.
        // The outcome arrives later in the activity's onRequestPermissionsResult with requestCode.
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            // An empty tip gets a default message chosen by permission; both storage permissions
            // share one message.
            if (TextUtils.isEmpty(tip)) {
                if (requestPermission.equals(Manifest.permission.CAMERA)) {
                    tip = "需要获取相机权限";
                } else if (requestPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || requestPermission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    tip = "需要获取内部存储读写权限";
                } else if (requestPermission.equals(Manifest.permission.READ_CONTACTS)) {
                    tip = "需要获取通讯录读取权限";
                } else if (requestPermission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    tip = "需要获取手机信息读取权限";
                } else {
                    tip = "需要获取权限";
                }
            }
            // tip is reassigned above, so this copy, never reassigned, is what the anonymous
            // Runnable captures.
            String finalTip = tip;
            // The toast is posted to the UI thread, so this method can be called from any thread.
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, finalTip, Toast.LENGTH_SHORT).show();
                        }
                    }
            );
            ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 使用默认方式申请
     */
    public static boolean requestPermissionDefault(Activity activity, String requestPermission, String tip) {
        // Uses a fixed request code, which callers must match when handling the result.
        return requestPermissionWithTip(activity, requestPermission, tip, 10086);
    }

    /**
     * 判断activity是不是正在显示
     *
     * @param context
     * @param className
     */
    public static boolean isActivityTop(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        if (!KeyValueStore.get("agreement").getBoolean("agree", false)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is fetched, and its top activity's fully qualified class
        // name must equal className exactly.
        List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(1);
        if (taskInfoList != null && taskInfoList.size() > 0) {
            if (className.equals(taskInfoList.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCurrentActivity(Activity activity) {
        // Uses the runtime class, so a subclass is compared by its own name.
        return isActivityTop(activity, activity.getClass().getName());
    }

    public static boolean isNotificationEnabled(Context context) {
        // Always uses the app-ops check whatever the Android version, unlike
        // isNotificationPermitted.
        return isOpPostNotificationAllowed(context);
    }
}
