/*
 * Serves as the single entry point: createInstance stores the context and credentials once and
 * builds the shared instance. That instance must exist before login runs and before JDAuthActivity
 * reports back through getInstance. login keeps the caller's listener and hands off to
 * ThirdPartyLauncher. Results arrive later through notifySuccess or notifyError, and each does
 * nothing while no listener is set.
 */
package com.weltetia.auth.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.weltetia.auth.login.config.EntranceUrls;
import com.weltetia.auth.login.config.Logger;

import org.json.JSONObject;

public class AuthLogin {
    public static AuthLogin instance;
    public JDAuthListener listener;
    public ThirdPartyLauncher launcher = new ThirdPartyLauncher();

    public static AuthLogin getInstance() {
        return instance;
    }

    /**
     * Only the first call takes effect; later calls return the existing instance and ignore their
     * arguments. A null context or empty credentials are only logged, not rejected.
     */
    public static synchronized AuthLogin createInstance(Context context, String appId, String appSecret) {
        Logger.logInfo("AuthLogin init");
        if(instance == null) {
            Logger.logDebug("appId = " + appId);
            if (context == null) {
                Logger.logInfo("context is null");
            }
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                Logger.logInfo("appId or appSecret is empty!");
            }
            AppContext.setContext(context);
            AppConfig.setCredentials(appId, appSecret);
            instance = new AuthLogin();
        }
        return instance;
    }

    public static void openLog(boolean open) {
        Logger.setDebugEnabled(open);
    }

    public static void setDebug(boolean debug) {
        EntranceUrls.setBeta(debug);
    }

    public void notifyError(JSONObject result) {
        if (listener != null) {
            Logger.logInfo("onError: " + result);
            listener.onError(result);
        }
    }

    public void login(Activity activity, JDAuthListener listener) {
        // This replaces any earlier listener, so a result from an older pending login reaches only
        // the newest listener.
        this.listener = listener;
        // launcher starts non-null, so the -104 error appears only if the public field has been
        // cleared.
        if (launcher == null) {
            Logger.logInfo("process is null");
            try {
                JSONObject result = new JSONObject();
                result.put("errCode", -104);
                result.put("errMsg", "inization fail");
                notifyError(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            launcher.launchLogin(activity);
        }
    }

    public void notifySuccess(JSONObject result) {
        if (listener != null) {
            Logger.logDebug("onSuccess: " + result);
            listener.onSuccess(result);
        }
    }

}
