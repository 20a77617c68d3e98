/*
 * Handles the server reply to the bind request sent by AuthorizeListener. On success it writes the
 * platform user id and the shared token from ThirdPartyShareUtils into the matching MyInfo fields
 * and saves them. On error it removes the local platform authorization, so the next attempt must
 * authorize again. Each outcome is passed on to the owner's callback when one was given.
 */
package app.util;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import co.evterix.app.R;
import co.evterix.app.db.MyInfo;

import crew.api.base.ResponseHandler;

import org.json.JSONObject;

public class BindResultCallback extends ResponseHandler {

    public final AuthorizeListener owner;
    public final String userId;

    public BindResultCallback(AuthorizeListener owner, Context context, String userId) {
        super(context);
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public String getLoadingMessage() {
        return StringResources.getString(R.string.binding);
    }

    @Override
    public void onSuccess(int statusCode, String message, JSONObject object) {
        Logger.log(owner.platformName + " 绑定成功");

        if (owner.platformName.equals(SinaWeibo.NAME)) {
            MyInfo.getInstance().setWeibo_uid(userId);
            MyInfo.getInstance().setWeiboToken(ThirdPartyShareUtils.getToken());
        } else if (owner.platformName.equals(QQ.NAME)) {
            MyInfo.getInstance().setQqopenid(userId);
            MyInfo.getInstance().setQqToken(ThirdPartyShareUtils.getToken());
        } else if (owner.platformName.equals(Wechat.NAME)) {
            MyInfo.getInstance().setWeixinopenid(userId);
            MyInfo.getInstance().setWeixinToken(ThirdPartyShareUtils.getToken());
        }
        // save runs after the branch whatever the platform name is.
        MyInfo.getInstance().save();

        if (owner.callback != null) {
            owner.callback.onSuccess(statusCode, message, object);
        }
    }

    @Override
    public void onError2(int statusCode, String errorMessage) {
        // Authorization is removed before the error is reported, so the callback already sees the
        // platform as unauthorized.
        ThirdPartyShareUtils.removeAuthorization(owner.context, owner.platformName);
        super.onError2(statusCode, errorMessage);
        if (owner.callback != null) {
            owner.callback.onError2(statusCode, errorMessage);
        }
    }

    @Override
    public void onFinish() {
        // The superclass onFinish is not called here; only the owner's callback is told the
        // request finished.
        if (owner.callback != null) {
            owner.callback.onFinish();
        }
    }
}
