/*
 * Shows the AuthWebView in a full-screen translucent dialog and turns a back press into a cancel
 * result. The web view is built, and its page load begun, in the constructor, before onCreate
 * attaches it as content. show, dismiss, cancel and hide each do nothing unless the context is an
 * Activity that is still alive. The last three also require the dialog to be showing.
 */
package com.weltetia.auth.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.weltetia.auth.login.AppContext;

public class AuthDialog extends Dialog implements DialogInterface.OnKeyListener {
    public AuthWebView webView;
    public Context context;

    public AuthDialog(@NonNull Context context, String url) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        createWebView(url);
    }

    private void createWebView(String url) {
        if (webView == null) {
            webView = new AuthWebView(context, url, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        setContentView(webView);
        setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The intent targets this app's package with the fixed redirect URI and
            // from_load_dialog, which JDAuthActivity reports as error -103.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("jingdong.login.auth://virtual?action=thirdPartyLogin"));
            intent.setPackage(AppContext.getContext().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", "from_load_dialog");
            cancel();
            getContext().startActivity(intent);
        }
        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }

    @Override
    public void show() {
        if (isActivityAlive()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isActivityAlive() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void cancel() {
        if (isActivityAlive() && isShowing()) {
            super.cancel();
        }
    }

    @Override
    public void hide() {
        if (isActivityAlive() && isShowing()) {
            super.hide();
        }
    }

    /**
     * A context that is not an Activity gives false, so the dialog never shows for it. isDestroyed
     * exists only from API 17, so older versions check isFinishing alone.
     */
    private boolean isActivityAlive() {
        try {
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
                }
                return context != null && !((Activity) context).isFinishing();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
