/*
 * Holds a process-wide, mutable WeChat app ID in a static field; getAppId falls back to the
 * built-in default whenever the field is null or empty.
 */
package pay.wechat;

import android.text.TextUtils;

public class WxAppId {
    public static String appId = "your_wechat_app_id_1";

    /**
     * 设置APPID
     */
    public static void setAppId(String appId) {
        WxAppId.appId = appId;
    }

    public static String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            return "your_wechat_app_id_1";
        } else {
            return appId;
        }
    }

    /**
     * 重置 appId
     */
    public static void resetAppId(){
        // Writes a value that differs from both the initial value and the getAppId fallback.
        WxAppId.appId = "your_wechat_app_id_2";
    }
}
