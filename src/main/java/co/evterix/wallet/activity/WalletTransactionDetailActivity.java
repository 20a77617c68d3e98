/*
 * Shows one wallet transaction that the router passes in as JSON through transaction_json.
 * onCreate injects that field, parses it with Gson into a TransactionDetail, and hands it to
 * showTransactionDetail. That method fills the amount, description, number, time, payment method
 * and an optional remark.
 */
package co.evterix.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.wallet.R;
import co.evterix.wallet.bean.TransactionDetail;

import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.util.DateUtils;
import app.wallet.money.MoneyFormat;

@RouterActivity("wallet_transaction_detail")
public class WalletTransactionDetailActivity extends AppCompactBaseActivity {
    //钱包交易详情
    @BindView(R.id.tv_trans_amount)
    public TextView tv_trans_amount;
    @BindView(R.id.tv_trans_des)
    public TextView tv_trans_des;
    @BindView(R.id.tv_wallet_create_time)
    public TextView tv_wallet_create_time;
    @BindView(R.id.tv_wallet_trans_number)
    public TextView tv_wallet_trans_number;
    @BindView(R.id.tv_wallet_payment_info)
    public TextView tv_wallet_payment_info;

    @RouterField("transaction_json")
    public String transaction_json;
    @BindView(R.id.layout_remark)
    public View layout_remark;
    @BindView(R.id.tv_wallet_remark)
    public TextView tv_wallet_remark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction_detail);
        setTitle(R.string.wallet_transaction_detail);
        ButterKnife.bind(this);
        // Injection must come before the parse below, which reads transaction_json.
        TorvaDor.inject(this);

        TransactionDetail transactionDetail = new Gson().fromJson(transaction_json, TransactionDetail.class);
        showTransactionDetail(transactionDetail);
    }

    public final void showTransactionDetail(TransactionDetail transactionDetail) {
        tv_trans_amount.setText(MoneyFormat.formatSignedYuan(transactionDetail.getTransAmount()));
        tv_trans_des.setText(transactionDetail.getTransDesc());
        // Appending "" makes the value a String, so the CharSequence overload of setText is used.
        tv_wallet_trans_number.setText(transactionDetail.getTransNumber() + "");
        // The transaction time is in seconds; multiplying by 1000L gives milliseconds in long
        // arithmetic. For example, 1500000000 becomes 1500000000000 with no int overflow.
        tv_wallet_create_time.setText(DateUtils.formatDateTime(transactionDetail.getTransTime()*1000L));

        int platform = transactionDetail.getTransPlatformType();
        // Platform 1 is Alipay, 2 is WeChat and 3 is wallet balance. Any other value leaves resId
        // at 0, so the check below keeps the payment text from the layout.
        int resId = 0;
        switch (platform){
            case 3:
                resId = R.string.wallet_transaction_balance;
                break;
            case 1:
                resId = R.string.wallet_alipay;
                break;
            case 2:
                resId = R.string.wallet_wecaht;
                break;
            default:
                break;
        }
        if(resId > 0){
            tv_wallet_payment_info.setText(resId);
        }

        // The remark row is only made visible here and never hidden, so without a remark it keeps
        // the visibility set in the layout.
        if(!TextUtils.isEmpty(transactionDetail.getRemark())){
            layout_remark.setVisibility(View.VISIBLE);
            tv_wallet_remark.setText(transactionDetail.getRemark());
        }
    }
}
