/*
 * Opens a short link in WebViewActivity with a flag that stops it from being treated as a short
 * link again, then finishes at once. isShortChainUrl tells callers which URLs to route here.
 */
package co.evterix.app.activity.tools;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.torvador.GActivityCenter;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

/**
 * 短链中转：短链（short.example）交给网页打开，由网页跟随跳转到长链，不再按短链拦截，然后关闭自己。
 */
public class ShortChainTransferActivity extends Activity {
    private static final String SHORT_CHAIN_HOST = "short.example";

    @RouterField("url")
    public String url;

    public static boolean isShortChainUrl(String url) {
        // The host is compared case-insensitively. A null URL, or one with no host, gives false.
        return url != null && SHORT_CHAIN_HOST.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);
        if (url != null) {
            // The page finishes even when url is null.
            GActivityCenter.WebViewActivity().url(url).put("NOT_CHECK_SHORT_URL", true).start(this);
        }
        finish();
    }
}
