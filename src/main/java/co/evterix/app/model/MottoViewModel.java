/*
 * Fetches one random motto string through RaceApi's getRandomTripMotto and publishes it, or the
 * request failure, in a lazily created LiveData. The request runs on the io scheduler and its
 * result is delivered on the main thread.
 */
package co.evterix.app.model;

import androidx.lifecycle.MutableLiveData;

import co.evterix.app.viewmodel.RxViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.livedata.Result2;
import app.remote.api.RaceApi;

import org.json.JSONObject;

public class MottoViewModel extends RxViewModel {
    public MutableLiveData<Result2<String>> motto;
    public RaceApi mottoApi = ApiFactory.create(RaceApi.class);

    /**
     * Returns the same instance once created; both callbacks post through here, so the motto field
     * stays null until this runs.
     */
    public MutableLiveData<Result2<String>> getMotto() {
        if (motto == null) {
            motto = new MutableLiveData<>();
        }
        return motto;
    }

    /**
     * 加载格言
     */
    public void loadMotto() {
        mottoApi.getRandomTripMotto()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure both shows the exception message as a toast and posts a
                        // failure Result2.
                        requestStrategy.showToast(e.getMessage());
                        getMotto().postValue(Result2.fromThrowable(e));
                    }

                    @Override
                    public void onNext(JSONObject history) {
                        // optString does not throw when "motto" is absent, so a body without it is
                        // still posted as a success.
                        String motto = history.optString("motto");
                        getMotto().postValue(Result2.success(motto));
                    }
                });
    }
}
