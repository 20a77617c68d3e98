// Stand-in for UnionPay's callback of the phone-wallet (secure element) pay query. Billing stand-in:
// the query always answers that no such pay is available.
package com.unionpay;

import android.os.Bundle;

public abstract class UPQuerySEPayInfoCallback {

    public void onResult(String seName, String seType, int cardNumbers, Bundle reserved) {
    }

    public void onError(String seName, String seType, String errorCode, String errorDesc) {
    }
}
