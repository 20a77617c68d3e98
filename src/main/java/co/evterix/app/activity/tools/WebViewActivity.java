/*
 * Implements a general-purpose web page. onCreate injects the router fields, applies any title,
 * sets up the WebView, and then loads url. The WebViewClient shows the progress bar while a page
 * loads and sends non-http(s) links to the router. The chrome client reports progress and, when no
 * title was passed, uses the page title. The menu offers either a top-right jump icon or a share
 * item. Back steps through the web history before it finishes the page.
 */
package co.evterix.app.activity.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.PriradexWebView;
import co.evterix.app.widget.ShareDialog;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

/**
 * 通用网页：打开 url，标题取自参数或网页，"更多"分享当前网页，右上角图标打开 topRightJumpUrl。
 */
@RouterActivity("web")
public class WebViewActivity extends AppCompactBaseActivity {
    @RouterField("url")
    public String url;
    @RouterField({"contentTitle", "WEB_VIEW_TITLE"})
    public String contentTitle;
    @RouterField("contentId")
    public String contentId;
    @RouterField({"fromActivity", "FROMACTIVITY"})
    public String fromActivity;
    @RouterField("openSource")
    public String openSource;
    /**
     * The share item shows unless the caller passes false.
     */
    @RouterField("showMore")
    public boolean showMore = true;
    @RouterField("topRightIconResId")
    public int topRightIconResId;
    @RouterField("topRightJumpUrl")
    public String topRightJumpUrl;

    public PriradexWebView webView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because contentTitle and url are read just below.
        TorvaDor.inject(this);
        setContentView(R.layout.activity_web_view_v2);
        if (!TextUtils.isEmpty(contentTitle)) {
            setTitle(contentTitle);
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar_webView);
        progressBar.setProgress(0);
        // The clients are installed before the first loadUrl, so the first page also drives the
        // progress bar and the title.
        initWebView();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        webView = (PriradexWebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With these two settings the page is laid out at its viewport width and then zoomed out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            // 非 http(s) 链接（如 priradex://）交给路由打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself. Returning true below
                // means the WebView never loads the URL; only the router receives it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                TorvaDor.getInstance().startActivity(WebViewActivity.this, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            // 没有传入标题时使用网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title passed in by the caller always wins over the page's own title.
                if (TextUtils.isEmpty(contentTitle)) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        // Both an icon and a URL are needed. Example: an icon with an empty URL gives false, so
        // the top-right item is hidden and "more" shows if showMore is set. When the top-right
        // item shows, "more" is hidden even if showMore is true.
        boolean hasTopRight = topRightIconResId != 0 && !TextUtils.isEmpty(topRightJumpUrl);
        MenuItem topRight = menu.findItem(R.id.menu_web_top_right);
        topRight.setVisible(hasTopRight);
        if (hasTopRight) {
            topRight.setIcon(topRightIconResId);
        }
        menu.findItem(R.id.menu_web_more).setVisible(!hasTopRight && showMore);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_web_top_right) {
            TorvaDor.getInstance().startActivity(this, topRightJumpUrl);
            return true;
        }
        if (item.getItemId() == R.id.menu_web_more) {
            // The share uses the toolbar title text, or "" when there is no title view, and the
            // WebView's current URL. After in-page navigation that URL differs from the one passed
            // in.
            ShareDialog.shareViaSystem(this, getTitleView() != null ? String.valueOf(getTitleView().getText()) : "", webView.getUrl(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When there is no WebView, or no history, back just finishes the page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The view is hidden at once, but removeAllViews and destroy run two seconds after the
        // activity is destroyed, on a Handler bound to the current thread's looper.
        webView.setVisibility(View.GONE);
        super.onDestroy();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.removeAllViews();
                webView.destroy();
            }
        }, 2000);
    }
}
