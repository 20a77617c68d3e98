/*
 * Router interceptor that catches one deep link and opens the support chat in place of an
 * activity; every other request goes to the base class unchanged.
 */
package co.evterix.qiyukf;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.torvador.ActivityRequest;
import com.torvador.TorvaDorInterceptor;
import com.torvador.RouterInterceptor;

import app.support.chat.SupportChatHelper;

/**
 * 跳转到客服拦截器
 */
@RouterInterceptor
public class QiyukfRouterInterceptor extends TorvaDorInterceptor {
    @Override
    public boolean process(@NonNull ActivityRequest request) {
        // Only requests with a data URI and no resolved activity class are checked, so a request
        // already bound to a screen passes through even if its URI matches.
        if (request.getData() != null && request.getActivityClass() == null) {
            Uri uri = request.getData();

            if ("exampleapp".equals(uri.getScheme())
                    && "/startCustomerServiceChat".equals(uri.getPath())
            ) {
                SupportChatHelper.openSupport(request.getContext());
                // onInterrupt together with returning true ends routing here, so no activity is
                // started for this URI.
                request.onInterrupt(new Exception("startQiyukfChat"));
                return true;
            }
        }

        return super.process(request);
    }
}
