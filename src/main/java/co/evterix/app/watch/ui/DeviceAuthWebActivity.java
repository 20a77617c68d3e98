/*
 * Hosts an in-app web page that runs an account-authorization flow and returns its result to the
 * caller through setResult. onCreate reads the title and url extras, sets up the WebView and loads
 * the URL. The WebViewClient checks every navigation, and when a URL matches one of several
 * callback prefixes it copies query values into a result Intent and finishes instead of loading
 * the page. Other callbacks drive the progress bar and handle certificate errors. Back steps
 * through page history, and onDestroy tears down the WebView after a delay.
 */
package co.evterix.app.watch.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import app.util.DeviceUtils;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.watch.R;
import co.evterix.app.widget.PriradexWebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 设备授权用的 WebActivity, 授权界面
 */
public class DeviceAuthWebActivity extends AppCompactBaseActivity {
    /**
     * Assigned in initWebView; the cast requires the layout's webView element to be this subclass.
     */
    public PriradexWebView webView;
    public ProgressBar progressBar;
    /**
     * Taken from the launching intent and loaded once in onCreate.
     */
    public String url;

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        webView = (PriradexWebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lets a desktop-width page fit the screen width.
        webSettings.setUseWideViewPort(true);//设定支持viewport
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSupportZoom(true);//设定支持缩放
        webSettings.setBuiltInZoomControls(true);//启用内置缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格
        // The clients are assigned before loadUrl in onCreate, so the first navigation already
        // passes through them; both are field initializers and so are non-null here.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * progressBar is assigned only after loadUrl in onCreate, but page callbacks arrive later on
     * the main thread, by which time it is set.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // 拦截授权回调地址，把授权结果返回给调用方
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://suunto.runapp.example/suuntocallback")) {
                // Without a question mark indexOf gives -1 and substring(0) keeps the whole URL;
                // values are left percent-encoded, and the caller decodes the email.
                String query = url.substring(url.indexOf("?") + 1);
                String[] pairs = query.split("&");
                String fullMessage = "获取认证信息：" + url;

                String email = null;
                String userkey = null;
                for (String pair : pairs) {
                    // Only pairs that split into exactly two parts count: userkey=ab gives key and
                    // value, userkey= gives one part because trailing empty strings are dropped,
                    // and a=b=c gives three parts, so both of the last two are skipped.
                    String[] keypair = pair.split("=");
                    if (keypair.length == 2) {
                        if ("email".equals(keypair[0])) {
                            email = keypair[1];
                        } else if ("userkey".equals(keypair[0])) {
                            userkey = keypair[1];
                        }
                        String.format("key:%s,value:%s", keypair[0], keypair[1]);
                    }
                }

                // A key that never appeared is put as null; the calling screen checks both values
                // for emptiness.
                Intent intent = new Intent();
                intent.putExtra("email", email);
                intent.putExtra("userkey", userkey);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return true;
            }

            if (url.startsWith("https://www.runapp.example/auth/jtour")) {
                // getQueryParameter returns the first decoded value for a key, or null when the
                // key is absent.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.putExtra("token", uri.getQueryParameter("token"));
                intent.putExtra("openId", uri.getQueryParameter("openId"));
                intent.putExtra("refreshToken", uri.getQueryParameter("refreshToken"));
                intent.putExtra("expiresIn", uri.getQueryParameter("expiresIn"));
                setResult(Activity.RESULT_OK, intent);
                finish();
                return true;
            }

            if (url.startsWith("https://www.runapp.example/auth")) {
                String query = url.substring(url.indexOf("?") + 1);
                String[] pairs = query.split("&");
                // The first pair named code ends the activity; if none matches, control reaches
                // the final return false and the page loads normally.
                for (String pair : pairs) {
                    String[] keypair = pair.split("=");
                    if (keypair.length == 2) {
                        if ("code".equals(keypair[0])) {
                            Intent intent = new Intent();
                            intent.putExtra("code", keypair[1]);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            return true;
                        }
                    }
                }
            } else if (url.startsWith("http://www.runapp.example/auth/ezon")) {
                // Any exception while reading this URL is passed to
                // RxJavaPluginUtils.handleException and no result is set.
                try {
                    Uri uri = Uri.parse(url);
                    String code = uri.getQueryParameter("code");
                    String binding_id = uri.getQueryParameter("binding_id");
                    String user_id = uri.getQueryParameter("user_id");
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("binding_id", binding_id);
                    intent.putExtra("user_id", user_id);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    RxJavaPluginUtils.handleException(e);
                }
            }

            // Any other URL is loaded by the WebView itself.
            return false;
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // When DeviceUtils.isSupported() is false, the load is cancelled at once without
            // asking the user.
            if (DeviceUtils.isSupported()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DeviceAuthWebActivity.this);
                builder.setMessage("ssl证书验证失败");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                        // Reports the dialog click to the analytics SDK after the handler has been
                        // told.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                });
                //返回键视为取消
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Checking ACTION_UP makes one back press act once, rather than for both
                        // the down and up events.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else { // 证书无效时不加载
                handler.cancel();
            }
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Adding 10 makes the bar show some fill as soon as loading starts, for example 0
            // shows 10 and 50 shows 60; values above the bar's maximum are clamped by ProgressBar.
            progressBar.setProgress(newProgress+10);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_v2);

        // These keys match the extras put by the calling screen before startActivityForResult.
        String title = getIntent().getStringExtra("title");
        this.url = getIntent().getStringExtra("url");
        setTitle(title);

        initWebView();
        webView.loadUrl(url);

        // Set after loadUrl; this is safe because progress callbacks are delivered later on the
        // main thread.
        progressBar = (ProgressBar) findViewById(R.id.progressBar_webView);
        progressBar.setProgress(0);
    }

    @Override
    public void onTopBarRightClick() {
        super.onTopBarRightClick();

    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when there is
        // nothing left to go back to.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Zoom controls are switched off and the view is hidden before the activity goes away, so
        // nothing of it stays visible while its destruction is delayed.
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVisibility(View.GONE);
        super.onDestroy();
        // The no-argument Handler posts to the current main-thread looper, so removeAllViews and
        // destroy run there 2000 ms after onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(webView != null){
                    webView.removeAllViews();
                    webView.destroy();
                }
            }
        }, 2000);
    }
}
