/*
 * Runs a manual sync request for a platform key and reports its progress and outcome through one
 * lazily created LiveData of Result2 that the activity observes. syncData posts a status first,
 * then calls WatchApi.synchronize on the io scheduler and posts a success result for each emitted
 * value or a result built from the throwable on error.
 */
package co.evterix.app.watch.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.livedata.Result2;
import app.api.ApiFactory;
import app.net.api2.WatchApi;

import rx.Observable;
import rx.Subscriber;

public class WatchViewModel extends ViewModel {
    public WatchApi api;
    /**
     * Created on first use by getResultLiveData, so code should go through that getter rather than
     * this field.
     */
    public MutableLiveData<Result2> resultLiveData;

    public WatchViewModel() {
        api = ApiFactory.create(WatchApi.class);
    }

    public MutableLiveData<Result2> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    public void syncData(String platform) {
        // Posted before the request so the observer can show the busy state; postValue may be
        // called from any thread and delivers on the main thread.
        getResultLiveData().postValue(Result2.ofStatus(null));
        Observable<String> call = api.synchronize(platform);
        if (call == null) {
            return;
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    // Nothing is posted on completion; the success result comes from onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getResultLiveData().postValue(Result2.fromThrowable(e));
                    }

                    @Override
                    public void onNext(String data) {
                        // The returned string is ignored; each emitted value only posts a success.
                        getResultLiveData().postValue(Result2.success(null));
                    }
                });
    }
}
