/*
 * Receives the intent that ends a login attempt, finishes itself and turns that intent into one
 * callback on the shared AuthLogin instance. It reports -101 for a missing intent or a state
 * mismatch, -102 when the web page failed to load, and -103 when the user backed out or the cancel
 * host came back. Otherwise it reports success with the code query parameter.
 */
package com.weltetia.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.auth.login.config.Logger;

import org.json.JSONObject;

public class JDAuthActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug("JDAuthActivity--->onCreate");
        Intent intent = getIntent();
        if (intent == null) {
            Logger.logDebug("JDAuthActivity-->onCreate, getIntent() return null");
            sendError(-101, "授权异常，请重试");
            return;
        }
        // Any exception while handling is only logged, so the listener then gets no callback and
        // the activity is not finished here.
        try {
            handleIntent(intent);
        } catch (Exception e) {
            Logger.logError("JDAuthActivity-->onCreate, getIntent().getData()", e);
        }
    }

    private void handleIntent(Intent intent) {
        // AuthDialog sets this extra on a back press and AuthWebView sets it on a load error. Both
        // checks come before getData because those intents carry the fixed redirect URI, not a
        // result.
        String from = intent.getStringExtra("from");
        if (TextUtils.equals(from, "from_load_m")) {
            sendError(-102, "授权加载失败");
            return;
        } else if (TextUtils.equals(from, "from_load_dialog")) {
            sendError(-103, "用户取消");
            return;
        }

        Intent thirdPartyIntent = getIntent();
        Uri data = thirdPartyIntent.getData();

        Logger.logInfo("JDAuthActivity-->onCreate, uri: " + data);

        if (TextUtils.equals(data.getHost(), "JDOAuthCancelLogin")) {
            sendError(-103, "用户取消");
            return;
        }
        // The state must equal the UUID that ThirdPartyLauncher.launchLogin generated for the
        // latest login; a static state that is still null also fails.
        if (ThirdPartyLauncher.state == null || !ThirdPartyLauncher.state.equals(data.getQueryParameter("state"))) {
            sendError(-101, "授权异常，请重试");
            return;
        }
        sendAccessCode(data.getQueryParameter("code"));
    }

    private void sendAccessCode(String accessCode) {
        Logger.logDebug("access code:" + accessCode);
        try{
            this.finish();
            JSONObject result = new JSONObject();
            result.put("accCode", accessCode);
            AuthLogin.getInstance().notifySuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendError(int errorCode, String errorMsg) {
        try {
            this.finish();
            JSONObject result = new JSONObject();
            result.put("errCode", errorCode);
            result.put("errMsg", errorMsg);
            AuthLogin.getInstance().notifyError(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
