/*
 * Debug screen with two buttons that open the pay route through the TorvaDor router, passing fixed
 * sample parameters: payment_type 2 with a WeChat JSON payload, or payment_type 1 with an Alipay
 * parameter string. Both launches use request code 1. The returning result re-enables the WeChat
 * button and shows a success toast on RESULT_OK.
 */
package co.evterix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.util.QueryParams;

/**
 * Debug screen, opened by the router name "priradex_debug". It starts the pay page with fixed sample
 * parameters.
 */
@RouterActivity("priradex_debug")
public class DebugActivity extends AppCompactBaseActivity {

    @BindView(R.id.btn_wechat_pay)
    public Button btn_wechat_pay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_wechat_pay)
    public void onWechatPay() {
        // Disabled until onActivityResult receives request code 1, so the payment cannot be
        // launched twice while the pay page is open.
        btn_wechat_pay.setEnabled(false);

        // JSON payload sent unchanged as the wechat_pay_params query value; the keys are the
        // fields the pay page reads for a WeChat payment.
        String wechatPayParams = "{\n" +
                "    \"appid\": \"WECHAT_APP_ID\",\n" +
                "    \"nonceStr\": \"8Lallhr9Hbkavfra\",\n" +
                "    \"packageValue\": \"Sign=WXPay\",\n" +
                "    \"partnerId\": \"WECHAT_PARTNER_ID\",\n" +
                "    \"prepayId\": \"wx20170720180409d390d6fd040127738810\",\n" +
                "    \"sign\": \"FE8306C1C9CD3F80BD46D6E131190AA8\",\n" +
                "    \"timeStamp\": \"1500545068\"\n" +
                "}";

        QueryParams params = new QueryParams();
        params.put("payment_type", 2);
        params.put("wechat_pay_params", wechatPayParams);
        TorvaDor.getInstance().startActivityForResult(this, "priradex://priradex_pay" + "?" + params.toQueryString(), 1);
    }

    @OnClick(R.id.btn_alipay)
    public void onAlipay() {
        QueryParams params = new QueryParams();
        params.put("payment_type", 1);
        // The Alipay parameters are passed as one already URL-encoded string.
        params.put("alipay_params", "partner%3D%22ALIPAY_PARTNER_ID%22%26seller_id%3D%22seller%40merchant.example%22%26out_trade_no%3D%22dbrpalap12345611112170724031633%22%26subject%3D%22demoorder%22%26total_fee%3D%220.01%22%26notify_url%3D%22https%3A%2F%2Fpayment.test.merchant.example%2Fpayment%2Fnotify%2Fali%22%26service%3D%22mobile.securitypay.pay%22%26payment_type%3D%221%22%26_input_charset%3D%22utf-8%22%26it_b_pay%3D%222017-07-24+15%3A16%3A33%22%26sign%3D%22i86OlhHANVy6snNsSo5pOAo6d4mQDPLYPzGqz2zqV3OSlljfanEoJQQ6xrwYxzc3TqlY9zD6TeZzXO30o1ExwCa0GujCx1KgxtPqtIVGs1cz70l7sK029rpDkxjg%252FE0KxoYmB5a5Q8grakxTJvI%252FetpxMGE4Ms3%252F%252F5DfJStBock%253D%22%26sign_type%3D%22RSA%22");
        TorvaDor.getInstance().startActivityForResult(this, "priradex://priradex_pay" + "?" + params.toQueryString(), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both payment buttons use request code 1, so a return from either one re-enables the
        // WeChat button, and any RESULT_OK shows the same toast.
        if (requestCode == 1) {
            btn_wechat_pay.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "微信支付成功", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
