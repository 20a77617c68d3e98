/*
 * Runs a WeChat OAuth login in two steps. It first exchanges an authorization code for an access
 * token, then fetches the user's profile with that token and openid. The profile, or a bare error,
 * is delivered to the callback on the main thread.
 */
package app.base;

import app.api.WechatApi;
import app.api.WeixinServiceFactory;
import app.callback.WechatInfoCallback;
import app.rx.SafeSubscriber;

import co.evterix.app.bean.WechatInfoResp;
import co.evterix.app.bean.WechatTokenResp;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rx.Observable;

public class WechatLoginPresenter extends BaseRxPresenter implements WechatLoginView {
    public WechatInfoCallback view;
    public WechatApi wechatApi;

    public WechatLoginPresenter(WechatInfoCallback view) {
        this.view = view;
        WeixinServiceFactory weixinServiceFactory = new WeixinServiceFactory();
        this.wechatApi = weixinServiceFactory.getInstance(WechatApi.class);
    }

    @Override
    public void loginWechat(String appid, String secret, String code) {
        // subscribeOn puts both HTTP calls on the I/O scheduler. The subscriber is a
        // SafeSubscriber that is not passed to addSubscription, so the inherited unsubscribe()
        // does not reach this chain.
        wechatApi.getAccessToken(appid, secret, code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<WechatTokenResp>() {
                    @Override
                    public void call(WechatTokenResp wechatTokenResp) {
                        // Throwing inside doOnNext turns an error body into onError, so flatMap
                        // never requests a profile with a failed token.
                        if (wechatTokenResp.isError()) {
                            throw new RuntimeException(wechatTokenResp.getErrmsg());
                        }
                    }
                })
                .flatMap(new Func1<WechatTokenResp, Observable<WechatInfoResp>>() {
                    @Override
                    public Observable<WechatInfoResp> call(WechatTokenResp wechatTokenResp) {
                        return wechatApi.getUserInfo(wechatTokenResp.getAccess_token(), wechatTokenResp.getOpenid());
                    }
                })
                .doOnNext(new Action1<WechatInfoResp>() {
                    @Override
                    public void call(WechatInfoResp wechatInfoResp) {
                        if (wechatInfoResp.isError()) {
                            throw new RuntimeException(wechatInfoResp.getErrmsg());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<WechatInfoResp>() {
                    @Override
                    public void onError(Throwable e) {
                        // The callback's onError takes no argument, so the errmsg carried by the
                        // thrown exception is not passed on.
                        view.onError();
                    }

                    @Override
                    public void onNext(WechatInfoResp wechatInfoResp) {
                        view.onSuccess(wechatInfoResp);
                    }
                });
    }

}
