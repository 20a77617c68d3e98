/*
 * Handles a phone-based password reset and the SMS code it relies on. sendSmsCode asks
 * PhoneVerificationApi for a code. changePassword sends the area code, the phone number and the
 * MD5 hash of the new password to UserApi. It then posts either the server's reply string to
 * passwordResult or the Throwable to that LiveData's error channel.
 */
package co.evterix.user.viewmodel;

import co.evterix.app.jni.MD5;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.loading.LoadingView;
import user.api.PhoneVerificationApi;
import user.api.UserApi;

public class EditPasswdViewModel extends RxViewModel {

    public UserApi passwordApi = ApiFactory.create(UserApi.class);
    public PhoneVerificationApi phoneApi = ApiFactory.create(PhoneVerificationApi.class);
    public RxLiveData<String> passwordResult = new RxLiveData<>();


    public EditPasswdViewModel() {
    }

    public RxLiveData<String> getPasswordResult() {
        return passwordResult;
    }

    public void changePassword(String areaCode, String phoneNumber, String password) {
        // Progress is shown with empty text before the request starts.
        requestStrategy.showProgress("");
        // Only the MD5 digest of the password is sent. The area code and number go out as given,
        // without the plus removal that sendSmsCode applies.
        passwordApi.resetPasswordByPhone(areaCode, phoneNumber, MD5.md5(password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>(false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors go to the error LiveData rather than to passwordResult itself, so
                        // observers can tell the two outcomes apart.
                        passwordResult.getErrorLiveData().postValue(e);
                    }

                    @Override
                    public void onNext(String r) {
                        // The server's reply text is both shown as a toast and posted as the
                        // result.
                        getLoader(EditPasswdViewModel.this).showToast(r);
                        passwordResult.postValue(r);
                    }
                });
    }

    public void sendSmsCode(String phone) {
        // Every plus is removed before the request.
        phone = phone.replace("+", "");
        phoneApi.requestVerificationCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String r) {

                    }
                });
    }

    private static LoadingView getLoader(EditPasswdViewModel viewModel){
        return viewModel.requestStrategy;
    }
}
