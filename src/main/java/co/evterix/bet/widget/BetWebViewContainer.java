/*
 * Hosts a WebView from the view_scroll_webview layout as a 1×1 pixel child of this RelativeLayout
 * and configures it for zoomable, uncached pages with JavaScript on. Each constructor inflates,
 * binds mWebView and configures it, in that order. Detaching the container destroys the WebView.
 */
package co.evterix.bet.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.bet.R;
import co.evterix.bet.R2;

public class BetWebViewContainer extends RelativeLayout {

    @BindView(R2.id.innerWebView)
    public WebView mWebView;

    public BetWebViewContainer(Context context) {
        super(context);
        initView();
    }

    public BetWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BetWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        // Inflated without a parent, so the layout root's own params are ignored and replaced on
        // the next line.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_scroll_webview, null);
        view.setLayoutParams(new LayoutParams(1,1));
        this.addView(view);
        // Fills mWebView from the inflated view. setupWebView must follow, since mWebView is null
        // until this call.
        ButterKnife.bind(this,view);
        setupWebView();
    }

    public void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); // 适应屏幕
        webSettings.setLoadWithOverviewMode(true); // 适应屏幕
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true); // 支持缩放
        webSettings.setDisplayZoomControls(false); // 不显示缩放控制按钮
        webSettings.setSupportMultipleWindows(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A scale of 1 percent is clamped to the smallest allowed zoom, so with overview mode the
        // page opens zoomed out to its full width.
        mWebView.setInitialScale(1);
        mWebView.setHorizontalScrollBarEnabled(false); // 水平滚动条
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    public WebView getWebView(){
        return mWebView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            // Runs inside a try, so a failure while tearing down the page is printed rather than
            // thrown out of the detach callback.
            mWebView.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
