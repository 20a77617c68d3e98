/*
 * A WebView that fits pages to its width with zoom, scrollbars and touch input all turned off, so
 * it only displays content. It can hold a BetWebViewContainer, set from outside, whose inner
 * WebView it exposes and destroys along with itself on detach.
 */
package co.evterix.bet.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class FitToWidthWebView extends WebView {

    public BetWebViewContainer container;

    public FitToWidthWebView(Context context) {
        super(context);
        setupWebView();
    }

    public FitToWidthWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public FitToWidthWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    public void setupWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); // 适应屏幕
        webSettings.setLoadWithOverviewMode(true); // 适应屏幕
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false); // 不显示缩放控制按钮
        webSettings.setSupportMultipleWindows(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A scale of 1 percent is clamped to the smallest allowed zoom, so with overview mode the
        // page opens zoomed out to its whole width.
        setInitialScale(1);
        setHorizontalScrollBarEnabled(false); // 水平滚动条
        setVerticalScrollBarEnabled(false); // 垂直滚动条
        setBackgroundColor(Color.TRANSPARENT);
        setWebChromeClient(new WebChromeClient());
        setClickable(false);
        // Returning true consumes every touch event here, so the page never scrolls or receives
        // taps.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    public WebView getInnerWebView(){
        // Null until container is assigned.
        if(container == null){
            return null;
        }
        return container.getWebView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            // Destroys this view, then the container's WebView if a container is set. Any
            // exception is printed instead of escaping the callback.
            destroy();
            if(container!=null){
                container.getWebView().destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
