/*
 * Starts a WeChat or Alipay payment for the router-supplied payment type and returns the outcome
 * to the caller through the activity result. onCreate injects the router fields, registers with
 * EventBus, then branches on paymentType: for 1 it URL-decodes the Alipay string and runs it
 * through an Rx chain that finishes the activity, for 2 it parses the JSON parameters, creates the
 * WeChat API object and sends a PayReq, and for any other value it finishes at once. payStatus is
 * shared between startWechatPay, onResume and onWechatPayResp, so a request is resent on a later
 * resume until a PayResp arrives. The EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package co.evterix.wallet.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.WechatPayParams;
import co.evterix.wallet.R;

import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import pay.wechat.WxAppId;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * TorvaDor.inject in onCreate fills the three router fields before the switch reads them, so the
 * fields keep their defaults until then.
 */
@RouterActivity("priradex_pay")
@Deprecated
public class PriradexPayActivityV2 extends AppCompactBaseActivity{

    //标志支付类型，1支付宝，2微信
    @RouterField("payment_type")
    public int paymentType;
    /**
     * Parsed with Gson into wechatPayParams only when paymentType is 2.
     */
    @RouterField("wechat_pay_params")
    public String wechatPayParamsJson;
    /**
     * Arrives URL-encoded and is decoded in place as UTF-8 when paymentType is 1.
     */
    @RouterField("alipay_params")
    public String alipayParams;

    public WechatPayParams wechatPayParams;
    // 支付状态 0未开始付款，1开始付款，付款中，2取消付款，3完成付款
    public int payStatus; // 用于区分在用户点击微信支付并安装微信客户端后，app sdk的微信支付返回状态
    /**
     * Held so the anonymous subscriber in payWithAlipay can pass this activity as the Toast
     * context.
     */
    public Activity activity = this;
    /**
     * Stays true until the first onResume has run, so the resume that directly follows onCreate
     * does not send the request a second time.
     */
    public boolean firstResume = true;
    /**
     * Created in onCreate only on the WeChat branch, so startWechatPay and isWechatInstalled must
     * not run before that.
     */
    public IWXAPI wxApi;

    /**
     * Copies every signed field into a PayReq, records the app id in WxAppId until onWechatPayResp
     * resets it, registers the app and sends the request, then sets payStatus to 1, which lets
     * onResume resend it.
     */
    public final void startWechatPay(WechatPayParams params) {
        PayReq req = new PayReq();
        //正式APPID
        req.appId = params.getAppid();
        //商户号
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getPrepayId(); // 预支付交易会话ID
        req.packageValue = params.getPackageValue();// 扩展字段
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimeStamp();
        //签名
        req.sign = params.getSign();
        WxAppId.setAppId(req.appId);
        //向微信注册
        wxApi.registerApp(req.appId);
        wxApi.sendReq(req);//将订单信息提交到微信
        payStatus = 1;
    }

    public final boolean isWechatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priradex_pay_v2);
        TorvaDor.inject(this);
        EventBus.getDefault().register(this);
        switch (paymentType) {
            case 1://支付宝

                // If the UTF-8 lookup throws, the exception is printed and the undecoded string is
                // still passed to payWithAlipay.
                try {
                    alipayParams = URLDecoder.decode(alipayParams,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                payWithAlipay(alipayParams);

                break;
            case 2://微信支付
                wechatPayParams = new Gson().fromJson(wechatPayParamsJson,WechatPayParams.class);
                wxApi = WXAPIFactory.createWXAPI(this, wechatPayParams.getAppid());
                // Without the client the activity finishes without calling setResult, so the
                // caller sees RESULT_CANCELED with no errCode extra.
                if (isWechatInstalled()) {
                    startWechatPay(wechatPayParams);
                } else {
                    Toast.makeText(activity, "没有安装微信客户端", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate so no further PayResp events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 支付宝支付
     */
    public final void payWithAlipay(String alipayParams) {
        // Emits the parameter string on an io thread and delivers the mapped result on the main
        // thread; onNext and onError both finish the activity, and only onError shows a toast.
        Observable.just(alipayParams)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String aliPayParams) {
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onNext(String result) {
                        finish();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次 onResume 不重新发起微信支付
        if (!firstResume && paymentType == 2 && payStatus == 1) {
            startWechatPay(wechatPayParams);
        }
        firstResume = false;
    }

    /**
     * Runs on the main thread for any PayResp posted to the default EventBus while this activity
     * is registered, so setResult and finish are called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayResp(PayResp resp) {
        Intent intent = new Intent();
        intent.putExtra("errCode",resp.errCode);
        // Any code other than ERR_OK, cancellation included, gives RESULT_CANCELED; either way the
        // raw code is returned under the errCode extra.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            payStatus = 2;
            setResult(Activity.RESULT_CANCELED,intent);
        } else {
            payStatus = 3;
            setResult(Activity.RESULT_OK,intent);

        }
        WxAppId.resetAppId();
        finish();
    }
}
