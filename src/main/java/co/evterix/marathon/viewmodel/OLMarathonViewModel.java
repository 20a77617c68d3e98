/*
 * Loads online marathon data from a remote API and publishes it through RxLiveData holders that
 * observers watch. loadCachedList fetches the current list, mergeLists fetches the current and
 * history lists together and joins them, and loadDetail fetches one entry by id. Both list loads
 * replace the contents of the shared MarathonCache before their result reaches the main thread, so
 * the cache holds the list from whichever load finished last. Errors are posted to observers only
 * for cachedList and detail; mergeLists overrides only onNext and leaves errors to
 * RequestSubscriber.
 */
package co.evterix.marathon.viewmodel;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;

import app.api.ApiFactory;
import app.marathon.cache.MarathonCache;
import app.network.api.race.MarathonApi;
import app.rx.SafeSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class OLMarathonViewModel extends RxViewModel {

    /**
     * Shared by both list loads; each successful emission overwrites it through replaceAll.
     */
    public MarathonCache cache = new MarathonCache();
    public MarathonApi api = ApiFactory.create(MarathonApi.class);
    public RxLiveData<List<OLMarathonV2>> mergedList = new RxLiveData<>();
    public RxLiveData<List<OLMarathonV2>> cachedList = new RxLiveData<>();
    /**
     * Assigned in the constructor rather than where it is declared; loadDetail checks it for null
     * before use.
     */
    public RxLiveData<OLMarathonV2> detail;

    public OLMarathonViewModel() {
        new RxLiveData<>();
        detail = new RxLiveData<>();
    }

    public RxLiveData<List<OLMarathonV2>> getMergedList() {
        return mergedList;
    }

    /**
     * The cache write sits in doOnNext before observeOn, so it runs on the thread that emits the
     * response, not the main thread.
     */
    public void loadCachedList() {
        api.listOnlineMls()
                .doOnNext(list -> cache.replaceAll(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<OLMarathonV2>>() {
                    @Override
                    public void onNext(List<OLMarathonV2> list) {
                        cachedList.postValue(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the base subscriber still handles the error,
                        // then the error goes to cachedList's error observers.
                        super.onError(e);
                        cachedList.getErrorLiveData().postValue(e);
                    }
                });
    }

    public void mergeLists() {
        // zip waits for one emission from each request and pairs them; if either request fails,
        // the combined stream fails and no list is posted. Example: 3 current and 5 history
        // entries give a list of 8, current ones first.
        Observable.zip(
                api.listOnlineMls(),
                api.listHistory(),
                (currentList, historyList) -> {
                    List<OLMarathonV2> list = new ArrayList<>();
                    list.addAll(currentList);
                    list.addAll(historyList);
                    return list;
                }
        ).subscribeOn(Schedulers.io())
                .doOnNext(list -> cache.replaceAll(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<OLMarathonV2>>() {
                    @Override
                    public void onNext(List<OLMarathonV2> list) {
                        // The cache already holds this same list at this point.
                        mergedList.postValue(list);
                    }
                });
    }

    /**
     * Unlike the list loads, the result is not cached, and it is delivered with setValue, which
     * needs the main thread that observeOn provides.
     */
    public void loadDetail(long marathonId) {
        api.getByPostRunId(marathonId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<OLMarathonV2>() {
                    @Override
                    public void onNext(OLMarathonV2 olMarathonV2) {
                        if (detail != null) {
                            detail.setValue(olMarathonV2);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (detail != null) {
                            detail.errorLiveData.setValue(throwable);
                        }
                    }
                });
    }
}
