/*
 * Loads the body-scale user list through a BodyScaleApi made in the constructor and publishes it
 * in scaleUsers. The request runs on the io scheduler, and its result is handled on the Android
 * main thread.
 */
package co.evterix.app.watch.fragment;

import androidx.lifecycle.MutableLiveData;

import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.ppscale.bean.PPScaleUserInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.net.api2.BodyScaleApi;

import java.util.List;

public class PPScaleBindViewModel extends RxViewModel {
    public BodyScaleApi scaleApi;
    public MutableLiveData<List<PPScaleUserInfo>> scaleUsers;

    public MutableLiveData<List<PPScaleUserInfo>> getScaleUsers() {
        if (scaleUsers == null) {
            scaleUsers = new MutableLiveData<>();
        }
        return scaleUsers;
    }

    public PPScaleBindViewModel() {
        scaleApi = ApiFactory.create(BodyScaleApi.class);
    }

    /**
     * getScaleUsers must be called first, because scaleUsers is only created there and onNext
     * posts into it directly.
     */
    public void loadScaleUsers() {
        scaleApi.getUserInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<PPScaleUserInfo>>() {
                    @Override
                    public void onNext(List<PPScaleUserInfo> list) {
                        // The fetched list is passed on unchanged, and each call replaces the
                        // previous value.
                        scaleUsers.postValue(list);
                    }
                });
    }
}
