/*
 * Sends a GET for the dynamic configuration to a fixed beta host and emits the raw response text.
 * The constructor gathers device and app details once into commonParams. getDynamicConfig passes
 * that map as request headers rather than query parameters, so the values reflect the moment the
 * object was built.
 */
package app.api.misc;

import android.os.Build;

import app.core.RunnerApplication;
import app.net.api.ConfigApi;
import app.util.BuildPropReader;
import app.util.DeviceUtils;
import app.util.SystemUtils;

import co.evterix.app.db.MyInfo;
import co.evterix.app.model.helper.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class DynamicConfigApiImpl extends HttpApiImpl implements ConfigApi{

    /**
     * A mutable static, so changing it redirects buildBetaUrl for every instance.
     */
    public static String betaHost = "https://beta.sportsapp.example";

    public Map<String, String> commonParams = null;

    public DynamicConfigApiImpl() {
        {
            String brand = Build.BRAND;
            String model = Build.MODEL;
            // Removes characters in the basic CJK ideograph range from the model name before it is
            // sent.
            String modelWithoutCn = model.replaceAll("[\\u4e00-\\u9fa5]", "");
            String systemVersion = DeviceUtils.getOsVersion();
            String versionName = SystemUtils.getVersionName();
            String romVersion = "";

            // Takes the first of two vendor ROM version properties that is present. It falls back
            // to an empty string when neither is set or the property file cannot be read.
            try {
                BuildPropReader propReader = BuildPropReader.open();
                String maybeMiuiVersion =
                        propReader.getProperty("ro.miui.ui.version.name", null);
                String maybeOppoVersion =
                        propReader.getProperty("ro.build.version.opporom", null);

                if (maybeMiuiVersion != null) {
                    romVersion = maybeMiuiVersion;
                } else if (maybeOppoVersion != null) {
                    romVersion = maybeOppoVersion;
                } else {
                    romVersion = "";
                }
            } catch (Exception e) {
                romVersion = "";
            }

            // A snapshot taken at construction, including the uid of MyInfo at that moment. Later
            // changes to the user are not reflected.
            commonParams = new HashMap<>();
            commonParams.put("debug", "0");
            commonParams.put("brand", brand);
            commonParams.put("model", modelWithoutCn);
            commonParams.put("systemVersion", systemVersion);
            commonParams.put("versionName", versionName);
            commonParams.put("romVersion", romVersion);
            commonParams.put("appChannel",RunnerApplication.getInstance().getChannel());
            commonParams.put("uid",  String.valueOf(MyInfo.getInstance().getUid()));
        }
    }

    public final String buildBetaUrl(String path) {
        return betaHost + path;
    }

    @Override
    public Observable<String> getDynamicConfig() {
        String url = buildBetaUrl("/api/dynamic_config.do");
        // The params argument is null, so the URL has no query string. commonParams travels as
        // headers through requestSync.
        return requestStringAsync(url,null, commonParams);
    }

    @Override
    public Observable<JSONObject> requestWithParams(String url, RequestParams params) {
        return super.requestWithParams(url, params);
    }

    public static void init() {}
}
