/*
 * Holds the server-driven dynamic config, which carries app update and beta task data, as a lazily
 * created process-wide singleton. The constructor loads the copy cached in MySharedPreferences and
 * then starts a fetch. Each fetch parses the returned JSON into DynamicConfig, replaces the
 * in-memory copy and saves it back. fetchConfig skips a call while a fetch is running or when
 * DeviceUtils.isSupported() is true. Outside the alpha channel, it also skips a call without a
 * callback that comes within 30 minutes of the last completed fetch.
 */
package co.evterix.app.component.tinker;

import android.content.Context;
import android.text.TextUtils;

import co.evterix.app.beta.BetaHelper;
import co.evterix.app.preferences.MySharedPreferences;

import com.alibaba.fastjson.JSON;

import rx.schedulers.Schedulers;

import app.core.RunnerApplication;
import app.api.misc.DynamicConfigApiImpl;
import app.util.DeviceUtils;

import java.io.Serializable;

import rx.Subscriber;

public class DynamicConfigHelper {

    public static DynamicConfigHelper instance;

    public DynamicConfig config;

    /**
     * lastFetchTime starts at 0 in each new instance, so the first throttled fetch passes the
     * 30-minute check. The fetching flag blocks overlapping fetches until onCompleted or onError
     * clears it.
     */
    public long lastFetchTime;
    public boolean fetching;

    public static DynamicConfigHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DynamicConfigHelper.class) {
                if (instance == null) {
                    instance = new DynamicConfigHelper(context);
                }
            }
        }

        return instance;
    }

    public DynamicConfigHelper(Context context) {
        context.getApplicationContext();
        this.config = MySharedPreferences.getInstance().getDynamicConfig();
        if (config != null) {
            applyBetaTask();
        }

        refreshConfig();
    }

    public void fetchConfig(Runnable callback) {
        if (fetching) {
            return;
        }

        if (DeviceUtils.isSupported()) {
            return;
        }

        if (callback == null && !RunnerApplication.getInstance().isAlphaChannel()) {
            // 30 * 60 * 1000 is 1,800,000 ms. Passing a callback bypasses this throttle.
            if (System.currentTimeMillis() - lastFetchTime < 30 * 60 * 1000) { // 默认 更新时间间隔不小于 30 分钟
                return;
            }
        }

        fetching = true;
        // Both schedulers are io, so onNext, onCompleted and any callback run on a background
        // thread rather than the main thread.
        new DynamicConfigApiImpl().getDynamicConfig()
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        fetching = false;
                        lastFetchTime = System.currentTimeMillis();
                        MySharedPreferences.getInstance().setDynamicConfigUpdateTime(lastFetchTime);

                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch clears fetching but leaves lastFetchTime unchanged, so
                        // this failure adds no throttle to the next call, and the callback still
                        // runs.
                        fetching = false;
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty body keeps the previous config in memory and in preferences.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        config = JSON.parseObject(s, DynamicConfig.class);
                        saveConfig(config);
                        applyBetaTask();
                    }
                });
    }

    public void refreshConfig() {
        fetchConfig(null);
    }

    public final void applyBetaTask() {
        if (this.config != null) {
            // The beta task is read but not acted on.
            BetaHelper.BetaTask betaTask = this.config.betaTask;
        }
    }

    public final void saveConfig(DynamicConfig config) {
        MySharedPreferences.getInstance().setDynamicConfig(config);
    }

    public DynamicConfig getConfig() {
        return config;
    }

    public static class DynamicConfig implements Serializable {
        public AppUpdate appUpdate;
        public TinkerPatch tinkerPatch;
        public BetaHelper.BetaTask betaTask;
    }

    public static class TinkerPatch implements Serializable {
        public String version_name;
        public String md5;
        public String download_url;
        public String tinker_id;
    }

    /**
     * The field names are the JSON keys. version_code is the newest build, and target_version_code
     * is a build that is prompted even when it is not older. updated_all and force_show count as
     * on only when they are 1, and updated_channels is searched by substring for the app's
     * channel.
     */
    public static class AppUpdate implements Serializable {
        public int version_code;
        public int target_version_code;
        public String version_name;
        public String download_url;
        public String updated_channels;
        public String changelog;
        public int min_support_version_code;
        public int updated_all;
        public int force_show;
    }
}
