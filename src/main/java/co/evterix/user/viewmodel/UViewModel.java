/*
 * Uploads the user's introduction text. On success it shows a confirmation and posts the submitted
 * text on uploadResult, not the server reply.
 */
package co.evterix.user.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.user.R;

import app.api.ApiFactory;
import rx.android.schedulers.AndroidSchedulers;
import user.api.IntroductionApi;

public class UViewModel extends RxViewModel {
    public IntroductionApi uploadApi;
    public RxLiveData<String> uploadResult;


    public UViewModel() {

        uploadApi = ApiFactory.create(IntroductionApi.class);

        uploadResult = new RxLiveData<>();
    }

    public void uploadIntro(final String intro){
        uploadApi
                .updateIntroduction(intro)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>(){
                    @Override
                    public void onNext(String s) {
                        requestStrategy.showToast(R.string.user_upload_intro_success);
                        // intro is final so the anonymous subscriber can capture it. Observers get
                        // exactly what was sent: uploading "hi" posts "hi" whatever string s the
                        // server returns.
                        uploadResult.postValue(intro);
                    }
                });
    }

}
