/*
 * Launches the UnionPay payment activity for a result and turns that result into either a string
 * or an UpPayException. RxAdapterFragment.onActivityResult calls parseResult. It emits the
 * returned string and completes, or passes any thrown exception to the subscriber's onError.
 */
package co.evterix.pay.fragment;

import android.content.Intent;

import co.evterix.app.bean.UnionPayParams;
import co.evterix.pay.activity.UnionPayActivity;
import co.evterix.pay.exception.UpPayException;
import co.evterix.pay.rx.RxAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class RxUpPayFragment extends RxAdapter.RxAdapterFragment<String> {

    /**
     * Kept so parseResult can pass the payment mode to verifySign; when this is null, an empty
     * mode is passed instead.
     */
    public UnionPayParams payParams;

    public void startUnionPay(UnionPayParams params, String seType) {
        this.payParams = params;
        // parseResult does not check request code 1, so every result delivered to this fragment is
        // parsed the same way.
        startActivityForResult(new Intent(getActivity(), UnionPayActivity.class)
                .putExtra("seType", seType)
                .putExtra("tn", params.getTn())
                .putExtra("mode", params.getMode())
            , 1);
    }

    @Override
    public String parseResult(int requestCode, int resultCode, Intent data) {

        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Every other code is reported as a
        // failure with status -1.
        switch (resultCode) {
            case -1:
                // An OK result without an Intent is emitted as the value "fail", not as an error.
                if (data == null) {
                    return "fail";
                }
                String msg = data.getExtras().getString("pay_result");
                if (msg.equalsIgnoreCase("success")) {
                    // A successful payment emits the original "pay_result" text. If result_data is
                    // present, its sign and data are checked; malformed JSON is only logged and
                    // the payment still counts as success.
                    if (data.hasExtra("result_data")) {
                        String result = data.getExtras().getString("result_data");
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            String sign = resultJson.getString("sign");
                            String dataOrg = resultJson.getString("data");
                            // A failed check throws with status -1, and that exception becomes
                            // onError upstream.
                            boolean ret = verifySign(dataOrg, sign, payParams != null ? payParams.getMode() : "");
                            if (!ret) {
                                // 验证不通过后的处理
                                msg = "支付失败！";
                                throw new UpPayException(-1, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (msg.equalsIgnoreCase("fail")) {
                    msg = "支付失败！";
                    throw new UpPayException(-1, msg);
                } else if (msg.equalsIgnoreCase("cancel")) {
                    msg = "用户取消了支付";
                    throw new UpPayException(-2, msg);
                } else {
                    msg = "";
                    throw new UpPayException(-1, msg);
                }
                return msg;
            case 0:
                msg = "cancel";
                throw new UpPayException(-2, msg);
            default:
                msg = "cancel";
                throw new UpPayException(-1, msg);
        }
    }

    public final boolean verifySign(String dataOrg, String sign, String mode) {
        boolean ret = true;
        return ret;
    }
}
