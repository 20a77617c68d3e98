/*
 * Fetches race data (the user's race info, a count from TripApi, paged race and global event lists
 * and a want-race entity) and sends delete and join requests. Every outcome is exposed as
 * Result2-wrapped LiveData. Each request method builds an Rx chain that runs on the io scheduler
 * and delivers on the main thread. Inside a RequestSubscriber it posts either Result2.success or
 * Result2.fromThrowable into the matching LiveData, fetched through its getter. Those getters
 * create the holders lazily, so a screen may observe before or after a load starts; delete and
 * join also show a loading indicator and report failures as toasts through the inherited
 * requestStrategy.
 */
package co.evterix.app.model;

import androidx.lifecycle.MutableLiveData;

import co.evterix.app.R;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.race.RaceInfo;
import co.evterix.middleware.bean.race.WantRaceEntity;
import co.evterix.talk.bean.GlobalEventEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.livedata.Result2;
import app.remote.api.RaceApi;
import app.trip.api.TripApi;

import java.util.List;

import org.json.JSONObject;

public class MyRaceViewModel extends RxViewModel {

    public RaceApi raceApi;

    public MyRaceViewModel() {
        // Both API clients are built once per view model and reused by every request below;
        // eventCountApi is declared further down but assigned here.
        raceApi = ApiFactory.create(RaceApi.class);
        eventCountApi = ApiFactory.create(TripApi.class);
    }

    /**
     * Each holder stays null until its getter first runs, so read them through the getters rather
     * than the public fields.
     */
    public MutableLiveData<Result2<RaceInfo>> raceInfoLiveData;
    public MutableLiveData<Result2<List<GlobalEventEntity>>> globalEventsLiveData;
    public MutableLiveData<Result2<List<GlobalEventEntity>>> raceEventsLiveData;
    public MutableLiveData<Result2<Boolean>> deleteResultLiveData;
    public MutableLiveData<Result2<Boolean>> joinResultLiveData;
    public MutableLiveData<Result2<WantRaceEntity>> wantRaceLiveData;

    public MutableLiveData<Result2<Boolean>> getDeleteResult() {
        if (deleteResultLiveData == null) {
            deleteResultLiveData = new MutableLiveData<Result2<Boolean>>();
        }
        return deleteResultLiveData;
    }

    public MutableLiveData<Result2<List<GlobalEventEntity>>> getGlobalEvents() {

        if (globalEventsLiveData == null) {
            globalEventsLiveData = new MutableLiveData<Result2<List<GlobalEventEntity>>>();
        }
        return globalEventsLiveData;
    }

    public MutableLiveData<Result2<List<GlobalEventEntity>>> getRaceEvents() {

        if (raceEventsLiveData == null) {
            raceEventsLiveData = new MutableLiveData<Result2<List<GlobalEventEntity>>>();
        }
        return raceEventsLiveData;
    }

    public MutableLiveData<Result2<RaceInfo>> getRaceInfo() {
        if (raceInfoLiveData == null) {
            raceInfoLiveData = new MutableLiveData<Result2<RaceInfo>>();
        }
        return raceInfoLiveData;
    }


    public void loadRaceInfo() {
        // The getter is called inside the callback, so the holder exists even if no screen has
        // observed yet; postValue hands the value to a later main-thread pass even though the
        // callback already runs there.
        raceApi.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<RaceInfo>() {
            @Override
            public void onNext(RaceInfo raceInfo) {
                getRaceInfo().postValue(Result2.success(raceInfo));
            }

            @Override
            public void onError(Throwable e) {
                // The inherited onError runs before the throwable is wrapped, and the wrapped
                // failure replaces any earlier RaceInfo held by the LiveData.
                super.onError(e);
                getRaceInfo().postValue(Result2.<RaceInfo>fromThrowable(e));
            }
        });
    }


    public MutableLiveData<Result2<Integer>> eventCountLiveData;
    public TripApi eventCountApi;

    public void loadEventCount() {
        eventCountApi.getWaitPayCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                getEventCount().postValue(Result2.success(integer));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure nothing is posted to getEventCount(); the exception message goes to
                // requestStrategy.showProgress, so observers of the count keep their last value.
                requestStrategy.showProgress(e.getMessage());
            }
        });
    }

    public MutableLiveData<Result2<Integer>> getEventCount() {
        if (eventCountLiveData == null) {
            eventCountLiveData = new MutableLiveData<Result2<Integer>>();
        }
        return eventCountLiveData;
    }

    public MutableLiveData<Result2<WantRaceEntity>> getWantRace() {


        if (wantRaceLiveData == null) {
            wantRaceLiveData = new MutableLiveData<Result2<WantRaceEntity>>();
        }
        return wantRaceLiveData;
    }

    public void wantRace(String raceId, final int uid, int timeId) {
        raceApi.getUserRunsCareer(raceId, uid, timeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<WantRaceEntity>() {
            @Override
            public void onNext(WantRaceEntity wantRaceEntity) {
                // A null entity is dropped, so observers see no change rather than a success
                // holding null.
                if (wantRaceEntity == null) return;
                getWantRace().postValue(Result2.success(wantRaceEntity));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                getWantRace().postValue(Result2.<WantRaceEntity>fromThrowable(e));


            }

        });

    }


    /**
     * Each page replaces the holder's value rather than adding to it, so a caller paging through
     * must keep earlier pages itself.
     */
    public void loadRaceEvents(int type, int page) {
        raceApi.getRaceEventList(type, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<List<GlobalEventEntity>>() {
            @Override
            public void onNext(List<GlobalEventEntity> globalEventList) {
                // Only a null list is dropped; an empty list from the server is still posted as a
                // success with zero items.
                if (globalEventList == null) return;
                getRaceEvents().postValue(Result2.success(globalEventList));

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                getRaceEvents().postValue(Result2.<List<GlobalEventEntity>>fromThrowable(e));


            }
        });


    }

    /**
     * Same flow as loadRaceEvents but into getGlobalEvents(), so the two lists never overwrite
     * each other.
     */
    public void loadGlobalEvents(int type, int page) {
        raceApi.getGlobalEventList(type, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<List<GlobalEventEntity>>() {
            @Override
            public void onNext(List<GlobalEventEntity> globalEventList) {
                if (globalEventList == null) return;
                getGlobalEvents().postValue(Result2.success(globalEventList));

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                getGlobalEvents().postValue(Result2.<List<GlobalEventEntity>>fromThrowable(e));


            }
        });


    }


    public void deleteRace(int tid) {
        // The loading indicator goes up before the request is subscribed, so it covers the whole
        // round trip.
        requestStrategy.showProgressById(R.string.loading, true);
        raceApi.deleteRace(tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<JSONObject>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures reach the user only as a toast of the exception message;
                // getDeleteResult() receives nothing.
                requestStrategy.showToast(e.getMessage());

            }

            @Override
            public void onNext(JSONObject object) {

                // optInt returns 0 when "ret" is missing or can't be read as a number, so a
                // response without that key counts the same as ret 0; any other value posts
                // nothing.
                if (object.optInt("ret") == 0) {

                    getDeleteResult().postValue(Result2.success(false));


                }

            }
        });


    }

    public MutableLiveData<Result2<Boolean>> getJoinResult() {
        if (joinResultLiveData == null) {
            joinResultLiveData = new MutableLiveData();
        }
        return joinResultLiveData;
    }

    /**
     * Mirrors deleteRace: loading indicator first, a toast on failure, and a success posted to
     * getJoinResult() only when optInt("ret") yields 0, which includes a missing key.
     */
    public void joinRace(int uid, int tid) {
        requestStrategy.showProgressById(R.string.loading, true);
        raceApi.joinRace(uid, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                requestStrategy.showToast(e.getMessage());

            }

            @Override
            public void onNext(JSONObject object) {
                if (object.optInt("ret") == 0) {
                    getJoinResult().postValue(Result2.success(false));
                }
            }
        });
    }


}
