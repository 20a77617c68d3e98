/*
 * Starts the login in one of two ways. If the appPackage app is installed, it hands that app an
 * authorization URL through a custom-scheme intent; otherwise it loads the same URL in an
 * AuthDialog. Each launch stores a fresh random state in a static field, and JDAuthActivity later
 * compares that field with the returned state.
 */
package com.weltetia.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.weltetia.auth.login.config.EntranceUrls;
import com.weltetia.auth.login.config.Logger;
import com.weltetia.auth.login.ui.AuthDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class ThirdPartyLauncher {
    public final String appPackage = "com.weltetia.app.mall";
    public static String state;

    private void openJdApp(Activity context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, buildSchemeUri());
        intent.putExtra("thirdAppPackage", context.getApplicationContext().getPackageName());
        intent.setPackage(appPackage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Needs state to be set first, so it is only meaningful after launchLogin. The redirect_uri is
     * the same fixed URI that AuthDialog and AuthWebView use for their error intents.
     */
    private String buildAuthUrl() {
        // 拼装授权url
        String url = String.format("%1$s?response_type=code&appid=%2$s&show_title=%3$s&client_type=android&redirect_uri=%4$s&state=%5$s",
                EntranceUrls.getAppEntranceUrl(),
                AppConfig.getAppId(),
                "1",
                "jingdong.login.auth://virtual?action=thirdPartyLogin",
                state);
        Logger.logDebug(url);
        return url;
    }

    public void launchLogin(Activity context) {
        // A new value on every call means a result from an earlier attempt no longer matches.
        state = UUID.randomUUID().toString();
        if (isJdInstalled()) {
            openJdApp(context);
        } else {
            new AuthDialog(context, buildAuthUrl()).show();
        }
    }

    public boolean isJdInstalled() {
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is missing, and that
            // becomes false.
            PackageInfo info = pm.getPackageInfo(appPackage, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private Uri buildSchemeUri() {
        Uri.Builder scheme = new Uri.Builder();
        scheme.scheme("openApp.jdMobile");
        scheme.authority("virtual");

        JSONObject params = new JSONObject();
        try {
            params.put("category", "jump");
            params.put("des", "ThirdPartyLogin");
            params.put("action", "to");
            params.put("url", buildAuthUrl());
            // 一律设置成需要登录
            params.put("needlogin", "1");
            params.put("authlogin_returnurl", new StringBuffer(AppConfig.getAppId()).append("://JDOAuthCancelLogin"));
        } catch (JSONException e) {
            // A JSON failure is only printed; the URI is still built with whatever params were
            // added before it.
            e.printStackTrace();
        }
        scheme.appendQueryParameter("params", params.toString());
        Logger.logInfo(scheme.toString());
        return scheme.build();
    }

}
