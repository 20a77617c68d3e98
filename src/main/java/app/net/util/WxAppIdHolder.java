/*
 * Process-wide static holder for the WeChat app id. A default literal is returned whenever the
 * stored value is null or empty.
 */
package app.net.util;

import android.text.TextUtils;

public class WxAppIdHolder {
    public static String appId = "YOUR_WX_APP_ID";

    public static void setAppId(String appId) {
        WxAppIdHolder.appId = appId;
    }

    public static String getAppId() {
        // TextUtils.isEmpty is true for null as well as for an empty string.
        return TextUtils.isEmpty(appId) ? "YOUR_WX_APP_ID" : appId;
    }

    public static void resetAppId() {
        WxAppIdHolder.appId = "YOUR_WX_APP_ID";
    }
}
