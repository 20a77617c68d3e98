/*
 * Loads data for a binding flow from RaceApi into three lazily created LiveData holders. Each
 * request runs on the IO scheduler and delivers on the main thread through RequestSubscriber, and
 * errors are shown as a toast through requestStrategy. Both check calls also post false on error,
 * so their observers always get an answer.
 */
package co.evterix.app.model;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiFactory;
import app.livedata.Result2;
import app.remote.api.RaceApi;

import co.evterix.app.R;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.race.WantRaceEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.json.JSONObject;

public class BandingViewModel extends RxViewModel {

    /**
     * Created once in the constructor, and every load in this class goes through it.
     */
    public RaceApi api;

    public BandingViewModel() {
        api = ApiFactory.create(RaceApi.class);
    }

    /**
     * These holders stay null until their getter runs, so observers should obtain them through the
     * getters rather than the fields.
     */
    public MutableLiveData<Result2<WantRaceEntity>> wantRace;

    public MutableLiveData<Result2<Boolean>> unbindJudge;

    public MutableLiveData<Result2<Boolean>> bindJudge;


    public MutableLiveData<Result2<Boolean>> getUnbindJudge() {
        if (unbindJudge == null) {
            unbindJudge = new MutableLiveData<>();
        }
        return unbindJudge;
    }

    public MutableLiveData<Result2<Boolean>> getBindJudge() {
        if (bindJudge == null) {
            bindJudge = new MutableLiveData<>();
        }
        return bindJudge;
    }

    public MutableLiveData<Result2<WantRaceEntity>> getWantRace() {
        if (wantRace == null) {
            wantRace = new MutableLiveData<>();
        }
        return wantRace;
    }

    /**
     * A null response is ignored. On error only a toast is shown and wantRace receives nothing, so
     * its observers see no failure value.
     */
    public void loadWantRace() {
        api.getBandableUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<WantRaceEntity>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(WantRaceEntity wantRaceEntity) {
                        if (wantRaceEntity != null) {
                            getWantRace().postValue(Result2.success(wantRaceEntity));
                        }
                    }
                });
    }


    /**
     * Asks the server whether binding is allowed and posts the answer to bindJudge.
     */
    public void checkJudge() {
        api.judgeBanding()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                        getBindJudge().postValue(Result2.success(false));
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        // With org.json, a missing or non-boolean "judgeResult" reads as false,
                        // the same value an error posts.
                        boolean judgeResult = json.optBoolean("judgeResult");
                        getBindJudge().postValue(Result2.success(judgeResult));
                    }
                });
    }

    /**
     * Unlike the other two loads, this one shows a loading indicator before calling bindWx, and
     * its answer goes to unbindJudge.
     */
    public void checkBinding() {
        requestStrategy.showProgressById(R.string.loading, true);
        api.bindWx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                        // Posting false on error gives unbindJudge observers a negative answer
                        // instead of leaving them waiting.
                        getUnbindJudge().postValue(Result2.success(false));
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        boolean judgeResult = json.optBoolean("judgeResult");
                        getUnbindJudge().postValue(Result2.success(judgeResult));
                    }
                });
    }
}
