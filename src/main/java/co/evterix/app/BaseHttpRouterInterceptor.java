/*
 * Turns URI-only requests (no activity class) into concrete routes. An http or https link goes to
 * ShortChainTransferActivity when it is a short-chain URL, otherwise to WebViewActivity. If the
 * link's priradex_extra query parameter starts with "priradex", that value replaces the link. A
 * priradex URI with a host and no path is rewritten into an activity route. A request naming
 * WebViewActivity with a short-chain url extra is redirected unless NOT_CHECK_SHORT_URL is set.
 * Anything else goes to super.process.
 */
package co.evterix.app;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import co.evterix.app.activity.tools.ShortChainTransferActivity;
import co.evterix.app.activity.tools.WebViewActivity;

import com.torvador.ActivityRequest;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.TorvaDorInterceptor;
import com.torvador.RouterInterceptor;

@RouterInterceptor(priority = 10)
public class BaseHttpRouterInterceptor extends TorvaDorInterceptor {

    public static boolean shouldBlockUrl(String url) {

        return false;
    }

    public final boolean isShortChainUrl(String url) {
        return ShortChainTransferActivity.isShortChainUrl(url);
    }

    @Override
    public boolean process(@NonNull ActivityRequest request) {
        if (request.getData() != null && request.getActivityClass() == null) {
            Uri data = request.getData();
            if (data.getScheme() == null) {
                return super.process(request);
            }
            // startsWith("http") matches https as well.
            if (data.getScheme().startsWith("http")) {
                String priradex = data.getQueryParameter("priradex_extra");
                if (!TextUtils.isEmpty(priradex) && priradex.startsWith("priradex")) {
                    data = Uri.parse(priradex);
                } else {
                    if (isShortChainUrl(data.toString())) {
                        request.onContinue(GActivityCenter.ShortChainTransferActivity().url(data.toString()));
                        return true;
                    }

                    if (shouldBlockUrl(data.toString())) {
                        return true;
                    }

                    request.onContinue(GActivityCenter.WebViewActivity().url(data.toString()));
                    return true;
                }
            }
            if ("priradex".equals(data.getScheme())) {
                if (data.getHost() != null && data.getHost().length() > 0 && (data.getPath() == null || data.getPath().length() == 0)) {
                    Uri singleRouteData = data.buildUpon().authority("activity").path(data.getHost()).build();
                    request.setData(singleRouteData);
                    request.onContinue(TorvaDor.getInstance().activityBuilder(singleRouteData));

                }
            }
        } else {
            if (request.isActivity(WebViewActivity.class)) {
                Bundle extras = request.getExtras();
                String url = extras.getString("url");
                // Callers can set NOT_CHECK_SHORT_URL to open a short-chain URL directly in the
                // web view.
                if (!request.getExtras().getBoolean("NOT_CHECK_SHORT_URL", false) && url != null && isShortChainUrl(url)) {
                    request.onContinue(ShortChainTransferActivity.class);
                    return true;
                }
                if (url != null && shouldBlockUrl(url)) {
                    return true;
                }
            }
        }
        return super.process(request);
    }

}
