/*
 * Holds one static registry of providers keyed by table name and prepares each one lazily before
 * handing it out. register stores a provider, drops its ready mark and calls onCreate at once. The
 * first getProvider for that name then runs setupDatabase and setAuthority with the current user's
 * sid and marks the name ready. After that, setup repeats only when the sid no longer equals the
 * provider's authority. The typed accessors are fixed-key wrappers over getProvider.
 */
package app.provider;

import android.text.TextUtils;

import app.core.UserManager;

import co.evterix.app.model.SimpleProvider;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provider的管理
 */
@SuppressWarnings("unchecked")
public class ProviderManager {

    /**
     * 所有的Provider
     */
    public static final Map<String, SimpleProvider> providers = new ConcurrentHashMap<>();
    /**
     * 已初始化完成的Key
     */
    public static final Set<String> readyKeys = new HashSet<>();

    /**
     * 注册Provider
     */
    public static <T extends SimpleProvider> void register(T provider) {
        // A provider with the same table name replaces the earlier one; a null table name makes
        // ConcurrentHashMap throw NullPointerException before onCreate runs.
        providers.put(provider.getTableName(), provider);
        // 重新注册后需要重新初始化
        readyKeys.remove(provider.getTableName());
        // Exceptions from onCreate are printed and swallowed, so the provider stays registered and
        // register returns normally.
        try {
            provider.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取advertProvider
     */
    public static AdvertProvider2 advertProvider() {
        // Like each accessor below, returns null when nothing is registered under its key.
        return getProvider("advert");
    }

    /**
     * 获取appProvider
     */
    public static AppProvider appProvider() {
        return getProvider("app");
    }

    /**
     * 获取badgeProvider
     */
    public static BadgeProvider2 badgeProvider() {
        return getProvider("badge");
    }

    /**
     * 获取betProvider
     */
    public static BetProvider2 betProvider() {
        return getProvider("bet");
    }

    /**
     * 获取CrewProvider
     */
    public static CrewProvider2 crewProvider() {
        return getProvider("crew");
    }

    /**
     * 获取FeedProvider
     */
    public static FeedProvider feedProvider() {
        return getProvider("feed");
    }

    /**
     * 获取locationProvider
     */
    public static LocationProvider2 locationProvider() {
        return getProvider("location");
    }

    /**
     * 获取MarathonProvider
     */
    public static MarathonProvider2 marathonProvider() {
        return getProvider("marathon");
    }

    /**
     * 获取middlewareProvider
     */
    public static MiddlewareProvider2 middlewareProvider() {
        return getProvider("middleware");
    }

    /**
     * 获取notifyProvider
     */
    public static NotifyProvider notifyProvider() {
        return getProvider("notify");
    }

    /**
     * 获取otherProvider
     */
    public static OtherProvider2 otherProvider() {
        return getProvider("other");
    }

    /**
     * getRunProvider and getRecordProvider also return this, the provider under "record".
     */
    public static RecordProvider recordProvider() {
        return getProvider("record");
    }

    /**
     * 获取RongProvider
     */
    public static RongProvider2 rongProvider() {
        return getProvider("rong");
    }

    /**
     * 获取settingProvider
     */
    public static SettingProvider settingProvider() {
        return getProvider("setting");
    }

    /**
     * 获取ShoeProvider
     */
    public static ShoeProvider2 shoeProvider() {
        return getProvider("shoe");
    }

    /**
     * 获取ThemeProvider
     */
    public static ThemeProvider2 themeProvider() {
        return getProvider("theme");
    }

    /**
     * 获取TrainingProvider
     */
    public static TrainingProvider2 trainingProvider() {
        return getProvider("training");
    }

    /**
     * 获取UserProvider
     */
    public static UserProvider2 userProvider() {
        return getProvider("user");
    }

    /**
     * 获取WalletProvider
     */
    public static WalletProvider2 walletProvider() {
        return getProvider("wallet");
    }

    /**
     * 获取warmupProvider
     */
    public static WarmupProvider2 warmupProvider() {
        return getProvider("warmup");
    }

    /**
     * 初始化所有已注册的Provider
     */
    public static void init() {
        // Called only for its side effect: each name not yet ready, or whose authority differs
        // from the sid, is set up now instead of on first use.
        for (String tableName : providers.keySet()) {
            getProvider(tableName);
        }
    }

    // the names other callers use for the accessors

    public static void prepare() {
        init();
    }

    public static RecordProvider getRunProvider() {
        return recordProvider();
    }

    public static AdvertProvider2 getAdvertProvider() {
        return advertProvider();
    }

    public static AdvertProvider2 getAdvertProtocol() {
        return advertProvider();
    }

    public static ThemeProvider2 getThemeProvider() {
        return themeProvider();
    }

    public static BadgeProvider2 getBadgeProvider() {
        return badgeProvider();
    }

    public static RecordProvider getRecordProvider() {
        return recordProvider();
    }

    public static UserProvider2 getUserProvider() {
        return userProvider();
    }

    /**
     * 获取Provider
     */
    public static <T extends SimpleProvider> T getProvider(String tableName) {
        SimpleProvider provider = providers.get(tableName);
        // An unregistered name returns null before the sid is read, so no setup runs.
        if (provider == null) {
            return null;
        }

        String sid = UserManager.getUserInfo().getSid();
        // Example: after register, a call with sid s1 sets up the provider and marks it ready;
        // another call with s1 does nothing; once the sid is s2, the else branch sets it up again.
        // TextUtils.equals counts two nulls as equal.
        if (!readyKeys.contains(tableName)) {
            // 首次获取时初始化
            provider.setupDatabase();
            provider.setAuthority(sid);
            readyKeys.add(tableName);
        } else if (!TextUtils.equals(sid, provider.getAuthority())) {
            // sid变化后重新初始化
            provider.setupDatabase();
            provider.setAuthority(sid);
        }
        // The cast is unchecked here, so a provider that lacks the interface the caller wants
        // fails with ClassCastException where the result is used.
        return (T) provider;
    }

    // 重置
    public static void reset() {
        // Only the ready marks are cleared; providers stay registered, and the next getProvider
        // for each name reruns setupDatabase and setAuthority.
        readyKeys.clear();
    }

}
