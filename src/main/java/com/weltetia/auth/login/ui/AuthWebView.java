/*
 * Loads the authorization page in a WebView inside AuthDialog and routes load failures and
 * navigations back to the host app as intents. Load failures go through redirectOnLoadError, which
 * cancels the dialog and sends the fixed redirect URI with from_load_m. handleUrl sorts
 * navigations into ones for this app, ones for other apps and ordinary web pages. The clients are
 * created before setupAndLoad, so they are attached before the first load starts.
 */
package com.weltetia.auth.login.ui;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltetia.auth.login.AppConfig;
import com.weltetia.auth.login.AppContext;
import com.weltetia.auth.login.config.Logger;

public class AuthWebView extends WebView {
    public AuthDialog dialog;
    public WebViewClient webViewClient = null;
    public WebChromeClient chromeClient = null;

    public AuthWebView(Context context, String url, AuthDialog dialog) {
        super(context);
        this.dialog = dialog;
        webViewClient = new WebClient();
        chromeClient = new ChromeClient();
        setupAndLoad(url);
    }

    private void setupAndLoad(String url) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);

        this.onResume();

        Logger.logInfo("init url:" + url);
        loadUrl(url);
    }

    public class ChromeClient extends WebChromeClient {
        private ChromeClient() {}

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }
    }

    public class WebClient extends WebViewClient {
        private WebClient() {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * This overload fires on API 23 and later for any failing request, subresources included,
         * so one broken image or script also ends the login.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(AuthWebView.this);
            super.onReceivedError(view, request, error);
        }

        /**
         * Covers platforms before API 23, where only this overload exists.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(AuthWebView.this);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP status errors end the login only for the main page; failed subresource
            // responses are ignored.
            if (request != null && request.isForMainFrame()) {
                handleLoadError(AuthWebView.this);
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error ends the login; the default handler called afterwards cancels
            // the request.
            handleLoadError(AuthWebView.this);
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logInfo("shouldOverrideUrlLoading:" + url);

            // Returning true stops the WebView from loading the URL itself; false lets it load
            // normally.
            return shouldOverrideUrl(AuthWebView.this, url);
        }
    }

    public static void handleLoadError(AuthWebView view) {
        view.redirectOnLoadError();
    }

    /*
     * 加载失败时跳转到本应用的授权回调，以加载失败结束授权
     */
    private void redirectOnLoadError() {
        Logger.logInfo("webview load error");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("jingdong.login.auth://virtual?action=thirdPartyLogin"));
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "from_load_m");
        // dialog.cancel goes through AuthDialog's guard, so it closes the dialog only while it is
        // showing and its activity is alive. The from_load_m extra is reported as error -102 by
        // JDAuthActivity.
        dialog.cancel();
        getContext().startActivity(intent);
    }

    private boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The check is a text prefix on the whole URL, not a comparison of the parsed scheme.
        if (url.startsWith(AppConfig.getAppId())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(AppContext.getContext().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialog.cancel();
            getContext().startActivity(intent);
            return true;
        }
        String scheme = uri.getScheme();
        if (!TextUtils.equals(scheme, "https") && !TextUtils.equals(scheme, "http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // No package is set, so the system picks the target app; the URL counts as handled
                // even when no app is found.
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.logInfo("no activity for url:" + url);
            }
            return true;
        }
        return false;
    }

    public static boolean shouldOverrideUrl(AuthWebView view, String url) {
        return view.handleUrl(url);
    }
}
