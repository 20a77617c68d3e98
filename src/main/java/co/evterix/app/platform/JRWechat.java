/*
 * Runs a WeChat OAuth login through the WeChat SDK and the default EventBus. startAuth sends a
 * SendAuth request carrying a fresh random state, then registers this object so the SendAuth.Resp
 * posted back reaches onResponse on the main thread. onResponse accepts the reply only if it
 * succeeded and echoes the issued state, then passes the code with appId and appSecret to a
 * WechatLoginPresenter, whose callback forwards the result to the listener. Each response, and the
 * owner's onDestroy, removes the EventBus registration.
 */
package co.evterix.app.platform;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SimpleLifecycleObserver;

import co.evterix.app.bean.WechatInfoResp;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.WechatInfoCallback;
import app.base.WechatLoginPresenter;
import app.base.WechatLoginView;
import app.net.util.WxAppIdHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.security.SecureRandom;

public class JRWechat {

    /**
     * WX appid、secret
     */
    public String appId = "";
    public String appSecret = "";

    public WechatLoginListener listener;

    /**
     * State issued by the latest startAuth; null when no request is pending, and cleared by
     * onResponse so each state is accepted once.
     */
    private String authState;

    /**
     * With an owner, unregister runs on its onDestroy so the subscription does not outlive it;
     * with a null owner the caller must call unregister.
     */
    public JRWechat(LifecycleOwner owner, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        if (owner != null) {
            owner.getLifecycle().addObserver(new SimpleLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    unregister();
                }
            });
        }
    }

    /**
     * 开始微信授权
     */
    public void startAuth(Context context) {
        WxAppIdHolder.setAppId(appId);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A new state per request is kept so the reply can be matched against it.
        authState = newAuthState();
        req.state = authState;
        api.sendReq(req);
        // EventBus throws if a subscriber registers twice, so a repeated startAuth first drops any
        // earlier registration.
        unregister();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SendAuth.Resp resp) {
        WechatLoginView view = new WechatLoginPresenter(new WechatInfoCallback() {
            @Override
            public void onSuccess(@androidx.annotation.Nullable WechatInfoResp infoResp) {
                if (listener != null) {
                    listener.onSuccess(infoResp);
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
        // The state is copied and cleared before checking, so a second response with the same
        // state fails the check.
        String expectedState = authState;
        authState = null;
        // A cancelled or failed reply (errCode not 0), a reply with no pending request, or a
        // mismatched state all go to onError instead of exchanging the code.
        if (resp.errCode == 0 && expectedState != null && expectedState.equals(resp.state)) {
            view.loginWechat(appId, appSecret, resp.code);
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
        // Only one response is handled per startAuth; a later one is not delivered until startAuth
        // registers again.
        unregister();
    }

    /**
     * Formats 16 SecureRandom bytes as 32 lowercase hex digits; a byte of -1 is written as "ff".
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * 反注册
     */
    public void unregister() {
        // Called from several paths, including when no registration is active; any exception is
        // printed and swallowed.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置微信登录事件监听
     */
    public void setListener(WechatLoginListener listener) {
        this.listener = listener;
    }

    /**
     * 微信登录事件监听
     */
    public interface WechatLoginListener {
        /**
         * 返回用户信息
         */
        void onSuccess(WechatInfoResp infoResp);

        /**
         * 错误
         */
        void onError();
    }
}
