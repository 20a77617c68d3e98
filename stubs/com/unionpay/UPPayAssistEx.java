// Stand-in for UnionPay's payment helper. Billing stand-in: nothing is ever paid through it; the
// phone-wallet pay query answers on the main thread that no such pay is available on this device.
package com.unionpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {

    public static final String SE_PAY_UNAVAILABLE = "02";

    public static void getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(null, null, SE_PAY_UNAVAILABLE, "no phone-wallet pay on this device");
            }
        });
    }
}
