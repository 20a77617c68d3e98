// Stand-in for UnionPay's payment helper. Billing stand-in: nothing is ever paid through it. Starting
// a payment answers that the UnionPay payment plugin is not on this device (no payment is made), and
// the phone-wallet pay query answers on the main thread that no such pay is available.
package com.unionpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final String SE_PAY_UNAVAILABLE = "02";

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode,
                                 String seType) {
        return PLUGIN_NOT_FOUND;
    }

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
