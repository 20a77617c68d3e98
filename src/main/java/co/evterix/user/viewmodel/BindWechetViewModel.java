/*
 * Binds a WeChat account in two steps and reports the outcome as a Result2 in resultData.
 * authorize runs the ShareSDK WeChat authorization behind a progress dialog, reads the user id,
 * refresh token and unionid from the platform's stored data, and passes them to bindWechatAccount.
 * That method shows its own progress, calls the bind endpoint, saves a WechatToken in BindCache,
 * and posts either success or the error message. Both subscribers run on the main thread because
 * of observeOn, and that is where setValue is called.
 */
package co.evterix.user.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import app.api.ApiFactory;
import app.livedata.Result2;
import app.rx.CancellableSubscriber;
import app.rx.SafeSubscriber;
import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.util.Logger;
import app.share.ShareManager;
import app.user.cache2.BindCache;
import app.recommend.UserAccountApi;

import co.evterix.app.bean.authorization.WechatToken;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.user.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BindWechetViewModel extends RxLiveData {

    public UserAccountApi wechatApi = ApiFactory.create(UserAccountApi.class);
    public BindCache tokenRepository = new BindCache();
    public RxLiveData<Result2> resultData = new RxLiveData<>();

    public void authorize(Context context) {
        // This dialog is handed to the CancellableSubscriber. bindWechatAccount creates a second
        // dialog for the server step.
        LoadingView loading = new BaseLoading(context);
        loading.showProgressText("正在绑定微信账号", true);

        Observable<Platform> observable = new ShareManager().authorizeObservable(ShareSDK.getPlatform(Wechat.NAME));
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<Platform>(loading) {

            @Override
            public void onNext(Platform p) {

                String duid = p.getDb().getUserId();
                String token = p.getDb().getToken();
                String refreshToken = p.getDb().get("refresh_token");
                // The unionid is read from a new lookup of the WeChat platform rather than from p.
                String unionId = ShareSDK.getPlatform(Wechat.NAME).getDb().get("unionid");
                String platformType = "weixin";

                Logger.log("weixinShareSDK授权成功 duid=" + duid);

                if (!TextUtils.isEmpty(platformType)) {
                    bindWechatAccount(platformType, duid, refreshToken,unionId, context);
                } else if (resultData != null) {
                    resultData.setValue(Result2.failure("授权失败"));
                }

            }

            @Override
            public void onError(Throwable e) {
                // Both an authorization failure and a cancellation arrive here. The exception
                // message becomes the failure text.
                super.onError(e);
                if (resultData != null) {
                    resultData.setValue(Result2.failure(e.getMessage()));
                }
                Logger.log(Wechat.NAME + "绑定失败or取消，" + e.getMessage());
            }
        });
    }

    public RxLiveData<Result2> getResultData() {
        return resultData;
    }


    public void bindWechatAccount(String platformType, String duid, String token, String unionId, Context context) {
        LoadingView loading = new BaseLoading(context);
        // The progress text is the user_binding string resource, formatted with an empty argument.
        loading.showFormattedProgress(R.string.user_binding, "");

        // The action argument is fixed to bind, and the remaining values are passed through
        // unchanged.
        wechatApi.bindOpenAccount("bind", platformType, duid, token, unionId)
                .doOnNext(r->{
                    WechatToken wechatToken = new WechatToken(duid,token);
                    tokenRepository.saveThirdPartToken(wechatToken);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (resultData != null) {
                            resultData.setValue(Result2.failure(e.getMessage()));
                        }
                        // Dismisses the progress shown at the start of this method, after the
                        // failure has been posted.
                        loading.cancel();
                    }

                    @Override
                    public void onNext(String r) {
                        // On success the dialog is dismissed first, then the success result is
                        // posted.
                        loading.cancel();
                        if (resultData != null) {
                            resultData.setValue(Result2.success("绑定成功"));
                        }
                    }
                });
    }
}
