/*
 * Requests upcoming races for a day window, page size and page number, and posts each page to
 * raceEventsLiveData; request failures go to its error live data.
 */
package co.evterix.middleware.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.talk.bean.GlobalEventEntity;

import app.api.ApiFactory;
import app.remote.api.UpcomingRaceApi;

import java.util.List;

/**
 * Races starting soon, for the discover page.
 */
public class RaceViewModel extends RxViewModel {

    public UpcomingRaceApi upcomingRaceApi = ApiFactory.create(UpcomingRaceApi.class);
    public RxLiveData<List<GlobalEventEntity>> raceEventsLiveData = new RxLiveData<>();

    /**
     * Races within the next day days, limit per page.
     */
    public void loadRaceEvents(int day, int limit, int page) {
        // The three arguments are passed through unchanged in the order day, limit, page, and no
        // bounds are checked here.
        upcomingRaceApi.getUpcomingRaces(day, limit, page)
                .subscribe(new RequestSubscriber<List<GlobalEventEntity>>(raceEventsLiveData.getErrorLiveData()) {
                    @Override
                    public void onNext(List<GlobalEventEntity> entities) {
                        raceEventsLiveData.postValue(entities);
                    }
                });
    }
}
