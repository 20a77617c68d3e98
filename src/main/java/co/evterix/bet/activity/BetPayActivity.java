/*
 * Runs the deposit checkout for a bet class, where the user pays by Alipay, WeChat or wallet
 * balance. onCreate parses the routed JSON into betClass, creates the presenters, fills the screen
 * and asks the wallet provider for a balance. The pay button is enabled only while a balance is
 * loaded, the protocol box is ticked and no payment is in progress. A click submits the join
 * through payPresenter, directly or through a verification-code dialog for balance. onClassJoined
 * runs the chosen channel, and startPayment then asks orderPresenter for the outcome. onPayResult
 * records the join locally, posts events, can share to the feed, and then either finishes or opens
 * the class detail.
 */
package co.evterix.bet.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.widget.pay.PayLayout;
import co.evterix.bet.R;
import co.evterix.bet.activity.base.BetUserBaseActivity;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.BetJoin;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.result.BetClassJoined;
import co.evterix.bet.bean.result.PayResult;
import co.evterix.pay.RxAlipay;
import co.evterix.pay.RxWechatPay;

import app.bet.cache.BetJoinStore;
import app.bet.cache.BetPrefs;
import app.bet.model.BetMode;
import app.bet.model.BetStatus;
import app.core.UserManager;
import app.model.holder.BetUserHolder;
import app.provider.ProviderManager;
import app.provider.FeedProvider;
import app.provider.WalletProvider2;
import app.rx.SafeSubscriber;
import app.loading.BaseLoading;
import app.ui.dialog.AbstractDialog;
import app.ui.dialog.DialogBuilder;
import app.ui.listener.Callback2;
import app.ui.listener.TextCallback;
import app.util.KeyValueStore;
import app.util.MoneyFormat;
import bet.presenter.BetClassPresenter2;
import bet.presenter.BetDetailContract;
import bet.presenter.BetPayContract;
import bet.presenter.BetPayPresenter;
import bet.presenter.ShareHelper;
import bet.view.PayCallback;

import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

@RouterActivity("bet_pay")
public class BetPayActivity extends BetUserBaseActivity implements PayCallback, WalletProvider2.BalanceListener, PayLayout.OnProtocolSelectedListener {

    /**
     * Order id from onClassJoined; startPayment sends it to orderPresenter, so it is 0 until a
     * join has returned.
     */
    public int orderId;

    /**
     * orderPresenter queries the payment outcome by orderId, and payPresenter submits the class
     * join with amount, channel and password.
     */
    public BetPayContract orderPresenter;
    public WalletProvider2 walletPresenter;
    public AbstractDialog payDialog;
    public BetDetailContract payPresenter;
    /**
     * Stays null until onBalanceLoaded, so updatePayButton keeps the button disabled until then;
     * onPayClick's balance branch reads its mobile.
     */
    public PublicUserBalanceAmount balanceAmount;


    /**
     * Filled by TorvaDor.inject in onCreate and parsed into betClass right after; an empty or
     * malformed value leaves betClass unusable for the rest of the screen.
     */
    @RouterField("bet_class_json")
    public String bet_class_json = "";
    /**
     * When true, the share rows are hidden, and a successful payment opens the class detail
     * instead of finishing with RESULT_OK.
     */
    @RouterField("is_create")
    public boolean isCreate;
    public BetClass betClass;

    @BindView(R.id.btn_pay)
    public Button btn_pay;

    @BindView(R.id.tv_total_amount)
    public TextView tv_total_amount;

    @BindView(R.id.tv_class_info)
    public TextView tv_class_info;

    @BindView(R.id.payLayout)
    public PayLayout payLayout;

    @BindView(R.id.layout_share_priradex)
    public ViewGroup layout_share_priradex;

    @BindView(R.id.layout_share_near_priradex)
    public ViewGroup layout_share_near_priradex;

    /**
     * Holds the "share after join" choice, which both share rows read and write.
     */
    public BetPrefs shareSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound and router fields injected before bet_class_json is parsed and
        // bindBetInfo touches the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_pay);
        setTitle(R.string.payment_deposit);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        betClass = new Gson().fromJson(bet_class_json,BetClass.class);
        shareSetting = new BetPrefs();
        orderPresenter = new BetPayPresenter(this,new BaseLoading(this));
        payPresenter = new BetClassPresenter2(this,new BaseLoading(this));
        walletPresenter = ProviderManager.walletProvider();
        bindBetInfo(betClass);
        updatePayButton();
        // With no wallet provider, balanceAmount is never set and the pay button stays disabled.
        if (walletPresenter!=null){
            walletPresenter.loadBalance(this,new BaseLoading(this));
        }

        // Back arrow logs an analytics event, then closes the screen.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                new AnalyticsManager.Builder<>().buildTrack("支付约定金-返回");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onPayFinished() {
        isPaying = false;
        updatePayButton();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Fills the payment layout and the order summary from the bet, and picks which share row to
     * show; onCreate calls it once, after parsing.
     */
    public final void bindBetInfo(BetClass bet) {
        payLayout.setPayProtocolText(getString(R.string.bet_pay_protocol), "https://articles.example/article/201707/823.html");
        payLayout.setOnProtocolSelectedListener(this);
        // The protocol tick is remembered per user id and defaults to unticked.
        boolean isSelected = KeyValueStore.getDefault().getBoolean("BetPayProtocolSelected" + UserManager.getUserInfo().getUid(),false);
        payLayout.setPayProtocolSelected(isSelected);
        // WeChat is hidden only when the remote flag is 0; any other value shows it.
        if (NotifyParams.getInstance().getFinalParams2().wxBetRunPay == 0){
            payLayout.setWechatPayVisibility(View.GONE);
        }else{
            payLayout.setWechatPayVisibility(View.VISIBLE);
        }

        // 契约金
        int singleAmount = bet.getSingleAmount();
        int runNum = bet.getRunNum();
        tv_class_info.setText(getString(R.string.bet_pay_class_info, MoneyFormat.formatCentsTrimmed(singleAmount), runNum));

        // 订单总金额
        int totalAmount = getTotalAmount(bet);
        tv_total_amount.setText(MoneyFormat.formatCents(totalAmount));

        // Creators and private classes get no share option. Otherwise flag value 1 shows the
        // nearby row; any other value hides it and shows the general row. Either row starts from
        // the saved preference.
        if(isCreate || bet.isPrivate()){
            layout_share_priradex.setVisibility(View.GONE);
            layout_share_near_priradex.setVisibility(View.GONE);
        }else{
            if(NotifyParams.getInstance().getFinalParams2().betShareNearbyFeed == 1){
                layout_share_near_priradex.setVisibility(View.VISIBLE);
                layout_share_near_priradex.setSelected(shareSetting.isShareToPriradexAfterJoin());
            }else{
                layout_share_near_priradex.setVisibility(View.GONE);

                layout_share_priradex.setVisibility(View.VISIBLE);
                layout_share_priradex.setSelected(shareSetting.isShareToPriradexAfterJoin());
            }
        }
    }

    @Override
    public void onProtocolSelected(boolean selected) {
        updatePayButton();
    }

    /**
     * Set by startPayment and cleared by onPayFinished and onPayResult, so the button cannot start
     * a second payment while one is pending.
     */
    public boolean isPaying = false;

    /**
     * Called after every change to the balance, the paying flag or the protocol tick, since the
     * button depends on all three.
     */
    public final void updatePayButton(){
        if(balanceAmount != null && !isPaying && payLayout.isPayProtocolSelected()){
            btn_pay.setEnabled(true);
        }else{
            btn_pay.setEnabled(false);
        }
    }

    public final void startPayment() {
        isPaying = true;
        orderPresenter.loadPayResult(orderId);
    }

    // 支付方式：1支付宝、2微信、3余额
    // 接口对应：1支付宝、2微信、3余额
    // 支付方式转换
    public final int getPaymentType2() {
        int paymentType = payLayout.getPaymentType() - 1;
        int[] types = new int[]{1, 2, 3};
        return types[paymentType];
    }

    public final void submitBet() {
        // Third-party channels need no password, so an empty string is sent.
        payPresenter.showPayResult(betClass.getClassId(), getTotalAmount(betClass), getPaymentType2(), "");
    }

    @OnClick(R.id.btn_pay)
    public void onPayClick(View v) {
        AnalyticsManager.appClick("支付约定金-立即支付","","",0,"");
        int type = getPaymentType2();
        if (type == 1 || type == 2){
            submitBet();
        }else if (type == 3){
            // balanceAmount is non-null here, because the button is only enabled after
            // onBalanceLoaded.
            String mobile = PublicUserBalanceAmount.settingphone(balanceAmount.getMobile());
            DialogBuilder builder = new DialogBuilder(this);
            builder.setMessageRes(R.string.wallet_confirm_pay);
            builder.setMessage(getString(R.string.send_verification_code_to)+"\n"+mobile);
            builder.setIcon(new TextCallback() {
                @Override
                public void onStringResult(String text) {
                    submitWithPassword(text);
                    new AnalyticsManager.Builder<>().buildTrack("支付约定金-提交");
                }
            });
            builder.setListener(new Callback2() {
                @Override
                public void invoke() {
                    new AnalyticsManager.Builder<>().buildTrack("支付约定金-验证码");
                }
            });
            // Kept so onClassJoined can cancel the dialog once the join returns.
            payDialog = builder.build();
        }
    }


    public final void submitWithPassword(String password) {
        payPresenter.showPayResult(betClass.getClassId(), getTotalAmount(betClass), getPaymentType2(), password);
    }

    @Override
    public void onBalanceLoaded(PublicUserBalanceAmount balanceAmount) {
        this.balanceAmount = balanceAmount;
        if(!balanceAmount.hasBoundMobile()) {
            payLayout.setBalanceNotBindMobile();
        }else if(balanceAmount.isFrozen()){
            payLayout.setBalanceFrozen();
        }else {
            boolean isSufficient = balanceAmount.getBalanceAmount() >= getTotalAmount(betClass);
            payLayout.updateBalance(balanceAmount.getBalanceAmount(), isSufficient);
        }
        updatePayButton();
    }

    @Override
    public void onDiplomaLoaded(BetClassDiploma diploma) {

    }

    @Override
    public void onClassJoined(int classId, BetClassJoined joined) {
        if (payDialog != null) {
            payDialog.cancel();
            payDialog = null;
        }
        betClass.setClassId(classId);
        orderId = joined.getOrderId();
        switch (joined.getPaymentType()) {
            case 1:
                RxAlipay alipay = new RxAlipay(this);
                alipay.pay(joined.getAlipayOrderSign())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                startPayment();
                            }
                        });
                break;
            case 2:
                RxWechatPay pay = new RxWechatPay(this);
                pay.setSuccessListener(new RxWechatPay.SuccessListener() {
                    @Override
                    public void onSuccess() {
                        BetPayActivity.this.setResult(RESULT_CANCELED);
                    }
                });

                pay.pay(joined.getWechatPay())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                startPayment();
                            }
                        });
                break;
            case 3:
                startPayment();
                break;
        }
    }

    /**
     * Per-run deposit times run count, in cents; overflows int only for very large products.
     */
    public int getTotalAmount(BetClass bet) {
        return bet.getSingleAmount() * bet.getRunNum();
    }

    /**
     * 约定金支付结果回调
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onPayResult(PayResult result) {
        isPaying = false;
        updatePayButton();
        if (result.getPayResult() == 4) {//4：支付成功
            String paymentType = getPaymentType2() == 1 ? "支付宝" : (getPaymentType2() == 2 ? "微信" : "余额");

            new AnalyticsManager.Builder<>().property("支付渠道", paymentType).property("支付状态", "成功").buildTrack("支付约定金-立即支付");
            // Start time is stored in seconds and multiplied by 1000 for milliseconds; the per-run
            // amount is divided by 100 from cents.
            AnalyticsProperty.BETCLASS_CREATED betclasscreated =
                    new AnalyticsProperty.BETCLASS_CREATED(betClass.getTitle(), betClass.isPrivate(), AnalyticsManager.formatDateTime(betClass.getStartRunTime() * 1000L),
                            betClass.getRunNum(), betClass.getPeriod(), betClass.getRunMeter(), betClass.getSingleAmount() / 100F);
            new AnalyticsManager.Builder<>(betclasscreated)
                    .buildTrackV2("betclass_created");

            // Saves the mission and the join locally, marks BetClassPresenter2 as not loaded, and
            // broadcasts the new class to EventBus subscribers.
            BetMyMission BetMyMission = new BetMyMission();
            BetMyMission.setClassId(betClass.getClassId());
            BetMyMission.setStartRunTime(betClass.getStartRunTime());
            new BetPrefs().setMission(BetMyMission);
            BetJoin BetJoin = new BetJoin(betClass.getClassId(), 0);
            BetJoinStore store = new BetJoinStore();
            store.saveBetJoin(BetJoin);
            new BetClassPresenter2(null,null).setLoaded(false);
            EventBus.getDefault().post(new BetUserHolder(BetMyMission.toPublicUserBetClass()));

            // A joiner may share, then the screen returns RESULT_OK and closes. A creator is sent
            // to the class detail screen marked as first created, and this screen stays open.
            if (!isCreate) {
                EventBus.getDefault().post(new BetMode(betClass.getClassId(), 1));
                if (layout_share_priradex.isSelected() || layout_share_near_priradex.isSelected()) {
                    String text = isCreate ? "快来加入我的跑班！" : "快来跟我一起参与！";
                    String url = new ShareHelper().buildShareUrl(betClass);
                    FeedProvider feedProvider = ProviderManager.feedProvider();
                    // If both rows were selected, the general row wins. The last argument is 0 for
                    // the general feed and 1 for the nearby feed.
                    if (layout_share_priradex.isSelected()) {
                        if (feedProvider != null) {
                            feedProvider.publishPost(betClass.getShareCoverImgUrl(), betClass.getShareTitle(), betClass.getShareContent(), url, text, "", 0);
                        }
                    } else if (layout_share_near_priradex.isSelected()) {
                        if (feedProvider != null) {
                            feedProvider.publishPost(betClass.getShareCoverImgUrl(), betClass.getShareTitle(), betClass.getShareContent(), url, text, "", 1);
                        }
                    }
                }
                setResult(RESULT_OK);
                finish();
            } else {
                TorvaDor.getInstance().startActivity(this, "priradex://bet_class_detail?class_id=" + betClass.getClassId() + "&is_first_created=true");
                EventBus.getDefault().post(new BetStatus(betClass.getClassId(), 1));
            }
        } else {
            // Logs the failure with its channel and shows a toast; the user can retry because the
            // button was re-evaluated above.
            String paymentType = getPaymentType2() == 1 ? "支付宝" : (getPaymentType2() == 2 ? "微信" : "余额");
            new AnalyticsManager.Builder<>().property("支付渠道", paymentType).property("支付状态", "失败").buildTrack("支付约定金-立即支付");
            Toast.makeText(this, "支付约定金失败", Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.layout_share_near_priradex)
    public void onPayNearProtocol(View v) {
        boolean isSelected = !layout_share_near_priradex.isSelected();
        if(isSelected){
            layout_share_priradex.setSelected(false);
        }
        layout_share_near_priradex.setSelected(isSelected);
        shareSetting.setShareToPriradexAfterJoin(isSelected);
    }

    @OnClick(R.id.layout_share_priradex)
    public void onPayProtocol(View v) {
        boolean isSelected = !layout_share_priradex.isSelected();
        if(isSelected){
            AnalyticsManager.Builder builder = new AnalyticsManager.Builder();
            builder.buildTrack("支付约定金-分享到跑友动态");
        }
        layout_share_priradex.setSelected(isSelected);
        if(isSelected){
            layout_share_near_priradex.setSelected(false);
        }
        shareSetting.setShareToPriradexAfterJoin(isSelected);
    }


}
