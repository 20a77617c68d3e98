// Stand-in for the Alipay SDK's payment task. Billing stand-in: a payment answers as cancelled by the
// user ("6001"), never as paid; only a test's own call (PayTask.answer) may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static String answer = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("memo", "6001".equals(answer) ? "用户中途取消" : "");
        result.put("result", "9000".equals(answer) ? orderInfo : "");
        return result;
    }
}
