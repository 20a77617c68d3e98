/*
 * Requests one page of live-broadcast races by page number and size and posts it to matchLiveData;
 * failures are routed to that live data's error live data.
 */
package co.evterix.middleware.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.MatchLive;

import app.api.ApiFactory;
import app.remote.api.LiveRaceApi;

import java.util.List;

/**
 * Races with a live broadcast, page by page.
 */
public class MatchLiveViewModel extends RxViewModel {

    public LiveRaceApi liveRaceApi = ApiFactory.create(LiveRaceApi.class);
    public RxLiveData<List<MatchLive>> matchLiveData = new RxLiveData<>();

    public void loadMatchLives(int pageNum, int pageSize) {
        // Each call posts only the requested page; joining pages together is left to the observer.
        liveRaceApi.getMatchLiveList(pageNum, pageSize)
                .subscribe(new RequestSubscriber<List<MatchLive>>(matchLiveData.getErrorLiveData()) {
                    @Override
                    public void onNext(List<MatchLive> matchLives) {
                        matchLiveData.postValue(matchLives);
                    }
                });
    }
}
