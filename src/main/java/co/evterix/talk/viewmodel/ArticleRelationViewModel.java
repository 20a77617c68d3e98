/*
 * Fetches related race events for a race id and publishes them to events for the UI to observe.
 * The request runs on the IO scheduler and its result is delivered on the main thread.
 */
package co.evterix.talk.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.talk.bean.GlobalEventEntity;

import app.api.ApiFactory;
import app.talk.api.RaceApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class ArticleRelationViewModel extends RxViewModel {
    public RaceApi api;
    public RxLiveData<List<GlobalEventEntity>> events;

    public ArticleRelationViewModel() {
        api = ApiFactory.create(RaceApi.class);
        events = new RxLiveData<>();
    }

    public void loadRelations(String raceId) {
        api.getRacesByIds(raceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<GlobalEventEntity>>() {
                    @Override
                    public void onNext(List<GlobalEventEntity> entities) {
                        // A null or empty response is dropped, so observers keep the last list
                        // they received instead of getting an empty one.
                        if (entities != null && entities.size() >= 1) {
                            events.postValue(entities);
                        }
                    }
                });
    }
}
