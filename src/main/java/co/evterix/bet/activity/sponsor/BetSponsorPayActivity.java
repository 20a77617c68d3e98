/*
 * Pays a sponsor amount for one class by Alipay, WeChat Pay or account balance, then confirms the
 * result with the server. onCreate sets up the pay options, creates the order and class
 * presenters, and loads the wallet balance. The pay button stays disabled until the balance is
 * loaded and the protocol box is checked. A click creates an order, directly for types 1 and 2 or
 * after an SMS-code dialog for balance. onPayOrderCreated then runs the external payment or goes
 * straight to querying. The query result arrives in onPayResult, which ends the screen with
 * RESULT_OK when the result is 4. orderId and paying are shared across these callbacks and
 * onResume.
 */
package co.evterix.bet.activity.sponsor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublicUserBalanceAmount;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.widget.pay.PayLayout;
import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.activity.base.BetUserBaseActivity;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.result.BetPayOrder;
import co.evterix.bet.bean.result.PayResult;
import co.evterix.pay.RxAlipay;
import co.evterix.pay.RxWechatPay;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.android.schedulers.AndroidSchedulers;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.WalletProvider2;
import app.ui.listener.TextCallback;
import app.loading.BaseLoading;
import app.ui.dialog.AbstractDialog;
import app.ui.dialog.DialogBuilder;
import app.rx.SafeSubscriber;
import app.util.KeyValueStore;
import app.util.MoneyFormat;
import bet.presenter.BetClassPresenter2;
import bet.presenter.BetDetailContract;
import bet.presenter.BetPayContract;
import bet.presenter.BetPayPresenter;
import bet.view.PayCallback;

/*
 * 支付赞助金
 */
@RouterActivity("bet_sponsor_pay")
public class BetSponsorPayActivity extends BetUserBaseActivity
        implements PayCallback, WalletProvider2.BalanceListener, PayLayout.OnProtocolSelectedListener{

    @BindView(R2.id.tv_total_amount)
    public TextView tv_total_amount;
    @BindView(R2.id.payLayout)
    public PayLayout payLayout;
    @BindView(R2.id.btn_pay)
    public Button btn_pay;
    @BindView(R2.id.layout_share_priradex)
    public ViewGroup layout_share_priradex;

    /**
     * Both router fields are set by TorvaDor.inject in onCreate, before initPayLayout reads
     * sponsorAmount.
     */
    @RouterField("class_id")
    public int classId;
    @RouterField("sponsor_amount")
    public int sponsorAmount;

    public PublicUserBalanceAmount userBalance;
    /**
     * orderId stays 0 until an order is created; onResume uses a value above 0 to know that a
     * payment may be pending.
     */
    public int orderId;
    /**
     * paying is set by queryOrder and cleared by onPayResult or onPayFinished, and while it is
     * true updatePayButton disables the button.
     */
    public boolean paying;

    //订单支付和查询
    public BetPayContract orderPresenter;
    public BetDetailContract payPresenter;
    public WalletProvider2 balancePresenter;

    /**
     * The dialog is kept so that onPayOrderCreated can cancel it once the balance order exists.
     */
    public AbstractDialog confirmDialog;

    public int getSponsorAmount() {
        return sponsorAmount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bet_sponsor_pay);
        setTitle("支付奖学金");
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        // initPayLayout needs the injected amount and the bound views, so it runs after bind and
        // inject.
        initPayLayout(sponsorAmount);
        orderPresenter = new BetPayPresenter(this, new BaseLoading(this));
        payPresenter = new BetClassPresenter2(this, new BaseLoading(this));

        balancePresenter = ProviderManager.walletProvider();
        // The first updatePayButton call always disables the button, because userBalance is still
        // null here.
        updatePayButton();

        if (balancePresenter != null) {
            balancePresenter.loadBalance(this, new BaseLoading(this));
        }
    }


    /**
     * 初始化支付方式
     */
    public final void initPayLayout(int totalAmount) {
        payLayout.setPayProtocolText(getString(R.string.bet_pay_protocol),
                "https://article.sample.example/article/201707/823.html");
        payLayout.setOnProtocolSelectedListener(this);

        // The protocol checkbox state is read per user id, defaulting to unchecked when nothing is
        // stored.
        String key = "BetPayProtocolSelected" + UserManager.getUserInfo().getUid();
        boolean isSelected = KeyValueStore.getInstance().getBoolean(key, false);
        payLayout.setPayProtocolSelected(isSelected);

        // The WeChat option is hidden when wxBetRunPay is 0 and shown for any other value.
        if (NotifyParams.getInstance().getFinalParams2().wxBetRunPay == 0) {
            payLayout.setWechatPayVisibility(View.GONE);
        }else{
            payLayout.setWechatPayVisibility(View.VISIBLE);
        }

        /*
         * 金额显示
         */
        tv_total_amount.setText(MoneyFormat.formatCents(getSponsorAmount()));

        /*
         * 分享开关，默认隐藏
         */
        layout_share_priradex.setVisibility(View.GONE);

    }

    @OnClick(R2.id.btn_pay)
    public void onPayClick(View view) {
        int type = getPaymentType3();
        if (type == 1 || type == 2) {
            pay();
        } else if (type == 3) {
            // userBalance is not null here, because the button stays disabled until
            // onBalanceLoaded has stored it.
            String formatPhone = PublicUserBalanceAmount.settingphone(userBalance.getMobile());
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle("确定支付");
            builder.setMessage("发送短信验证码至\n" + formatPhone);
            // The dialog's text result is taken as the SMS verification code and passed to pay
            // through payWith.
            builder.setListener(new TextCallback() {

                @Override
                public void onStringResult(String s) {
                    payWith(BetSponsorPayActivity.this, s);
                }

            });
            confirmDialog = builder.build();
        }
    }

    public final void pay(String... args) {
        // No argument, or an empty first argument, sends an empty code; for example, pay() sends
        // "" and payWith(this, "abc") sends "abc".
        String verifyCode = (args.length == 0 || TextUtils.isEmpty(args[0])) ? "" : args[0];
        payPresenter.showSponsorPay(classId, getSponsorAmount(), getPaymentType3(), verifyCode);
    }


    /**
     * 得到与服务器端定义一致的支付方式
     * 1。支付宝，2。微信，3。余额
     */
    public final int getPaymentType3() {
        // payLayout must report 1, 2 or 3. The value minus one indexes {1, 2, 3}, so for example 2
        // becomes index 1 and returns 2.
        int type = payLayout.getPaymentType() - 1;
        int[] types = new int[]{1, 2, 3};
        return types[type];
    }

    /**
     * 支付协议勾选状态变化
     */
    @Override
    public void onProtocolSelected(boolean checked) {
        updatePayButton();
    }


    /**
     * 更新支付按钮状态
     */
    public final void updatePayButton() {
        // All three conditions must pass: a balance has been loaded, no result query is in
        // progress, and the protocol is checked.
        if (userBalance == null || paying || !payLayout.isPayProtocolSelected()) {
            btn_pay.setEnabled(false);
        } else {
            btn_pay.setEnabled(true);
        }
    }


    /**
     * 已有订单时查询支付结果
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returning from the Alipay or WeChat app resumes this activity, so a created order is
        // queried again here.
        if (orderId > 0) {
            queryOrder();
        }
    }

    /**
     * 查询支付结果
     */
    public final void queryOrder() {
        // The flag is set before the request, and updatePayButton picks it up on its next call.
        paying = true;
        orderPresenter.loadPayResult(orderId);
    }

    /**
     * This static helper lets the anonymous payment subscribers below start the query on this
     * activity.
     */
    public static void refreshOrder(BetSponsorPayActivity activity) {
        activity.queryOrder();
    }


    //************************************************************************************
    //
    //   回调函数
    //
    //************************************************************************************
    @Override
    public void onBalanceLoaded(PublicUserBalanceAmount balanceAmount) {
        this.userBalance = balanceAmount;

        //已经绑定手机号，可以进行操作
        if (balanceAmount.hasBoundMobile()) {
            // A bound mobile is checked first, so a frozen state is shown only for accounts that
            // have one; accounts without one get the not-bound state whatever their balance.
            if (balanceAmount.isFrozen()) {
                payLayout.setBalanceFrozen();
            } else {
                // The comparison includes equality; for example, a balance of 1000 against a
                // sponsor amount of 1500 gives false, and 1500 against 1500 gives true.
                boolean enough = balanceAmount.getBalanceAmount() >= getSponsorAmount();
                payLayout.updateBalance(balanceAmount.getBalanceAmount(), enough);
            }
        } else {
            payLayout.setBalanceNotBindMobile();
        }

        updatePayButton();
    }

    /**
     * 订单创建后按支付方式发起支付，最终查询付款结果。
     */
    @Override
    public void onPayOrderCreated(int orderId, BetPayOrder order) {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }

        // The stored id is taken from the order object, not from the orderId argument.
        this.orderId = order.getOrderId();
        // The branch follows the payment type the server put on the order, not the type currently
        // selected in payLayout.
        switch (order.getPaymentType()) {
            case 1: {
                RxAlipay alipay = new RxAlipay(this);
                // Any value emitted by the Alipay stream starts the result query; the server
                // result, not the emitted string, decides success.
                alipay.pay(order.getAlipayOrderSign())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                refreshOrder(BetSponsorPayActivity.this);
                            }
                        });
                break;
            }
            case 2: {

                RxWechatPay wechatPay = new RxWechatPay(this);
                wechatPay.setSuccessListener(new RxWechatPay.SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // This listener sets RESULT_CANCELED, and the result becomes RESULT_OK
                        // only if onPayResult later receives 4.
                        setResult(RESULT_CANCELED);
                    }
                });

                wechatPay.pay(order.getWechatPay())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer i) {
                                refreshOrder(BetSponsorPayActivity.this);
                            }
                        });
                break;
            }
            case 3: {
                // A balance payment needs no external app, so the result is queried at once.
                queryOrder();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPayResult(PayResult payResult) {
        paying = false;
        updatePayButton();
        // Only 4 counts as success, and any other value shows the failure toast while the screen
        // stays open.
        if (payResult.getPayResult() != 4) {
            Toast.makeText(this, "支付奖学金失败", Toast.LENGTH_SHORT).show();
        } else {
            // The success toast depends on the type currently selected in payLayout, not on the
            // order's type.
            if (getPaymentType3() == 3) {
                Toast.makeText(this, "赞助成功", Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPayFinished() {
        // onPayFinished re-enables the button without finishing, leaving it to updatePayButton's
        // other checks.
        paying = false;
        updatePayButton();
    }

    @Override
    public void onDiplomaLoaded(BetClassDiploma diploma) {

    }

    /**
     * 以短信验证码发起支付
     */
    public static void payWith(BetSponsorPayActivity activity, String... args) {
        // This static entry point lets the dialog callback pass the entered code through pay's
        // varargs.
        activity.pay(args);
    }
}
