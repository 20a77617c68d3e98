package app.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

public class UrlRouter {
    public static boolean openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("://")) url = "http://" + url;

            // 提取 priradex_extra 来跳转（运动类型）
            String extra = Uri.parse(url).getQueryParameter("priradex_extra");
            // The extra replaces the whole URL as given, without the http prefixing, but it still
            // passes through normalizeUrl.
            if (!TextUtils.isEmpty(extra)) url = extra;

            if(url == null)return false;

            url = normalizeUrl(url);
            Uri uri = Uri.parse(url);

            String scheme = uri.getScheme();
            if ("priradex".equals(scheme)) {
                // The result reflects whether the router reported success for this URL.
                return TorvaDor.getInstance().startActivity(context, url).isSucceed();
            } else if (!"http".equals(scheme) && !"https".equals(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed when context is not an Activity. startActivity throws if no
                // app handles the URI, and that exception is not caught here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        }

        return false;
    }

    /**
     * 统一url短格式，将 openApp.html 链接转为 priradex 协议的链接
     */
    public static String normalizeUrl(String url) {
        if (url.startsWith("https://sportsapp.example/app/openApp.html") || url.startsWith("http://sportsapp.example/app/openApp.html")) {
            url = url.replace("https://", "priradex://www.").replace("http://", "priradex://www.");
            url = url.replace("app/openApp.html#", "");
        }
        return url;
    }

    public static void openHome(Context context, Bundle bundle) {
        GActivityCenter.HomeActivityV5().putAll(bundle).start(context);
    }


}
