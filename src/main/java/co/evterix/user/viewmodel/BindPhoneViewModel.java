/*
 * Drives phone verification and binding through two API clients and reports through a single
 * LiveData. sendCode asks for an SMS code, verifyPhone checks a code, and bindPhone binds the
 * number to the account. Each call switches to the main thread before its subscriber runs.
 * verifyPhone and bindPhone both post to bindResult: a fixed text on a valid check and the phone
 * number after binding, so an observer can receive either kind of string.
 */
package co.evterix.user.viewmodel;

import app.api.ApiFactory;
import app.loading.LoadingView;
import user.api.PhoneVerificationApi;
import app.user.cache2.BindCache;
import app.recommend.UserAccountApi;

import co.evterix.app.bean.authorization.MobileToken;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.user.bean.VerifyPhoneResult;

import rx.android.schedulers.AndroidSchedulers;

public class BindPhoneViewModel extends RxViewModel {

    public PhoneVerificationApi phoneApi = ApiFactory.create(PhoneVerificationApi.class);
    public UserAccountApi bindApi = ApiFactory.create(UserAccountApi.class);

    public RxLiveData<String> bindResult = new RxLiveData<>();
    public BindCache tokenStore = new BindCache();

    public BindPhoneViewModel() {

    }

    public void verifyPhone(String phone, String code) {
        // Every plus is removed before the check. bindPhone, by contrast, sends the number as
        // given.
        phone = phone.replace("+", "");

        phoneApi.validateOtp(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<VerifyPhoneResult>() {
                    @Override
                    public void onNext(VerifyPhoneResult r) {
                        if (r.isValid()) {
                            bindResult.postValue("验证有效");
                        } else {
                            // An invalid code only shows a toast, and bindResult gets nothing.
                            getLoader(BindPhoneViewModel.this).showToast("验证失败");
                        }
                    }
                });
    }

    public void sendCode(String phone) {
        phone = phone.replace("+", "");
        phoneApi.requestVerificationCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String r) {

                    }
                });
    }

    public RxLiveData<String> getBindResult() {
        return bindResult;
    }

    public void bindPhone(String phone, String code) {

        bindApi.verifyPhoneBinding("bind", "cell", phone, code)
                .doOnNext(r -> tokenStore.saveThirdPartToken(new MobileToken(phone)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String r) {
                        bindResult.postValue(phone);
                    }
                });
    }

    /**
     * Returns the inherited requestStrategy, the LoadingView used here for toasts.
     */
    private static LoadingView getLoader(BindPhoneViewModel viewModel){
        return viewModel.requestStrategy;
    }
}
