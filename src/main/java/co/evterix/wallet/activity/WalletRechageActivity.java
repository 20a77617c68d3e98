/*
 * Lets a user top up the wallet through Alipay or WeChat Pay. onPay parses the typed amount and
 * asks rechargePresenter for an order. onOrderCreated then starts the matching payment SDK, and
 * after a successful payment queryRechargePayResult asks the presenter for the result.
 * onRechargeResult ends the flow and finishes with RESULT_OK when the result code is 4. The paying
 * flag is set for each request and cleared by onRechargeFinished. updatePayButton combines it with
 * the frozen state, the amount text and the agreement checkbox.
 */
package co.evterix.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.PublicUserBalanceAmount;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.widget.pay.PayLayout;
import co.evterix.pay.RxAlipay;
import co.evterix.pay.RxWechatPay;
import co.evterix.wallet.R;
import co.evterix.wallet.bean.RechargeOrder;
import co.evterix.wallet.bean.RechargeResult;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.WalletProvider2;
import app.loading.BaseLoading;
import app.util.KeyValueStore;
import app.wallet.callback.RechargeCallback;
import app.wallet.money.MoneyFormat;
import wallet.recharge.RechargeProtocol;
import wallet.recharge.RechargeProtocolImpl;

@RouterActivity("wallet_recharge")
public class WalletRechageActivity extends AppCompactBaseActivity implements WalletProvider2.BalanceListener, RechargeCallback, PayLayout.OnProtocolSelectedListener {

    @BindView(R.id.payLayout)
    public PayLayout payLayout;
    @BindView(R.id.btn_pay)
    public Button btn_pay;
    @BindView(R.id.edt_recharge_amount)
    public EditText edt_recharge_amount;
    /**
     * Balance passed in by the router. Only when it is zero or less does onCreate load the
     * balance, and onBalanceLoaded is the only place that sets frozen.
     */
    @RouterField("balance_amount")
    public int balanceAmount;
    /**
     * Id of the most recently created order, used when asking for its payment result.
     */
    public int orderId;
    //支付状态，防重复支付
    public boolean paying;
    /**
     * Set only by onBalanceLoaded and never cleared in this class; while true it keeps the pay
     * button off.
     */
    private boolean frozen;
    public WalletProvider2 balanceApi;
    public RechargeProtocol rechargePresenter;

    @Override
    public void onRechargeFinished() {
        paying = false;
        updatePayButton();
    }

    @Override
    public void onProtocolSelected(boolean isSelected) {
        updatePayButton();
    }

    /**
     * Sets paying again before the query, so the button stays blocked until onRechargeFinished
     * runs from onRechargeResult.
     */
    public final void queryRechargePayResult() {
        paying = true;
        rechargePresenter.getRechargePayResult(orderId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);
        setTitle(R.string.wallet_recharge);
        TorvaDor.inject(this);
        ButterKnife.bind(this);
        balanceApi = ProviderManager.walletProvider();
        rechargePresenter = new RechargeProtocolImpl(this, new BaseLoading(this));
        payLayout.setBalancePaymentVisibility(View.GONE);

        // A wxCharge of zero hides WeChat Pay; any other value shows it.
        if (NotifyParams.getInstance().getFinalParams2().wxCharge == 0) {
            //wxCharge 为 0 时隐藏微信支付
            payLayout.setWechatPayVisibility(View.GONE);
        } else {
            payLayout.setWechatPayVisibility(View.VISIBLE);
        }

        if (balanceAmount <= 0) {
            balanceApi.loadBalance(this, new BaseLoading(this));
        }
        payLayout.setPayProtocolText("《示例钱包充值协议》", "https://article.wallet-app.example/article/201711/987.html");
        payLayout.setOnProtocolSelectedListener(this);
        //读取已保存的数据
        String key = "WalletRechagePayProtocolSelected" + UserManager.getUserInfo().getUid();
        // The agreement choice is read per user, keyed by uid. The default false leaves it
        // unticked for a user with no stored value.
        boolean isSelected = KeyValueStore.getInstance().getBoolean(key, false);
        payLayout.setPayProtocolSelected(isSelected);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is matched by its title in onOptionsItemSelected, so the two strings must stay
        // identical.
        menu.add("说明").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals("说明")) {
            //跳转到交易记录
            TorvaDor.getInstance().startActivity(this, "priradex://wallet_transaction_list");
            return true;
        } else {
            return super.onOptionsItemSelected(title);
        }
    }

    @OnClick(R.id.btn_pay)
    public void onPay() {
        // Returns at once while an order or payment is in progress, even if a click gets past the
        // disabled button.
        if (paying) {
            return;
        }
        String text = edt_recharge_amount.getText().toString();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "输入金额错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount is parsed by MoneyFormat into the int that the order request takes.
        int amount = MoneyFormat.parseFenAmount(text);
        int type = payLayout.getPaymentType();
        // Maps each payment type to itself (0 to 0, 1 to 1, 2 to 2). A type outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException here.
        int[] charge = new int[]{0, 1, 2};
        type = charge[type];
        // paying is set and the button disabled before the request, so a second tap cannot create
        // a second order.
        paying = true;
        updatePayButton();
        rechargePresenter.getRechargeOrder(amount, type);
    }

    @OnTextChanged(R.id.edt_recharge_amount)
    public void onRechargeMoneyChange(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including deletions, before any correction below.
        updatePayButton();
        // count above zero means characters were inserted, so deletions are never corrected.
        if (s.length() > 0 && count > 0) {
            //修复输入数字不规范的情况
            if (MoneyFormat.isInvalidAmount(s)) {
                int cursor = edt_recharge_amount.getSelectionStart();
                // Any fix sets the text again, which fires this handler once more. The equality
                // check stops the loop once trimAmount returns the text unchanged.
                CharSequence fixString = MoneyFormat.trimAmount(s, cursor);
                if (!fixString.equals(s.toString())) {
                    edt_recharge_amount.setText(fixString);
                    if (s.toString().equals(".") && fixString.equals("0.")) {
                        //把光标设置为2
                        edt_recharge_amount.setSelection(2);
                    } else {
                        // Puts the cursor one place before its old position, capped at the new
                        // length. For example, an old cursor of 5 and a fixed text "1.2" give
                        // min(4, 3) = 3.
                        edt_recharge_amount.setSelection(Math.min(cursor - 1, fixString.length()));
                    }
                }
            }
        }
    }

    public final void updatePayButton() {
        // Pay needs an account that is not frozen, no payment in progress, a non-empty amount and the agreement selected.
        if (frozen || paying || edt_recharge_amount.getText().length() == 0 || !payLayout.isPayProtocolSelected()) {
            btn_pay.setEnabled(false);
        } else {
            btn_pay.setEnabled(true);
        }
    }

    @Override
    public void onBalanceLoaded(PublicUserBalanceAmount amount) {
        // A frozen account disables pay now, and through frozen keeps it off on every later
        // updatePayButton call.
        if (amount.isFrozen()) {
            frozen = true;
            Toast.makeText(this, "你的账户已被冻结，请与客服联系", Toast.LENGTH_SHORT).show();
            btn_pay.setEnabled(false);
        }
    }

    @Override
    public void onOrderCreated(RechargeOrder rechargeOrder) {
        // orderId is saved first, so the result query that follows the payment refers to this
        // order.
        orderId = rechargeOrder.getOrderId();
        int paymentType = rechargeOrder.getPaymentType();
        // Case 1 is Alipay and case 2 is WeChat. Any other type, or a payment that fails, ends the flow.
        switch (paymentType) {
            case 1:
                // Alipay's result string is ignored: any success only triggers the result query,
                // and an error ends the flow.
                new RxAlipay(this)
                        .pay(rechargeOrder.getAliPaySign())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                queryRechargePayResult();
                            }

                            @Override
                            public void onError(Throwable e) {
                                onRechargeFinished();
                            }
                        });
                break;
            case 2:
                RxWechatPay rxWechatPay = new RxWechatPay(this);
                // Both this success listener and onNext below call queryRechargePayResult.
                rxWechatPay.setSuccessListener(new RxWechatPay.SuccessListener() {
                    @Override
                    public void onSuccess() {
                        queryRechargePayResult();
                    }
                });
                rxWechatPay.pay(rechargeOrder.getWechatPay())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                queryRechargePayResult();
                            }

                            @Override
                            public void onError(Throwable e) {
                                onRechargeFinished();
                            }
                        });
                break;
            default:
                onRechargeFinished();
                break;
        }
    }

    @Override
    public void onRechargeResult(RechargeResult rechargeResult) {
        // paying is cleared and the button refreshed for every result. Only result 4 closes the
        // screen with RESULT_OK; any other result leaves the user on it.
        onRechargeFinished();
        if (4 == rechargeResult.getPayResult()) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
