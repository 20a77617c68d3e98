/*
 * Renders one crew announcement inside a layout of its own, with the same header, sanitizing,
 * thumbnail swapping and "priradex" image bridge as the detail activity but a narrow-columns
 * WebView layout. Besides showing content, it can capture its scroll view as a bitmap, and the
 * owner must call destroyWebView to tear the WebView down.
 */
package co.evterix.crew.activity.announce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import com.torvador.GActivityCenter;

import app.rx.SafeSubscriber;
import app.api.misc2.ImageUrls;
import app.util.ActivityUtils;
import app.util.TimeUtils;
import app.util.ImageLoader;
import app.ui.ScreenshotUtils;
import app.richtext.RichText;

import java.io.File;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

/**
 * 查看公告详情用
 */
public class CrewAnnounceDetailView extends RelativeLayout {

    @BindView(R2.id.tv_crew_announce_user)
    public TextView tv_crew_announce_user;
    @BindView(R2.id.tv_crew_announce_time)
    public TextView tv_crew_announce_time;

    @BindView(R2.id.webView)
    public WebView webView;

    /**
     * The container that getBitmapByView captures.
     */
    @BindView(R2.id.nested_scroll_view)
    public ScrollView scrollView;

    public CrewAnnounceDetailView(Context context) {
        this(context, null);
    }

    public CrewAnnounceDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here: the layout is inflated into this view and its fields are bound
     * before any showAnnounce call.
     */
    public CrewAnnounceDetailView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_single_crew_announce, this);
        ButterKnife.bind(this);
    }

    /**
     * A null announce leaves whatever was shown before; context is used only for the fade
     * transition after an image is opened.
     */
    public void showAnnounce(final Context context, CrewAnnounceV2 announce) {
        if (announce == null) {
            return;
        }

        tv_crew_announce_time.setText(
                TimeUtils.formatDateWithSeparator(announce.getBoardTime(), "-")
        );
        tv_crew_announce_user.setText(announce.getPublishName());

        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Clears any earlier page before the "priradex" bridge is registered; JavaScript must be
            // on for page scripts to call window.priradex.gotoImage(url).
            webView.loadUrl("about:blank");
            webView.addJavascriptInterface(new Object()
            {
                @JavascriptInterface
                public void gotoImage(String url) {
                    GActivityCenter.ImageActivity().imageUrl(url).start(webView.getContext());
                    ActivityUtils.fastFadeInTransition(context);
                }
            }, "priradex");
        }

        final String content = sanitizeHtml(announce.getContent());
        final RichText richText = new RichText(content);

        final List<Element> list = richText.getImageElements();

        try {

            // Each image starts an asynchronous thumbnail download; when a file arrives, every img
            // whose src equals the original src is pointed at the local file.
            for (final Element element : list) {

                final String src = element.attr("src");
                if (src != null) {
                    ImageLoader.downloadFileAsync(ImageUrls.buildThumbUrl(
                            src, "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90"
                    )).subscribe(new SafeSubscriber<File>() {
                        @Override
                        public void onNext(File file) {
                            if (file != null && file.exists()) {

                                // src is escaped so it stays inside the JS string literal
                                String script = "javascript:(function(){"
                                        + "var objs = document.getElementsByTagName(\"img\"); "
                                        + "for(var i=0;i<objs.length;i++)  "
                                        + "{"
                                        + "    var imgSrc = objs[i].getAttribute(\"src\"); "
                                        + "    var ori_link = objs[i].getAttribute(\"src\");  "
                                        + "if(ori_link == \"" + src.replace("\\", "\\\\").replace("\"", "\\\"") + "\"){ "
                                        + "    objs[i].setAttribute(\"src\" , \"" + file.getAbsolutePath() + "\");"
                                        + "}}"
                                        + "})()";

                                // The field is null after destroyWebView, so late downloads are
                                // dropped.
                                if (webView != null) {
                                    webView.loadUrl(script);
                                }

                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Images not already at width "100%" are given that width.
        for (Element element : list) {
            if (element.hasAttr("width") && element.attr("width").equals("100%")) {
                continue;
            }
            element.attr("width", "100%");
        }


        richText.applyGrayTextStyle();
        String html = richText.getHtml();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // This view lays text out in narrow columns, where the activity uses a single column.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String injectSpan = "javascript:document.body.style.setProperty(" +
                        "\"color\", \"white\");";
                webView.loadUrl(injectSpan);
            }
        });
        // Relative references in the markup resolve against the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    /**
     * jsoup relaxed whitelist plus style on every tag; null stays null.
     */
    private static String sanitizeHtml(String html) {
        if (html == null) {
            return null;
        }
        return Jsoup.clean(html, Whitelist.relaxed().addAttributes(":all", "style"));
    }

    /**
     * Needs the bound layout; the bitmap comes from ScreenshotUtils working on the scroll view.
     */
    public Bitmap getBitmapByView() {
       return ScreenshotUtils.captureScrollView(scrollView);
    }

    /**
     * After this the field is null, and showAnnounce must not be called again, since its later
     * steps use webView without a check. An exception during teardown is printed and leaves the
     * field set.
     */
    public void destroyWebView() {
        if (webView != null) {
            try {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
