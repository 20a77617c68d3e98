/*
 * Resolves and caches two app-wide values in static fields: the distribution channel and a DevMode
 * settings object. getChannel asks WalleChannelReader first and falls back to a manifest meta-data
 * entry. getDevMode loads DevMode from JSON in a FileKeyValueStore under the app files directory
 * and sets its debug flag from the build and the channel. saveDevMode writes it back. Every path
 * needs AppContextHolder to already hold a context.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import co.evterix.app.bean.DevMode;

import com.alibaba.fastjson.JSON;
import com.meituan.android.walle.WalleChannelReader;

import app.http.client.FileKeyValueStore;

import java.io.File;

public class AppConfig {

    public static DevMode devMode = null;
    public static String channel = null;

    public static String getChannel() {
        // Only a null result is re-resolved on later calls. An empty string from the reader stays
        // cached when the meta-data fallback finds nothing.
        if (channel != null) {
            return channel;
        }

        channel = WalleChannelReader.getChannel(AppContextHolder.getContext());
        if (TextUtils.isEmpty(channel)) {
            try {
                // The fallback runs only when the reader gave null or empty. Any failure here is
                // swallowed and leaves channel as the reader returned it.
                ApplicationInfo packageInfo = AppContextHolder.getContext().getPackageManager().getApplicationInfo(AppContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);
                Object val = null;
                if (packageInfo.metaData != null) {
                    val = packageInfo.metaData.get("PRIRADEX_CHANNEL");
                }
                if (val != null) {
                    channel = val.toString();
                }
            } catch (Exception e) {
            }
        }

        return channel;
    }

    public static DevMode getDevMode() {
        if (devMode == null) {
            // The key is DevMode's simple class name, and saveDevMode writes under the same key,
            // so the two must stay in step.
            String jsonStr = FileKeyValueStore.open(getFilesDir()).get(DevMode.class.getSimpleName());
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // Unparseable JSON is ignored, and a fresh DevMode is created below instead.
                    devMode = JSON.parseObject(jsonStr, DevMode.class);
                } catch (Exception e) {
                }
            }
            if (devMode == null) {
                devMode = new DevMode();
            }

            // This runs on each first load and overwrites any stored debug value. It is true for
            // debug builds or when the channel is exactly "debug".
            devMode.setDebug(BuildConfigReader.isDebugMode() || "debug".equals(getChannel()));
        }
        return devMode;
    }

    public static File getFilesDir() {
        return AppContextHolder.getContext().getFilesDir();
    }

    public static void saveDevMode() {
        // Nothing is written until getDevMode or other code has set the field.
        if (devMode != null) {
            FileKeyValueStore.open(getFilesDir()).put(DevMode.class.getSimpleName(), JSON.toJSONString(devMode));
        }
    }


    public static DevMode getInstance() {
        return getDevMode();
    }
}
