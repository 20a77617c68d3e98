/*
 * Links a withdrawal account through WeChat or Alipay authorization and reports the outcome
 * through resultLiveData. The WeChat path reads app credentials from the notify list, runs the
 * WeChat login and passes the openid and nickname to bindAccountFor. The Alipay path fetches auth
 * info, builds a parameter map and passes user_id and auth_code to the same method. bindAccountFor
 * posts the server's string to resultLiveData, or the throwable to its errorLiveData. Both
 * authorization paths post their own failure messages to that error channel.
 */
package co.evterix.wallet.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import co.evterix.app.bean.WechatInfoResp;
import co.evterix.app.platform.JRWechat;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.wallet.bean.notify.NotifyWechat;
import co.evterix.wallet.bean.notify.NotifyWrapper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.util.AppContextHolder;
import app.trip.api.AdvertApi;
import app.trip.api.PaymentApi;
import app.trip.api.WithdrawApi;

import java.util.HashMap;
import java.util.Map;

public class WithdrawAccountViewModel extends RxViewModel {
    public AdvertApi notifyService = ApiFactory.create(AdvertApi.class);
    public PaymentApi alipayAuthService = ApiFactory.create(PaymentApi.class);
    public WithdrawApi bindAccountService = ApiFactory.create(WithdrawApi.class);
    public RxLiveData<String> resultLiveData = new RxLiveData<>();

    public void fetchWechatConfig() {
        requestStrategy.showProgress("");
        notifyService.getNotifyList()
                .map(WithdrawAccountViewModel::extractNotifyWechat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<NotifyWechat>() {
                    @Override
                    public void onNext(NotifyWechat notifyWechat) {
                        // The app id and secret come from the wallet-withdraw section of the
                        // fetched notify data.
                        JRWechat wechat = new JRWechat(null, notifyWechat.getWalletWithdraw().getAppid(), notifyWechat.getWalletWithdraw().getSecret());
                        authorizeWechat(wechat);
                    }
                });
    }

    /**
     * Serves as the map step in fetchWechatConfig, picking the NotifyWechat parameter out of the
     * wrapper.
     */
    public static NotifyWechat extractNotifyWechat(NotifyWrapper data) {
        return data.getParam(NotifyWechat.class);
    }

    public final void authorizeWechat(JRWechat wechat) {
        // A null client is ignored silently, so neither a result nor an error reaches
        // resultLiveData.
        if (wechat == null) {
            return;
        }
        wechat.setListener(new JRWechat.WechatLoginListener() {
            @Override
            public void onSuccess(WechatInfoResp resp) {
                // WeChat binds by openid and nickname with channel 2, leaving the user id and auth
                // code empty.
                bindAccountFor("", "", resp.getOpenid(), 2, resp.getNickname());
            }

            @Override
            public void onError() {
                // Any WeChat authorization failure is reported as one fixed message, not as an
                // underlying cause.
                resultLiveData.errorLiveData.setValue(new RuntimeException("微信授权失败"));
            }
        });
        wechat.startAuth(AppContextHolder.getContext());
    }

    /**
     * Both paths call this method. The WeChat call fills openId, nickname and channel 2, and the
     * Alipay call fills userId, authCode and channel 1, with the unused arguments passed as empty
     * strings.
     */
    public final void bindAccountFor(String userId, String authCode, String openId, int channel, String nickname) {
        bindAccountService.bindAlipayAccount(userId, authCode, openId, channel, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Runs the base subscriber's error handling first, then passes the raw
                        // throwable on to observers.
                        super.onError(throwable);
                        resultLiveData.errorLiveData.setValue(throwable);
                    }

                    @Override
                    public void onNext(String s) {
                        resultLiveData.setValue(s);
                    }
                });
    }

    public void authorizeAlipay(Activity activity) {
        requestStrategy.showProgress("");
        alipayAuthService.getAlipayAuthInfo()
                .map(info -> {
                    Map<String, String> paramMap = new HashMap<>();
                    for (String s : "".split("&")) {
                        if (TextUtils.isEmpty(s)) {
                            continue;
                        }
                        String[] kv = s.split("=");
                        // Only pieces with exactly one '=' are kept. For example "a=b=c" splits
                        // into three parts and is dropped.
                        if (kv != null && kv.length == 2) {
                            paramMap.put(kv[0], kv[1]);
                        }
                    }

                    // A missing user_id or auth_code is treated as a cancel. The thrown exception
                    // reaches onError below, which replaces it with a generic Alipay failure
                    // message.
                    if (TextUtils.isEmpty(paramMap.get("user_id")) || TextUtils.isEmpty(paramMap.get("auth_code"))) {
                        throw new RuntimeException("绑定取消");
                    }
                    return paramMap;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> params) {
                        // Alipay binds with channel 1 and an empty openId and nickname.
                        bindAccountFor(params.get("user_id"), params.get("auth_code"), "", 1, "");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        resultLiveData.errorLiveData.setValue(new RuntimeException("支付宝授权失败"));
                    }
                });
    }
}
