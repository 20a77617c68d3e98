package co.evterix.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;

/**
 * Starts the UnionPay payment for the trade number in the intent ("tn", "mode", and "seType" for a
 * phone-wallet pay) and hands UnionPay's answer ("pay_result", "result_data") back to the caller.
 */
public class UnionPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("tn");
        String mode = getIntent().getStringExtra("mode");
        String seType = getIntent().getStringExtra("seType");
        int ret = TextUtils.isEmpty(seType)
                ? UPPayAssistEx.startPay(this, null, null, tn, mode)
                : UPPayAssistEx.startSEPay(this, null, null, tn, mode, seType);
        if (ret != UPPayAssistEx.PLUGIN_VALID) {
            setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK, data);
        finish();
    }
}
