/*
 * Completes the authorize-then-bind flow. When the platform reports a valid authorization, it
 * takes the platform user id and token, maps the platform to the server's share type and sends a
 * bind request. The reply goes to BindResultCallback, which reads this listener's public fields as
 * its owner. The token travels through the static ThirdPartyShareUtils token field, so it is set
 * here before the bind reply is handled. Without valid authorization it shows a failure toast and
 * notifies the optional callback.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import co.evterix.app.R;

import crew.api.UserBindRequest;
import crew.api.base.ResponseCallback;

import java.util.HashMap;

public final class AuthorizeListener extends ThirdPartyShareUtils.EmptyActionListener {

    /**
     * Public so BindResultCallback can read the context, platform name and caller callback through
     * its owner reference.
     */
    public final Context context;
    public final String platformName;
    public final ResponseCallback callback;

    public AuthorizeListener(Context context, String platformName, ResponseCallback callback) {
        this.context = context;
        this.platformName = platformName;
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
        // Validity is checked again here because onError also routes through this method.
        if (ThirdPartyShareUtils.isAuthorized(context, platformName)) {
            ThirdPartyShareUtils.setToken(platform.getDb().getToken());
            String duid = platform.getDb().getUserId();
            String unionid = null;
            String shareType = "";
            if (platformName.equals(SinaWeibo.NAME)) {
                shareType = "weibov2";
            } else if (platformName.equals(QQ.NAME)) {
                shareType = "qq";
            } else if (platformName.equals(Wechat.NAME)) {
                // WeChat binds with its refresh_token instead of the access token and also sends
                // the unionid; Weibo and QQ send a null unionid.
                ThirdPartyShareUtils.setToken(platform.getDb().get("refresh_token"));
                unionid = ShareSDK.getPlatform(Wechat.NAME).getDb().get("unionid");
                shareType = "weixin";
            }
            Logger.log(shareType + "绑定(授权成功) duid=" + duid);

            UserBindRequest api = new UserBindRequest();
            api.bind(duid, ThirdPartyShareUtils.getToken(), unionid, shareType);

            api.execute(new BindResultCallback(this, context, duid));
        } else {
            // The message is formatted with an empty argument, so no platform name is filled in.
            Toast.makeText(context, StringResources.getString(R.string.request_authorization_fail,
                    new Object[]{""}), Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onError2(action, StringResources.getString(R.string.request_authorization_fail,
                        new Object[]{""}));
                callback.onFinish();
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The platform is not authorized here, so this takes the failure path above.
        onComplete(platform, action, null);
    }
}
